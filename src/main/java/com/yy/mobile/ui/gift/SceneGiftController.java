/*
 * Shows this icon at the parent's bottom right while a scene packet of some type is open. Three
 * default-bus notices drive it: an open notice stores the type and icon URL, shows the icon and
 * may show a tip; a close notice for type 0 or the current type hides it; a query notice shows it
 * for a positive type and hides it otherwise. Activity-window bus events set mActWindowOpen, which
 * blocks the icon animation and the tip. Closing the window shows the icon again only if a type is
 * still open. A tap opens the recharge banner URL for the current type in a web view with JS
 * support.
 */
package com.yy.mobile.ui.gift;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_openActWindow_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.gift.guid.ScenePacketTips;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.scenepacket.IScenePacketCore;
import com.yymobile.core.scenepacket.ScenePacketCloseNotifyEventArgs;
import com.yymobile.core.scenepacket.ScenePacketOpenNotifyEventArgs;
import com.yymobile.core.scenepacket.ScenePacketQueryNotifyEventArgs;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The scene packet's ("全民礼包") icon beside the gift icon, shown while a packet is open, with its
 * animated icon and its tip bubble; a tap opens the packet's page. While an activity window is open
 * the animation stops and no tip shows.
 */
public class SceneGiftController extends AbstractViewController {
    protected ImageView mSceneGiftIcon;
    private ScenePacketTips mTips;
    /**
     * 0 means no packet is open. close() resets it to 0, and closeActWindow checks for a value
     * above 0 before showing the icon again.
     */
    private int mSceneType;
    /**
     * Only an open notice replaces this, and close() leaves it as it is, so a show after a
     * positive query notice reuses the icon URL of the last open notice.
     */
    private String mIconUrl;
    private boolean mActWindowOpen;
    /**
     * Holds the three notice subscriptions made in onViewCreated; onDestroy clears them so notices
     * stop reaching this controller.
     */
    private final CompositeDisposable mNotices = new CompositeDisposable();
    private EventBinder mSceneGiftControllerSniperEventBinder;

