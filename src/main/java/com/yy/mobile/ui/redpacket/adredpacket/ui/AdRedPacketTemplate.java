/*
 * Abstract fragment base for an ad red-packet popup. It reads the ad entity from its arguments,
 * inflates a frame with close button, logo and title, places subclass content inside, and skins it
 * from AdSkinManager state at creation or from later skin events. onViewCreated binds bus events
 * through the generated binder and onDestroyView unbinds them. robAdRedPacket sends a grab request
 * and sets isInAnim, which blocks closing until the response or error event clears it; the
 * response handler picks a result popup by gift type. The fragment also exposes a RedPacketItem to
 * RedPacketController and deregisters it on destroy.
 */
package com.yy.mobile.ui.redpacket.adredpacket.ui;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IRedPacketClient_onGrabAdRedPacketRsp_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onGrabRedPacketReqError_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onUpdateAdSkin_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.redpacket.IRedPacketProperty;
import com.yy.mobile.ui.redpacket.PageCategory;
import com.yy.mobile.ui.redpacket.RedPacketController;
import com.yy.mobile.ui.redpacket.RedPacketItem;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.redpacket.AdRedpacketEntity;
import com.yymobile.core.redpacket.AdSkinConfig;
import com.yymobile.core.redpacket.AdSkinManager;
import com.yymobile.core.redpacket.GrabRedPacketInfo;
import com.yymobile.core.redpacket.IRedPackeCore;

import java.io.File;
import java.util.HashMap;

/*
* 广告红包模板
* */

public abstract class AdRedPacketTemplate extends Component implements IRedPacketProperty {
    public static final String TAG = "AdRedPacketTemplate";
    View root;
    //主模板
    RelativeLayout conetentTemplate;
    //关闭按钮
    RecycleImageView ivClose;
    RecycleImageView ivLogo;
    TextView tvTitle;

    /**
     * Cached after first load by getEnterAnim; exitAnim below is cached the same way by
     * getExitAnim.
     */
    Animation enterAnim;

    Animation exitAnim;

    //广告信息实体
    AdRedpacketEntity mAdRedpacketEntity;

    /**
     * Property object handed to RedPacketController; initViews refills its fields each time the
     * view is set up or shown again.
     */
    RedPacketItem mRedPacketItem = new RedPacketItem();

    /**
     * Set by robAdRedPacket and cleared in onAdRedPacketRsp and onGrabRedPacketReqError; while
     * true, close clicks are ignored.
     */
    boolean isInAnim = false;

    private EventBinder mAdRedPacketTemplateSniperEventBinder;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If there are no arguments or no "getpacketinfo" entry, the entity stays null and
        // robAdRedPacket sends nothing.
        Bundle arg = getArguments();
        if (arg != null) {
            mAdRedpacketEntity = arg.getParcelable("getpacketinfo");

            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "->onCreate getpacketinfo=" + mAdRedpacketEntity);
            }

        }

    }

    Animation getEnterAnim() {
        if (enterAnim == null) {
            enterAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_shake_in_from_up);
        }
        return enterAnim;
    }

    Animation getExitAnim() {
        if (exitAnim == null) {
            exitAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_shake_out_to_bottom);
        }

        return exitAnim;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Every transition uses these two animations, whatever transit and nextAnim say.
        return enter ? getEnterAnim() : getExitAnim();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Any failure while inflating or skinning is logged and null is returned, though root may
        // already hold the inflated view.
        try {
            root = inflater.inflate(R.layout.adredpacket_show_layout, container, false);
            conetentTemplate = root.findViewById(R.id.conetent_template);

            ivClose = root.findViewById(R.id.iv_close);
            ivLogo = root.findViewById(R.id.iv_logo);
            tvTitle = root.findViewById(R.id.tv_title);

            // The v_close area and ivClose share closeListener, so both obey the isInAnim check.
            root.findViewById(R.id.v_close).setOnClickListener(closeListener);

            View v = onCreateContentView(inflater, conetentTemplate, savedInstanceState);
            // The subclass may return null or a view it already attached itself; only a detached
            // view is added here.
            if (v != null && v.getParent() == null) {
                conetentTemplate.addView(v);
            }
            ivClose.setOnClickListener(closeListener);

            // Applies the skin cached in AdSkinManager at creation; later skin changes come in
            // through the bus handler above.
            onUpdateAdSkin(AdSkinManager.sRootDir, AdSkinManager.sAdSkinConfig);

            return root;
        } catch (Throwable e) {
            MLog.error(TAG, e.getMessage());
        }
        return null;
    }


