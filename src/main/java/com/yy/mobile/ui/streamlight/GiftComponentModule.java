/*
 * Hosts the gift streamlight as a live-room module. init takes view 0 of the module context as the
 * parent layout, gets a controller from the factory with type 0 and the component's child fragment
 * manager, applies the optional combo flag, and then lays out the areas. Orientation, pause,
 * resume and dispose are forwarded to that controller, each guarded against a controller that init
 * never created.
 */
package com.yy.mobile.ui.streamlight;

import android.widget.RelativeLayout;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;

public class GiftComponentModule extends ELBasicModule {
    private GiftComponentController mController;

    @Override
    public void init(ELModuleContext elModuleContext, String extend) {
        super.init(elModuleContext, extend);
        RelativeLayout parent = (RelativeLayout) elModuleContext.getView(0);

        // The cast expects the factory to return a GiftComponentController for type 0; any other
        // type throws ClassCastException here.
        mController = (GiftComponentController) StreamLightFactory.createStreamLightController(0,
                mComponent.getChildFragmentManager());
        // With no initial parameter the controller keeps its own combo default; the flag is set
        // before initArea runs.
        GiftComponentModuleParameter param = (GiftComponentModuleParameter) getInitialParameter();
        if (param != null) {
            mController.setNeedCombo(param.isNeedCombo());
        }
        mController.initArea(getContext(), parent);
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        if (mController != null) {
            mController.onOrientationChanges(isLandscape);
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();

        // deInit runs after the base dispose.
        if (mController != null) {
            mController.deInit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mController != null) {
            mController.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mController != null) {
            mController.onResume();
        }
    }

    /**
     * Carries the combo flag from the creator of the module to init, through getInitialParameter.
     */
    public static class GiftComponentModuleParameter extends ModuleInitialParameter {
        private boolean isNeedCombo;

        public GiftComponentModuleParameter(boolean isNeedCombo) {
            this.isNeedCombo = isNeedCombo;
        }

        public boolean isNeedCombo() {
            return isNeedCombo;
        }
    }
}
