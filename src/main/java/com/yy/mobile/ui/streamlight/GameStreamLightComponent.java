/*
 * Builds the gift stream-light area for game rooms. It creates an empty full-screen RelativeLayout
 * and a fresh GiftComponentController, then sets up the inherited streamLightProxy: panel on top,
 * reversed order, a 30-unit top marquee margin. When an earning event keyed 1 exists, its point
 * and rect take over the position. The proxy is configured before being handed to the controller,
 * which then fills the layout.
 */
package com.yy.mobile.ui.streamlight;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.mobile.liveapi.commonnotice.event.EarningRxEvent;
import com.yymobile.core.Proxy.LiveModuleManagerProxy;

public class GameStreamLightComponent extends NSStreamLightComponent {

    /**
     * Used only as the top edge of the marquee offset Rect, so it becomes new Rect(0, 30, 0, 0).
     */
    private final int marginForMarqueueLayout = 30;

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable final ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        RelativeLayout layout = new RelativeLayout(getActivity());
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Each call creates a new controller and replaces any earlier one held in the inherited
        // field.
        giftComponentController = new GiftComponentController(getChildFragmentManager());
        streamLightProxy.setGiftUIShowNeedOffset(false);
        streamLightProxy.setReverseOrderStreamlightPos(true);
        streamLightProxy.setTopPannel(true);
        Rect rectForMarqueue = new Rect(0, marginForMarqueueLayout, 0, 0);
        streamLightProxy.setOffsetMarginPortrait(rectForMarqueue);
        // The outer test passes in book mode even with no earning event, but the inner test then
        // fails. Example: isBookMode(1) true and getEarnigCommonEvent() null leaves the 30-margin
        // rect in place.
        if (LiveModuleManagerProxy.getInstance().isBookMode(1)
                || LiveModuleManagerProxy.getInstance().getEarnigCommonEvent() != null) {
            if (LiveModuleManagerProxy.getInstance().getEarnigCommonEvent() != null
                    && LiveModuleManagerProxy.getInstance().getEarnigCommonEvent().getEventHashMap() != null) {
                // The map value under key 1 is cast to EarningRxEvent, so a value of another type
                // there would throw ClassCastException.
                EarningRxEvent event = (EarningRxEvent) LiveModuleManagerProxy.getInstance().getEarnigCommonEvent().getEventHashMap().get(1);
                if (event != null) {
                    Point point = event.getPoint();
                    Rect rect = event.getRect();
                    streamLightProxy.setPoint(point);
                    // This replaces the marquee rect set a few lines above, so the event's rect
                    // wins whenever it is present.
                    streamLightProxy.setOffsetMarginPortrait(rect);
                }
            }
        }
        // The proxy must be fully configured before this call and before initArea, which builds
        // views into the layout.
        giftComponentController.setStreamLightProxy(streamLightProxy, false);
        giftComponentController.initArea(getActivity(), layout);
        return layout;
    }
}
