/*
 * Owns one hot-gift controller for a live module: init creates it, orientation changes are
 * forwarded to it, and dispose destroys it.
 */
package com.yy.mobile.ui.gift;

import android.view.ViewGroup;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.gift.guid.AnchorHotGiftController;

public class AnchorHotGiftModule extends ELBasicModule<AnchorHotGiftController> {
    private AnchorHotGiftController mPKController;

    ViewGroup parent;
    @Override
    public void init(ELModuleContext moduleContext, String identify) {
        super.init(moduleContext, identify);
        // Must be read before createPresenter, which passes parent into the controller's
        // constructor.
        parent = moduleContext.getView(1);
        // The guard keeps a repeated init from replacing a controller that already exists.
        if (mPKController == null) {
            mPKController = createPresenter();
        }
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        // Before init or after dispose there is no controller, and the change is ignored.
        if (mPKController != null) {
            mPKController.orientationChanged(isLandscape);
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
        if (mPKController != null) {
            // The reference is cleared after destroy, so a later init creates a new controller.
            mPKController.destroy();
            mPKController = null;
        }
    }

    @Override
    protected AnchorHotGiftController createPresenter() {
        super.createPresenter();
        return new AnchorHotGiftController(mContext, parent);
    }

}
