// Stand-in for the host's core interface IBasicFunctionCore (the room's basic functions; a core the host registers).
package com.yy.mobile.ui.basicfunction.uicore;

import com.yy.mobile.ui.basicfunction.ActionInfo;

import java.util.List;
import java.util.Map;

public interface IBasicFunctionCore {
    boolean isSlideFunctionComponentShowing();

    void showSlideFunctionsComponent();

    void hideSlideFunctionsComponent();

    void addSlideMenuRedDot(String key);

    void removeSlideMenuRedDot(String key);

    /** Puts an entry into the slide-function menu (replacing the one of its tag). */
    void setAction(ActionInfo actionInfo);

    void removeActionByTag(String actionTag);

    /** The keys of the red dots on the slide menu. */
    List<String> getSlideMenuRedDotList();

    /** Sends a report (type, its child type and style, of the user uid) to the report server. */
    void sendReportBasic(int type, int child, int style, long uid, String content, String extParUrlEncoder,
                         String extProductParam, Map<String, String> extendInfo);

    /** The room's screen orientation: 1 portrait, 2 landscape. */
    void setScreenOrientation(int orientation);
}
