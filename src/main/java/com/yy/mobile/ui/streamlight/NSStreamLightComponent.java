/*
 * Builds a full-screen RelativeLayout for a streamlight area. It always uses an
 * EntGiftComponentController rather than the factory's choice, and configures it through one
 * StreamLightProxy held by this component. All proxy flags are set before setStreamLightProxy and
 * initArea are called. When the public-chat top broadcast is showing, the portrait margin is
 * offset at the top by broadcastViewHeight. On orientation changes the proxy's top-panel flag is
 * flipped before the base class forwards the change to the controller.
 */
package com.yy.mobile.ui.streamlight;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.gift.IGiftCore;
import com.yymobile.core.topbc.IPublicChatTopBCCore;

/**
 * NS流光组件.
 */
public class NSStreamLightComponent extends StreamLightComponent {
    public static String TAG = NSStreamLightComponent.class.getSimpleName();
    protected StreamLightProxy streamLightProxy = new StreamLightProxy();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        Bundle bundle = getArguments();
        int env = 0;
        if (bundle != null) {
            env = bundle.getInt(StreamLightComponent.ENV_KEY);
        }

        RelativeLayout giftAreaLayout = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams rootParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        giftAreaLayout.setLayoutParams(rootParam);
        // Created directly instead of through StreamLightFactory, so env does not choose the
        // controller type here.
        giftComponentController =  new EntGiftComponentController(getChildFragmentManager());
        streamLightProxy.setGiftUIShowNeedOffset(false);
        streamLightProxy.setReverseOrderStreamlightPos(true);
        streamLightProxy.setCancleFreeGiftStreamLightLimit(true);
        streamLightProxy.setTopPannel(true); //适配竖排
        // Checked only once, when the view is created; the offset is not re-applied if the
        // broadcast later appears or hides.
        if(ICoreManagerBase.getCore(IPublicChatTopBCCore.class).isBCShown()){
            //初始化剪裁数据
            Rect rect = new Rect(0,broadcastViewHeight,0,0);
            // Rect(0, 35, 0, 0) offsets only the top edge, by broadcastViewHeight.
            streamLightProxy.setOffsetMarginPortrait(rect);
        }
        giftComponentController.setStreamLightProxy(streamLightProxy, false);
        giftComponentController.initArea(getActivity(), giftAreaLayout);
        // Opens the free-gift streamlight on the gift core each time this view is created.
        ICoreManagerBase.getCore(IGiftCore.class).openFreeGiftStreamlight();
        return giftAreaLayout;
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        // Portrait turns the top panel on and landscape turns it off; the proxy is updated before
        // super forwards the orientation to the controller.
        streamLightProxy.setTopPannel(!isLandscape); //适配竖排
        super.onOrientationChanged(isLandscape);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
     }


    /**
     * Top offset applied to the portrait margin while the broadcast bar is shown.
     */
    public final static int broadcastViewHeight = 35;
}
