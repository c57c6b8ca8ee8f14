/*
 * Danmaku component for the live channel view. It sets up the danmaku view, reacts to taps and
 * long presses on items, and keeps the shared LiveDanMuUtil singleton in step with the fragment
 * lifecycle. Tapping an item that holds a ticket for a different channel asks whether to switch,
 * and joins that channel on confirmation. A long press opens a compact chat input for logged-in
 * users, or the login dialog otherwise. The generated event binder is bound in onViewCreated, so
 * PK start and stop events call setDanMuLine, and it is unbound in onDestroyView after the
 * singleton is reset.
 */
package com.yy.live.module.giftdanmu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_onPKStop_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.helper.DialogFactory;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.basicgunview.BaseDanMuComponent;
import com.yy.mobile.ui.basicgunview.danmuopengl.DanmakuSurfaceView;
import com.yy.mobile.ui.basicgunview.danmuopengl.gunpower.DanMuItemStub;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuClickListener;
import com.yy.mobile.ui.chatemotion.LiteChatPopupComponent;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.live.LiveCore.JoinChannelIntent;

import java.util.List;

public class LiveChannelDanMuComponent extends BaseDanMuComponent {

    /**
     * Only the first ticket parsed from the item text is used. The current channel ids are read
     * before the empty-list check, so a failure there, like any other exception in this handler,
     * is caught and logged. The dialog appears only when the top or sub id differs, so a ticket
     * for the current channel does nothing.
     */
    protected IDanmuClickListener liveDanmuClickListener = new IDanmuClickListener() {
        @Override
        public void setOnClickListener(DanMuItemStub danMuItemStub) {
            String content = danMuItemStub.content;
            if (null == content) {
                return;
            }
            try {
                List<ChannelAirFilter.ChannelTicketInfo> channelList = ChannelAirFilter.parseChannelTicket(content);
                final long topId = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid;
                final long subId = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid;
                if (null == channelList || channelList.size() <= 0) {
                    return;
                }
                final ChannelAirFilter.ChannelTicketInfo channelTicketInfo = channelList.get(0);
                if (null != channelTicketInfo) {
                    final long topIdTmp = channelTicketInfo.sid;
                    final long subIdTmp = channelTicketInfo.subSid;
                    if (topIdTmp != topId || subIdTmp != subId) {
                        DialogFactory dialogGImpl = new DialogFactory(getContext());
                        dialogGImpl.showOkCancelDialog("是否切换频道？", "确定", "取消",
                                true, new DialogFactory.OkCancelDialogListener() {

                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onOk() {
                                        JoinChannelIntent.instance(topIdTmp, subIdTmp).src("90001").build().joinChannel(getContext());
                                    }
                                });
                    }
                }
            } catch (Throwable e) {
                MLog.error(TAG, e);
            }
        }
    };
    private static final String TAG = "LiveChannelDanMuComponent";
    private EventBinder mLiveChannelDanMuComponentSniperEventBinder;

    /**
     * Keeps at most one input popup: a visible earlier one is dismissed before a new one is
     * created with the pressed text. Empty text is ignored.
     */
    private DanmakuSurfaceView.OnItemLongClickListener mOnItemLongClickListener = new DanmakuSurfaceView.OnItemLongClickListener() {
        @Override
        public void onItemLongClick(long uid, String text) {
            if (TextUtils.isEmpty(text)) {
                return;
            }

            if (LoginUtil.isLogined()) {
                if (component != null && component.isVisible())
                    component.dismiss();
                component = LiteChatPopupComponent.newInstance(text);
                component.show(getChildFragmentManager(), "精简版输入框");
            }else {
                showLoginDialog();
            }
        }
    };

    public static LiveChannelDanMuComponent newInstance() {
        return new LiveChannelDanMuComponent();
    }


    /**
     * Does nothing when the core API manager or its BaseFragmentApi is unavailable.
     */
    private void showLoginDialog(){
        if (CoreApiManager.getInstance() !=null && CoreApiManager.getInstance().getApi(BaseFragmentApi.class)!=null){
            CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(getActivity());
        }
    }

