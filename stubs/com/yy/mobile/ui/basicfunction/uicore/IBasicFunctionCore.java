// Stand-in for the host's core interface IBasicFunctionCore (the room's basic functions; a core the host registers).
package com.yy.mobile.ui.basicfunction.uicore;

public interface IBasicFunctionCore {
    boolean isSlideFunctionComponentShowing();

    void hideSlideFunctionsComponent();

    void addSlideMenuRedDot(String key);

    void removeSlideMenuRedDot(String key);
}
