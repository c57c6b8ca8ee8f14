// Stand-in for the host's basic-function core: whether the slide-function panel shows, and the
// red dots on its menu.
package com.yy.mobile.ui.basicfunction.uicore;

import java.util.HashSet;
import java.util.Set;

public class BasicFunctionCoreImpl implements IBasicFunctionCore {
    private boolean mSlideFunctionShowing;
    private final Set<String> mSlideMenuRedDots = new HashSet<>();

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
}
