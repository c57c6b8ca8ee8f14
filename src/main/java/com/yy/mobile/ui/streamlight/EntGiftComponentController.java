/*
 * A GiftComponentController whose initWeekStart does nothing; binding and unbinding just delegate
 * to the superclass and add no subscriptions of their own.
 */
package com.yy.mobile.ui.streamlight;

import android.support.v4.app.FragmentManager;

import com.yy.android.sniper.api.event.EventCompat;

class EntGiftComponentController extends GiftComponentController implements EventCompat {
    EntGiftComponentController(FragmentManager childFragmentManager) {
        super(childFragmentManager);
    }

    @Override
    public void initWeekStart() {
        //此处不做初始化
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
    }
}
