// Stand-in for the host's core interface IBasicFunctionCore (the room's basic functions; a core the host registers).
package com.yy.mobile.ui.basicfunction.uicore;

import com.yy.mobile.ui.basicfunction.ActionInfo;

public interface IBasicFunctionCore {
    boolean isSlideFunctionComponentShowing();

    void hideSlideFunctionsComponent();

    void addSlideMenuRedDot(String key);

    void removeSlideMenuRedDot(String key);

    /** Puts an entry into the slide-function menu (replacing the one of its tag). */
    void setAction(ActionInfo actionInfo);

    void removeActionByTag(String actionTag);
}
