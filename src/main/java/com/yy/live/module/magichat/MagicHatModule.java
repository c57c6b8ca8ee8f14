/*
 * Hosts two controllers on the same parent view, the one at index 0 of the module context: a
 * MagicHatController and a MagicCrystalBallController. init creates both; the crystal ball first
 * gets the context through attach, then create with the saved instance state. Pause goes only to
 * the crystal ball, orientation changes go to both, and dispose destroys both.
 */
package com.yy.live.module.magichat;

import android.view.ViewGroup;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.magichat.MagicCrystalBallController;
import com.yy.mobile.ui.magichat.MagicHatController;

public class MagicHatModule extends ELBasicModule{
    private MagicHatController mMagicHatController;
    /**
     * Kept so both controllers share the view taken from the module context in init.
     */
    ViewGroup parent;
    private MagicCrystalBallController mMagicCrystalBallController;

    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        super.init(moduleContext, extend);

        parent = moduleContext.getView(0);

        // The hat controller is created at most once per instance, while the crystal ball
        // controller below is rebuilt on every init.
        if (null == mMagicHatController) {
            mMagicHatController = new MagicHatController(mContext, parent);
        }

        mMagicCrystalBallController = new MagicCrystalBallController();
        // attach hands over the context before create builds on the parent view with the saved
        // state.
        mMagicCrystalBallController.attach(mContext);
        mMagicCrystalBallController.create(moduleContext.getSaveInstance(), parent);
    }

    @Override
    public void onDispose() {
        super.onDispose();
        if (mMagicHatController != null) {
            mMagicHatController.onDestroy();
        }

        if (mMagicCrystalBallController != null) {
            mMagicCrystalBallController.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the crystal ball controller is told about pause.
        if (mMagicCrystalBallController != null) {
            mMagicCrystalBallController.pause();
        }
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        if (mMagicHatController != null) {
            mMagicHatController.onOrientationChange(isLandscape);
        }
        if (mMagicCrystalBallController != null) {
            mMagicCrystalBallController.orientationChanged(isLandscape);
        }
    }
}
