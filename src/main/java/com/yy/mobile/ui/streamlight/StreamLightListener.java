/*
 * Callbacks a stream light view uses to reach its controller: polling, clicks, ending effects, and
 * reading or updating per-uid small stream light state.
 */
package com.yy.mobile.ui.streamlight;

import com.yy.mobile.ui.streamlight.effectAnimation.StreamLightView;
import com.yymobile.core.gift.GiftContainer;

public interface StreamLightListener {
    void pollStreamLight();

    void setOnClickListener(StreamLightView streamLightView);

    void endAnimation(int effectType);

    GiftContainer.GiftItem getSmallSLQueue(String uid, boolean isSelf);

    void runingStateChange(String uid, boolean isSelf, boolean actionFinish);

    boolean isNeedSLNotify();

    boolean clearSmallSLHashMap();

    void endStreamLight(String uid, boolean isSelf);
}
