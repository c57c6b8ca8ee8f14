/*
 * Shows or hides the singleton watch-live parameter panel. Each call does nothing unless
 * ChannelMediaVideoInfoView.shouldShow() allows it; otherwise it logs, then adds the panel to or
 * removes it from the stage.
 */
package com.yy.mobile.ui.widget.channelmedaivideoinfo;

import com.yy.mobile.util.log.MLog;

/**
 * 观看直播参数面板的显示/隐藏
 */
public class TestWatchLiveParamShowManager {
    private final static String TAG = "TestWatchLiveParamShowManager";

    public static void showWatchLiveParamPanel(){
        if(ChannelMediaVideoInfoView.shouldShow()){
            MLog.info(TAG, "showWatchLiveParamPanel: ");
            ChannelMediaVideoInfoView.getInstance().addToStage();
        }
    }

    public static void hideWatchLiveParamPanel(){
        if(ChannelMediaVideoInfoView.shouldShow()){
            MLog.info(TAG, "hideWatchLiveParamPanel: ");
            ChannelMediaVideoInfoView.getInstance().removeFromStage();
        }
    }
}
