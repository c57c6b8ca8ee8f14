// Stand-in for the host's basic-function core: whether the slide-function panel shows, the red
// dots on its menu and the screen orientation; reports go to the report server, which is not
// here: they are logged and kept (reports()); the entries of its menu are logged.
package com.yy.mobile.ui.basicfunction.uicore;

import com.yy.mobile.ui.basicfunction.ActionInfo;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BasicFunctionCoreImpl implements IBasicFunctionCore {
    private boolean mSlideFunctionShowing;
    private final Set<String> mSlideMenuRedDots = new LinkedHashSet<>();
    private final List<String> mReports = new ArrayList<>();
    private int mScreenOrientation = 1;

    @Override
    public boolean isSlideFunctionComponentShowing() {
        return mSlideFunctionShowing;
    }

    @Override
    public void showSlideFunctionsComponent() {
        mSlideFunctionShowing = true;
    }

    @Override
    public void hideSlideFunctionsComponent() {
        mSlideFunctionShowing = false;
    }

    @Override
    public void addSlideMenuRedDot(String key) {
        mSlideMenuRedDots.add(key);
    }

    @Override
    public void removeSlideMenuRedDot(String key) {
        mSlideMenuRedDots.remove(key);
    }

    @Override
    public void setAction(ActionInfo actionInfo) {
        MLog.info("BasicFunctionCore", "setAction %s", actionInfo.actionTag);
    }

    @Override
    public void removeActionByTag(String actionTag) {
        MLog.info("BasicFunctionCore", "removeActionByTag %s", actionTag);
    }

    @Override
    public List<String> getSlideMenuRedDotList() {
        return new ArrayList<>(mSlideMenuRedDots);
    }

    @Override
    public void sendReportBasic(int type, int child, int style, long uid, String content, String extParUrlEncoder,
                                String extProductParam, Map<String, String> extendInfo) {
        String report = type + "/" + child + "/" + style + " uid=" + uid + " " + content + " " + extParUrlEncoder
                + " " + extProductParam + " " + extendInfo;
        MLog.info("BasicFunctionCore", "sendReportBasic %s", report);
        mReports.add(report);
    }

    /** The reports sent, as "type/child/style uid=U content ext product extendInfo". */
    public List<String> reports() {
        return mReports;
    }

    @Override
    public void setScreenOrientation(int orientation) {
        mScreenOrientation = orientation;
    }

    public int getScreenOrientation() {
        return mScreenOrientation;
    }
}
