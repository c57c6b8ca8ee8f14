// Stand-in for the host's basic-function core: whether the slide-function panel shows.
package com.yy.mobile.ui.basicfunction.uicore;

public class BasicFunctionCoreImpl implements IBasicFunctionCore {
    private boolean mSlideFunctionShowing;

    @Override
    public boolean isSlideFunctionComponentShowing() {
        return mSlideFunctionShowing;
    }

    @Override
    public void hideSlideFunctionsComponent() {
        mSlideFunctionShowing = false;
    }
}