    @Override
    protected void onCreatePrepare(Bundle savedInstanceState) {
        // Set before the view exists, so the icon does not appear until a notice calls show().
        isInitHidden = true;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_scene_gift, container, false);
    }

    @Override
    protected void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The placement rules apply only when the container is a RelativeLayout; in any other
        // container the layout's own params stand. The 56 dp and 8 dp margins are converted to
        // pixels for the device density.
        if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.rightMargin = DensityUtil.dip2px(getActivity(), 56);
            lp.bottomMargin = DensityUtil.dip2px(getActivity(), 8);
        }
        mSceneGiftIcon = (ImageView) findViewById(R.id.iv_scene_gift);
        mSceneGiftIcon.setOnClickListener(v -> {
            // If the navigation API is missing, the tap does nothing. The URL is looked up for
            // mSceneType at tap time, so it belongs to the packet most recently opened or queried.
            NavigationUtilApi navigation = CoreApiManager.getInstance().getApi(NavigationUtilApi.class);
            if (navigation != null) {
                navigation.toJSSupportedWebView(getActivity(),
                        ICoreManagerBase.getCore(IScenePacketCore.class).getRechargeBannerUrl(mSceneType));
            }
        });
        mNotices.add(RxBus.getDefault().register(ScenePacketOpenNotifyEventArgs.class).subscribe(this::onOpen));
        mNotices.add(RxBus.getDefault().register(ScenePacketCloseNotifyEventArgs.class).subscribe(e -> {
            // Type 0 closes whatever is open. Any other type closes the icon only when it matches
            // the current type, so closing another packet leaves this one showing.
            if (e.getType() == 0 || e.getType() == mSceneType) {
                close();
            }
        }));
        mNotices.add(RxBus.getDefault().register(ScenePacketQueryNotifyEventArgs.class).subscribe(e -> {
            // Example: a query for type 3 sets mSceneType to 3 and shows the icon with the last
            // known icon URL; a query for 0 or a negative type resets the type to 0 and hides
            // everything.
            if (e.getType() > 0) {
                mSceneType = e.getType();
                show();
            } else {
                close();
            }
        }));
    }

    private void onOpen(ScenePacketOpenNotifyEventArgs notice) {
        mSceneType = notice.getType();
        mIconUrl = notice.getIconUrl();
        // The icon is shown before the tip is attached, so the tip appears next to a visible icon.
        show();
        // A tip shows only when the notice carries text and tipsIntercept() allows it.
        if (!TextUtils.isEmpty(notice.getTips()) && !tipsIntercept()) {
            // One tip is reused across notices; a new one is made only if none exists yet or the
            // last one was detached. Its parent is the parent of this controller's root view, so
            // it is drawn beside the icon and not inside it.
            if (mTips == null || mTips.isDetached()) {
                mTips = creatScenePacketTips();
                mTips.attach(getActivity());
                mTips.create(null, (ViewGroup) mRootView.getParent());
            }
            mTips.setTipsMsg(notice.getTips());
            mTips.show();
        }
    }

    private void close() {
        // The type is cleared first so that a later closeActWindow does not show the icon again.
        // The tip is then hidden and the static drawable restored before the controller hides.
        mSceneType = 0;
        hideScenePacketTips();
        stopSceneGiftSvgaAnim();
        hide();
    }

    /**
     * Subclasses can override this to supply a different tip.
     */
    protected ScenePacketTips creatScenePacketTips() {
        return new ScenePacketTips();
    }

    @Override
    public void show() {
        super.show();
        // Animation plays only when an icon URL is known and no activity window is open; otherwise
        // the icon keeps the static drawable.
        if (!TextUtils.isEmpty(mIconUrl) && !mActWindowOpen) {
            playSceneGiftSvgaAnim(mIconUrl);
        }
    }

    /** True when no tip is to show now (an activity window is open). */
    protected boolean tipsIntercept() {
        return mActWindowOpen;
    }

    protected void hideScenePacketTips() {
        if (mTips != null) {
            mTips.hide();
        }
    }

    protected void playSceneGiftSvgaAnim(@NonNull String sceneSvgaUrl) {
        // ic_scene_gift is passed as the loader's default image.
        ImageLoader.loadImage(mSceneGiftIcon, sceneSvgaUrl, R.drawable.ic_scene_gift);
    }

    protected void stopSceneGiftSvgaAnim() {
        // Replacing the loaded image with the static drawable is what stops the animation.
        mSceneGiftIcon.setImageResource(R.drawable.ic_scene_gift);
    }

    @BusEvent
    public void openActWindow(IWebViewClient_openActWindow_EventArgs busEventArgs) {
        // The flag is set first, so a show() arriving while the window is open neither restarts
        // the animation nor lets a tip show.
        mActWindowOpen = true;
        hideScenePacketTips();
        stopSceneGiftSvgaAnim();
    }

    @BusEvent
    public void closeActWindow(IWebViewClient_closeActWindow_EventArgs busEventArgs) {
        mActWindowOpen = false;
        // The icon shows again only if a packet is still open; show() restarts the animation from
        // mIconUrl.
        if (mSceneType > 0) {
            show();
        }
    }

    @Override
    protected void onDestroy() {
        // clear() disposes every notice subscription; the tip, if one was made, is destroyed as
        // well.
        mNotices.clear();
        if (mTips != null) {
            mTips.destroy();
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused each time events are bound again.
        if (mSceneGiftControllerSniperEventBinder == null) {
            mSceneGiftControllerSniperEventBinder = new SceneGiftController$$EventBinder();
        }
        mSceneGiftControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mSceneGiftControllerSniperEventBinder != null) {
            mSceneGiftControllerSniperEventBinder.unBindEvent();
        }
    }
}
