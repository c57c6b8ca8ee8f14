// Stand-in for the host's popup component base: a dialog fragment of a live room whose bus
// handlers (EventCompat) are bound from create to destroy, with a main-thread handler; its root is
// the component root of its activity.
package com.yy.mobile.ui.basicchanneltemplate.component;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.duowan.mobile.basemedia.watchlive.template.ComponentRoot;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.util.SafeDispatchHandler;

public class PopupComponent extends RxDialogFragment implements EventCompat {
    private Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onEventBind();
    }

    @Override
    public void onDestroy() {
        onEventUnBind();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }

    public IComponentRoot getRoot() {
        return ComponentRoot.of(getActivity());
    }

    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new SafeDispatchHandler(Looper.getMainLooper());
        }
        return mHandler;
    }

    /** True while the activity can show the popup: attached, not finishing or destroyed. */
    public boolean checkActivityValid() {
        Activity activity = getActivity();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public void onOrientationChanged(boolean isLandscape) {
    }
}
