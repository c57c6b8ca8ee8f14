/*
 * Process-wide singleton that remembers whether the anchor label layout is shown. Each change is
 * stored and then broadcast on RxBus as an AnchorLableType event, so other code can either read
 * the current state or react to the posts.
 */
package com.yy.live.module.LeftTopWebView;

import com.duowan.mobile.entlive.events.TopLeftCornerActCommonType_EventArgs;
import com.yy.mobile.RxBus;

/**
 * 管理左上角公共活动类型状态
 */
public class TopLeftConnerActUtils {

    private static TopLeftConnerActUtils instance = null;

    /**
     * Starts as true, so the layout counts as shown until onAnchorLabelLayoutChange reports
     * otherwise.
     */
    private boolean anchorlableLayoutShow = true;

    private TopLeftConnerActUtils() {

    }

    /**
     * The instance is created lazily on the first call, with no synchronization around the null
     * check.
     */
    public static TopLeftConnerActUtils getInstance() {
        if (instance == null) {
            instance = new TopLeftConnerActUtils();
        }

        return instance;
    }

    /**
     * 主播标签布局显示状态变化，并广播该状态
     */
    public void onAnchorLabelLayoutChange(boolean isShow) {
        // The field is updated before the post, so a subscriber that reads isAnchorlableLayoutShow
        // while handling the event already sees the new value.
        anchorlableLayoutShow = isShow;
        TopLeftCornerActCommonType_EventArgs param = new TopLeftCornerActCommonType_EventArgs(
                TopLeftCornerActCommonType_EventArgs.MessageType.AnchorLableType, isShow);
        RxBus.getDefault().post(param);
    }

    /**
     * 是否显示主播标签布局
     * @return true:显示 false:不显示
     */
    public boolean isAnchorlableLayoutShow() {
        return anchorlableLayoutShow;
    }
}
