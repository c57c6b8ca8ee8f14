/*
 * Configures the replay container: its three lifecycle hooks do nothing, it requests landscape
 * when it is the root, and two static helpers each build a fresh argument bundle.
 */
package com.yy.mobile.ui.mobilelive.replay.uicore;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;
import com.yy.mobile.ui.publicchat.model.PublicChatBaseModel;

public class ReplayContainerConfig extends TrunkContainerConfig{

    @Override
    public void onContainerInit(Bundle args) {

    }

    @Override
    public void onInitDone() {

    }

    @Override
    public void onContainerUninit() {

    }

    @Override
    public int getOrientationWhenAsRoot() {
        // Fixed landscape, whatever the device orientation.
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }


    /**
     * 获取主播光鸟配置
     */
    public static Bundle setupStreamLight() {
        Bundle args = new Bundle();
        args.putInt("env_key", 1);
        args.putBoolean("hasActivity_key", false);
        return args;
    }
    public static Bundle setupChat(){
        Bundle args = new Bundle();
        // Stores the integer type of the REPLAY model entry under model_type, not the enum itself.
        args.putInt("model_type", PublicChatBaseModel.ModelType.REPLAY.type);
        return args;
    }
}
