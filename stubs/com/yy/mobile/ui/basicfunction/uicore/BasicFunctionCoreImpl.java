// Stand-in for the host's basic-function core: whether the slide-function panel shows, and the
// red dots and entries of its menu.
package com.yy.mobile.ui.basicfunction.uicore;

import com.yy.mobile.ui.basicfunction.ActionInfo;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class BasicFunctionCoreImpl implements IBasicFunctionCore {
    private boolean mSlideFunctionShowing;
    private final Set<String> mSlideMenuRedDots = new HashSet<>();
    private final Map<String, ActionInfo> mActions = new LinkedHashMap<>();

    @Override
    public boolean isSlideFunctionComponentShowing() {
        return mSlideFunctionShowing;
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
        mActions.put(actionInfo.actionTag, actionInfo);
    }

    @Override
    public void removeActionByTag(String actionTag) {
        mActions.remove(actionTag);
    }
}
