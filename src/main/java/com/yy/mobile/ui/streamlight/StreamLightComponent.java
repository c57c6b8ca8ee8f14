/*
 * Fragment component that hosts a streamlight area. singleton packs env and hasActivity into the
 * arguments. onCreateView builds a full-screen RelativeLayout, gets the controller for env from
 * StreamLightFactory, may hand it a StreamLightProxy built from the earning event, and then calls
 * initArea. Orientation, view destruction, pause and resume are forwarded to the controller with
 * null checks, since the controller exists only after onCreateView.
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
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yymobile.core.Proxy.LiveModuleManagerProxy;

public class StreamLightComponent extends Component {
    protected StreamLightController giftComponentController;
    public static final String ENV_KEY = "env_key";

    public static final String HASACTIVITY_KEY = "hasActivity_key";

    /**
     * Returns a new instance on every call; env selects the controller type in onCreateView.
     */
    public static StreamLightComponent singleton(int env, boolean hasActivity){
        StreamLightComponent streamLightComponent = new StreamLightComponent();
        Bundle bundle = new Bundle();
        bundle.putInt(ENV_KEY, env);
        bundle.putBoolean(HASACTIVITY_KEY, hasActivity);
        streamLightComponent.setArguments(bundle);
        return streamLightComponent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        // Without arguments, env defaults to 0 and hasActivity to false.
        int env = 0;
        boolean hasActivity = false;
        if (bundle != null) {
            env = bundle.getInt(ENV_KEY);
            hasActivity = bundle.getBoolean(HASACTIVITY_KEY);
        }

        RelativeLayout giftAreaLayout = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams rootParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        giftAreaLayout.setLayoutParams(rootParam);
        giftComponentController = StreamLightFactory.createStreamLightController(env, getChildFragmentManager());

        // The proxy is set up only when the earning event holder and its event map are both
        // non-null.
        if ((LiveModuleManagerProxy.getInstance().isBookMode(1) || LiveModuleManagerProxy.getInstance().getEarnigCommonEvent() != null)
                && LiveModuleManagerProxy.getInstance().getEarnigCommonEvent() != null
                && LiveModuleManagerProxy.getInstance().getEarnigCommonEvent().getEventHashMap() != null) {
            // The entry keyed 1 supplies the anchor point and the portrait clipping rect.
            EarningRxEvent earningRxEvent = (EarningRxEvent) LiveModuleManagerProxy.getInstance().getEarnigCommonEvent().getEventHashMap().get(1);
            if (earningRxEvent != null) {
                StreamLightProxy streamLightProxy = new StreamLightProxy();
                Point point = earningRxEvent.getPoint();
                Rect rect = earningRxEvent.getRect();
                streamLightProxy.setPoint(point);//初始化点
                streamLightProxy.setOffsetMarginPortrait(rect);//初始化剪裁数据
                // The proxy is set before initArea below is called.
                giftComponentController.setStreamLightProxy(streamLightProxy, false);
            }
        }
        giftComponentController.initArea(getActivity(), giftAreaLayout);
        return giftAreaLayout;
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);

        if (giftComponentController != null) {
            giftComponentController.onOrientationChanges(isLandscape);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (giftComponentController != null) {
            // deInit runs on each view destruction; the field keeps the old controller until the
            // next onCreateView replaces it.
            giftComponentController.deInit();
        }
     }

    @Override
    public void onPause() {
        super.onPause();
        if (giftComponentController != null) {
            giftComponentController.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (giftComponentController != null) {
            giftComponentController.onResume();
        }
    }
}