    /**
     * 输入框
     */
    LiteChatPopupComponent  component ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.info(TAG, "onCreate");
    }

    /**
     * Calls setLevelMap(i, 2) for i from 0 to 3, attaches the tap listener and applies the stored
     * open status for key 1. tanmuView must already be set by super.initView, because it is used
     * before the instanceof check.
     */
    @Override
    public void initView() {
        super.initView();
        for (int i = 0; i < 4; i++) {
            tanmuView.setLevelMap(i, 2);
        }
        tanmuView.setOnClickListener(liveDanmuClickListener);
        tanmuView.queryDanmuOpenStatus(LiveDanMuUtil.getInstance().getDanmuOpenStatus(1));
        // Only a DanmakuSurfaceView accepts the long-press listener, so other view types handle
        // taps only.
        if (tanmuView != null && tanmuView instanceof DanmakuSurfaceView) {
            ((DanmakuSurfaceView) tanmuView).setOnItemLongClickListener(mOnItemLongClickListener);
        }
    }

    /**
     * Creates the params once and caches them: full width and 96 dp high, converted to pixels for
     * the device density.
     */
    @Override
    protected RelativeLayout.LayoutParams getDanMuViewLayoutParams() {
        if (null == danMuViewLayoutParams) {
            danMuViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ResolutionUtils.convertDpToPixel(96, getContext()));
        }
        return danMuViewLayoutParams;
    }

    @Override
    protected void doBgShow(boolean isShow) {
        mViewBg.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Orientation drives the shared switch: danmaku is opened in landscape and closed in portrait.
     */
    @Override
    protected void onLandscape() {
        LiveDanMuUtil.getInstance().open(true);
    }

    @Override
    protected void onPortrait() {
        LiveDanMuUtil.getInstance().open(false);
    }

    @Override
    protected boolean doSuperJoinChannelSuccess() {
        return true;
    }

    /**
     * After a channel join this repeats the view setup from initView and opens danmaku only if
     * shouldDanmuShow allows it. It then gives the singleton this view and its surface flag.
     */
    @Override
    protected void initJoinChannelSuccess() {
        if (tanmuView != null) {
            tanmuView.setOnClickListener(liveDanmuClickListener);
            tanmuView.queryDanmuOpenStatus(LiveDanMuUtil.getInstance().getDanmuOpenStatus(1));
            for (int i = 0; i < 4; i++) {
                tanmuView.setLevelMap(i, 2);
            }
        }
        if (shouldDanmuShow()) {
            LiveDanMuUtil.getInstance().open(true);
        }
        LiveDanMuUtil.getInstance().setSurfaceView(isSurfaceView);
        LiveDanMuUtil.getInstance().setDanmuView(tanmuView);
    }

    @Override
    protected boolean isReplayDanmuConfig() {
        return false;
    }

    /**
     * Reopens danmaku only when shouldDanmuShow agrees, whereas onPause always closes and stops
     * it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (shouldDanmuShow()) {
            LiveDanMuUtil.getInstance().open(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LiveDanMuUtil.getInstance().open(false);
        LiveDanMuUtil.getInstance().stopDanmu();
    }

    /**
     * The static singleton outlives this fragment, so its view reference, surface flag and
     * contents are cleared here before the events are unbound.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDanMuUtil.getInstance().setSurfaceView(false);
        LiveDanMuUtil.getInstance().open(false);
        LiveDanMuUtil.getInstance().stopDanmu();
        LiveDanMuUtil.getInstance().setDanmuView(null);
        LiveDanMuUtil.getInstance().clear();
        if (mLiveChannelDanMuComponentSniperEventBinder != null) {
            mLiveChannelDanMuComponentSniperEventBinder.unBindEvent();
        }
    }


    /**
     * Delivered synchronously through the generated binder.
     */
    @BusEvent(sync = true)
    public void onPKStart(IPKClient_onPKStart_EventArgs evt) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "[onPKStart] dev onPKStart");
        }
        onPKStartEvent();
    }

    /**
     * This protected hook lets subclasses change the PK-start behaviour; by default it passes 2 to
     * setDanMuLine.
     */
    protected void onPKStartEvent() {
        setDanMuLine(2, null, false);
    }

    @BusEvent(sync = true)
    public void onPKStop(IPKClient_onPKStop_EventArgs evt) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "[onPKStart] dev onPKStart");
        }
        onPKStopEvent();
    }

    /**
     * By default it passes 3 to setDanMuLine when PK ends.
     */
    protected void onPKStopEvent() {
        setDanMuLine(3, null, false);
    }

    /**
     * The binder is created once and reused, and events are bound before the base class handles
     * view creation.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (mLiveChannelDanMuComponentSniperEventBinder == null) {
            mLiveChannelDanMuComponentSniperEventBinder = new LiveChannelDanMuComponent$$EventBinder();
        }
        mLiveChannelDanMuComponentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
    }
}