//===================>加载广告皮肤<===================//

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onUpdateAdSkin(final IRedPacketClient_onUpdateAdSkin_EventArgs busEventArgs) {
        final String rootDir = busEventArgs.mRootDir;
        final AdSkinConfig skinConfig = busEventArgs.mSkinConfig;

        onUpdateAdSkin(rootDir, skinConfig);
    }

    /**
     * A null rootDir or config returns before any view is touched, so onLoadSkin is skipped too.
     */
    public void onUpdateAdSkin(final String rootDir, final AdSkinConfig skinConfig) {
        if (rootDir == null || skinConfig == null) {
            MLog.error(TAG, "->onUpdateAdSkin skinConfig or rootDir is null!");
            return;
        }


        MLog.info(TAG, "->onUpdateAdSkin rootDir=" + rootDir + "," + skinConfig);
        // Paths join rootDir and the file name, e.g. "skins/a" and "bg.png" give "skins/a/bg.png"
        // where the separator is "/". The background loads asynchronously and failures are
        // ignored.
        if (!FP.empty(skinConfig.background2)) {
            ImageLoader.loadBitmap(getActivity(), rootDir + File.separator + skinConfig.background2, new ImageLoader.BitmapLoadListener() {
                @Override
                public void onLoadFailed(Exception e) {

                }

                @Override
                public void onResourceReady(Bitmap resource) {
                    // Runs on load completion and may come after the view is gone, when the
                    // fragment has no resources; it writes to whatever root currently holds.
                    ViewUtils.setBackground(root, new BitmapDrawable(root.getResources(), resource));
                }
            });
        }

        // An empty logo or close entry leaves the existing image in place.
        if (!FP.empty(skinConfig.logo)) {
            ImageLoader.loadImage(ivLogo, rootDir + File.separator + skinConfig.logo);
        }

        if (!FP.empty(skinConfig.close)) {
            ImageLoader.loadImage(ivClose, rootDir + File.separator + skinConfig.close);
        }


        // Alpha is fixed at 255, e.g. textR 255, textG 0, textB 0 gives opaque red.
        tvTitle.setTextColor(Color.argb(255, skinConfig.textR, skinConfig.textG, skinConfig.textB));

        // Subclass hook, run after the base views are skinned.
        onLoadSkin(rootDir, skinConfig);

    }

    /**
     * 子类返回显示主区域的view
     */
    protected abstract View onCreateContentView(LayoutInflater inflater, RelativeLayout conetentTemplate, @Nullable Bundle savedInstanceState);

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // The binder is created once and reused whenever the view is recreated, since
        // onDestroyView only unbinds it.
        if (mAdRedPacketTemplateSniperEventBinder == null) {
            mAdRedPacketTemplateSniperEventBinder = new AdRedPacketTemplate$$EventBinder();
        }

        mAdRedPacketTemplateSniperEventBinder.bindEvent(this);

        super.onViewCreated(view, savedInstanceState);


        // initViews runs after the superclass has set up the view.
        if (view != null) {
            initViews();
        }
    }

    protected void initViews() {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "->initViews " +
                    "view " + root.getVisibility() + ",layoutParameters=" + root.getLayoutParams() + ",parent=" + root.getParent());
        }

        // These values are set again on every call, including when the fragment is shown after
        // being hidden.
        mRedPacketItem.category = PageCategory.A;
        //第一次就强制替换即可
        mRedPacketItem.isNeedReplace = true;
        // Uses the runtime subclass's canonical name, not this abstract class's.
        mRedPacketItem.className = AdRedPacketTemplate.this.getClass().getCanonicalName();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "->onHiddenChanged hidden=" + hidden);
        }

        // Hiding does nothing; on becoming visible with a view, the entity is read again from the
        // arguments before the property is reset.
        if (!hidden && root != null) {
            Bundle arg = getArguments();
            if (arg != null) {
                mAdRedpacketEntity = arg.getParcelable("getpacketinfo");

                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "->onHiddenChanged getpacketinfo=" + mAdRedpacketEntity);
                }

            }

            initViews();
        }


    }

    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A grab request is pending, so closing is refused until its result or error arrives.
            if (isInAnim) {
                return;
            }

            // Removes this fragment by its own tag through the activity's support fragment
            // manager, which needs the fragment to be attached.
            RedPacketController.getInstatnce().removeComponent(getActivity().getSupportFragmentManager(), AdRedPacketTemplate.this.getTag(), true);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops this fragment's property from the controller when the fragment is destroyed.
        RedPacketController.getInstatnce().removeRedPacketProperty(this);
    }

    /**
     * Converts dp to pixels using the attached activity's density; the float overload below does
     * the same.
     */
    protected int dp(int dp) {
        return DensityUtil.dip2px(getActivity(), dp);
    }

    protected int dp(float dp) {
        return DensityUtil.dip2px(getActivity(), dp);
    }

    //是否是横屏
    protected boolean isLandScape() {
        // A detached fragment reports portrait.
        if (getActivity() != null) {
            Configuration cfg = getResources().getConfiguration();
            return cfg.orientation == Configuration.ORIENTATION_LANDSCAPE;
        }
        return false;
    }

    /**
     * Shows a login dialog, if the fragment API is available, and returns false when not logged
     * in; callers stop on false.
     */
    protected boolean checkLogin() {
        if (!isLogined()) {
            if (CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(getActivity());
            }
            return false;
        }
        return true;
    }

    @Override
    public RedPacketItem getRedPacketProperty() {
        return mRedPacketItem;
    }

    protected void robAdRedPacket() {
        // Without an entity this does nothing and isInAnim stays unchanged; the
        // "key_get_ad_redpacket" flag goes with the request.
        if (mAdRedpacketEntity != null) {
            isInAnim = true;
            HashMap<String, String> ext = new HashMap<String, String>();
            ext.put("key_get_ad_redpacket", "1");
            ICoreManagerBase.getCore(IRedPackeCore.class).reqGrabRedPacket(mAdRedpacketEntity.adRPId, ext);
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onGrabAdRedPacketRsp(final IRedPacketClient_onGrabAdRedPacketRsp_EventArgs busEventArgs) {
        GrabRedPacketInfo info = busEventArgs.mInfo;
        if (MLog.isLogLevelAboveDebug()) {
            MLog.info(TAG, "->onGrabAdRedPacketRsp GrabRedPacketInfo " + info);
        }

        // The hook runs before any popup; the base version clears isInAnim, so an override that
        // skips super keeps close blocked.
        onAdRedPacketRsp(info);


        // A null result or empty giftId shows the none popup. Otherwise redPacketId is copied into
        // the result; type 1 without an icon shows the ok popup, type 1 with an icon and types 2
        // and 3 show the award popup, and any other type shows nothing.
        if (info.adRedPacketResult == null || FP.empty(info.adRedPacketResult.giftId)) {
            //无奖品
            RedPacketController.getInstatnce().showAdRedpacketNone();
        } else {
            info.adRedPacketResult.redPacketId = info.redPacketId;
            if (info.adRedPacketResult.giftType == 1) {
                if (FP.empty(info.adRedPacketResult.giftIconUrl)) {
                    RedPacketController.getInstatnce().showAdRedpacketOk(info.adRedPacketResult);
                } else {
                    RedPacketController.getInstatnce().showAdRedpacketAward(info.adRedPacketResult);
                }
            } else if (info.adRedPacketResult.giftType == 2) {
                RedPacketController.getInstatnce().showAdRedpacketAward(info.adRedPacketResult);
            } else if (info.adRedPacketResult.giftType == 3) {
                RedPacketController.getInstatnce().showAdRedpacketAward(info.adRedPacketResult);
            }
        }
    }


    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onGrabRedPacketReqError(final IRedPacketClient_onGrabRedPacketReqError_EventArgs busEventArgs) {
        // Resets the same state the success path resets, then runs the subclass hook; the toast is
        // shown only while the fragment is visible.
        mRedPacketItem.isNeedReplace = true;
        isInAnim = false;

        onAdRedPacketReqError();

        if (!isHidden()) {
            SingleToastUtil.showToast("请求超时,请重试");
        }

    }

    /**
     * 抢红包请求出错时的回调,子类可覆盖
     */
    protected void onAdRedPacketReqError() {

    }

    /**
     * 收到抢红包结果时的回调,子类可覆盖
     */
    protected void onAdRedPacketRsp(GrabRedPacketInfo info) {
        mRedPacketItem.isNeedReplace = true;
        isInAnim = false;
    }

    //设置广告皮肤的回调
    protected void onLoadSkin(String rootDir, AdSkinConfig skinConfig) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


        // Stops bus events from reaching handlers that touch views that no longer exist; the
        // binder is kept for the next onViewCreated.
        if (mAdRedPacketTemplateSniperEventBinder != null) {
            mAdRedPacketTemplateSniperEventBinder.unBindEvent();
        }
    }
}
