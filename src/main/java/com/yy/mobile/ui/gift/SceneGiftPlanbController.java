/*
 * SceneGiftController variant that supplies ScenePacketPlanbTips as its tips. It turns show and
 * both SVGA animation hooks into no-ops, returns false from tipsIntercept, and exposes hideTips so
 * callers can dismiss the tips.
 */
package com.yy.mobile.ui.gift;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.yy.mobile.ui.gift.guid.ScenePacketTips;

/**
 * SceneGiftController plan B.
 */
public class SceneGiftPlanbController extends SceneGiftController {

    @Override
    protected void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected ScenePacketTips creatScenePacketTips() {
        // The tips returned here pin themselves bottom-right in portrait and hide in landscape.
        return new ScenePacketPlanbTips();
    }

    @Override
    public void show(){
    }

    @Override
    protected boolean tipsIntercept(){
        return false;
    }

    public void hideTips(){
        hideScenePacketTips();
    }

    @Override
    protected void playSceneGiftSvgaAnim(@NonNull String sceneSvgaUrl) {
    }

    @Override
    protected void stopSceneGiftSvgaAnim() {
    }
}
