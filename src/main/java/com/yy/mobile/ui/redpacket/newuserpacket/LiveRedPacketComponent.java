/*
 * Shows a full-screen popup with the result of a red packet event in one of three states: error
 * text, a logged-in success view with send and store buttons, or a logged-out view with a login
 * button. showNewinstance packs the event fields into fragment arguments, initData reads them back
 * in onViewCreated, and initView picks the state. A login-succeeded bus event starts a claim
 * request, and its response switches the view to the success or error state. The store button
 * plays a shrink animation toward the host's gift icon before dismissing. The view's lifetime is
 * bracketed by cancelRegistBusEvent and startRegistBusEvent on ILiveRewardCore.
 */
package com.yy.mobile.ui.redpacket.newuserpacket;

import android.app.ActionBar;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.gift.core.IGiftUICore;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.gift.ShowGiftCompoentEventArgs;
import com.yymobile.core.redpacket.homereward.IRewardCore;
import com.yymobile.core.redpacket.homereward.event.GetRedPacketEventArgs;
import com.yymobile.core.redpacket.homereward.protos.PacketInfo;
import com.yymobile.core.redpacket.homereward.protos.RewardProtocol;
import com.yymobile.core.redpacket.newuserpacket.ILiveRewardCore;
import com.yymobile.core.redpacket.newuserpacket.event.ReceiveLiveRedPacketEventArgs;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import javax.annotation.Nonnull;

/**
 * 获取顶麦红包结果界面
 */
public class LiveRedPacketComponent extends BasePopupComponent {

    /**
     * Serves as the fragment tag that showNewinstance uses to detect an existing popup, and as the
     * log tag.
     */
    private static final String TAG = "LiveRedPacketComponent";

    /**
     * Argument keys written in showNewinstance and read back with the same keys in initData.
     */
    private static final String KEY_ISSUCCESS = "key_isscuccess";
    private static final String KEY_PACKETINFO = "key_packetinfo";
    private static final String KEY_TIPMESSAGE = "key_tipmsg";
    private static final String KEY_GIFTTYPE = "key_giftpoptype";

    private View mRootView;
    private RecycleImageView mBackView;
    private TextView mTipView;
    private Button mLoginBtn;
    private LinearLayout mSendGiftContainer;
    private Button mSendGiftView;
    private TextView mStorePacageView;
    private View mClostBtn;


    /**
     * Copied from the event's isSuccess; false selects the error view whatever the login state.
     */
    private boolean isReceivePacket;
    /**
     * Text shown by showError; after a failed claim it is replaced by the server message or a
     * fixed failure text.
     */
    private String mTipMsg;
    private PacketInfo mPacketInfo;
    /**
     * A value of 1 makes the send button also open the gift bag; it is overwritten by popType from
     * a successful claim response.
     */
    private int mGiftPopType;

    /**
     * Pending claim subscription; while it is not disposed, further claim attempts return early,
     * and onDestroyView disposes it.
     */
    private Disposable mGetPacketReq;

    /**
     * Kept so repeated store taps don't restart the animation and onDestroyView can cancel it.
     */
    private ScaleAnimation mScaleAnimation;

    /**
     * 创建新实例
     */
    public static void showNewinstance(FragmentActivity activity, ReceiveLiveRedPacketEventArgs busEventArgs) {
        if(null ==activity || activity.isFinishing()){
            return;
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment previous = fm.findFragmentByTag(TAG);

        // Any fragment already under TAG makes this call a no-op, so at most one popup exists per
        // fragment manager and later events are dropped.
        if (null != previous) {
            return;
        }

        LiveRedPacketComponent component = new LiveRedPacketComponent();
        Bundle bundle = new Bundle();
        // A null event leaves the bundle empty, so initData reads false, null, null and 0, which
        // leads to the error view with no tip text.
        if(null !=busEventArgs) {
            bundle.putBoolean(KEY_ISSUCCESS,busEventArgs.isSuccess);
            bundle.putString(KEY_TIPMESSAGE,busEventArgs.tipMessage);
            bundle.putParcelable(KEY_PACKETINFO,busEventArgs.packetInfo);
            bundle.putInt(KEY_GIFTTYPE,busEventArgs.giftPopType);
        }
        component.setArguments(bundle);

        component.show(fm, TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, 16973833);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = super.onCreateDialog(savedInstanceState);
        // Outside touches don't close the popup; it closes through its own buttons and flows.
        mDialog.setCanceledOnTouchOutside(false);
        // Window features must be requested before content is set, which DialogFragment does later
        // with the created view.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mDialog.getWindow().setWindowAnimations(R.style.DialogAnimationTop);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        // The transparent window fills the screen, so the layout itself positions the packet.
        mDialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        return mDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_liveredpacket_component,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ICoreManagerBase.getCore(ILiveRewardCore.class).cancelRegistBusEvent();
        // initData must run before initView, because initView branches on isReceivePacket and the
        // state methods read mPacketInfo and mTipMsg.
        this.initData();
        this.initView(view);
    }

    /**
     * 初始化或获取对应的数据
     */
    private void initData(){
        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults (false, null, null, 0), which produces
        // the error view.
        if(null == bundle){
            return;
        }
        isReceivePacket = bundle.getBoolean(KEY_ISSUCCESS);
        mTipMsg = bundle.getString(KEY_TIPMESSAGE);
        mPacketInfo = bundle.getParcelable(KEY_PACKETINFO);
        mGiftPopType = bundle.getInt(KEY_GIFTTYPE);
    }

    private void initView(View rootView){
        if(null == rootView){
            return;
        }
        mRootView = rootView.findViewById(R.id.live_redpacket_root);
        mBackView = rootView.findViewById(R.id.live_redpacket_back);
        mTipView = rootView.findViewById(R.id.live_redpacket_tipmsg);
        mLoginBtn = rootView.findViewById(R.id.live_redpacket_login);

        mSendGiftContainer = rootView.findViewById(R.id.live_redpacket_packetcontainer);
        mSendGiftView = rootView.findViewById(R.id.live_redpacket_sendtoanchor);
        mStorePacageView = rootView.findViewById(R.id.live_redpacket_pushtopacket);

        mClostBtn = rootView.findViewById(R.id.live_redpacket_close);
        mClostBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Success and logged in goes to showLoginPacket, success and logged out goes to
        // showUnLoginPacket, and no success goes to showError.
        if(isReceivePacket){
            if(isLogined()){
                this.showLoginPacket();
            }else {
                this.showUnLoginPacket();
            }
        }else{
            this.showError();
        }
    }

    /**
     * 显示错误界面
     */
    private void showError(){
        MLog.info(TAG,"showError");
        // Also reached after a failed claim, so it hides the login button and send container that
        // an earlier state may have shown.
        mLoginBtn.setVisibility(View.GONE);
        mSendGiftContainer.setVisibility(View.GONE);
        mTipView.setVisibility(View.VISIBLE);
        mTipView.setText(mTipMsg);

        // The background image is loaded only when packet info exists.
        if(null !=mPacketInfo){
            ImageLoader.loadImage(mBackView, mPacketInfo.getBigFailUri());
        }
    }

    /**
     * 显示登陆用户时界面
     */
    private void showLoginPacket(){
        MLog.info(TAG,"showLoginPacket");
        // Also called again after a successful claim, so the statistic is sent again and the click
        // listeners replace the earlier ones.
        sendHiidoStatistic("0005");
        mTipView.setVisibility(View.GONE);
        mLoginBtn.setVisibility(View.GONE);
        mSendGiftContainer.setVisibility(View.VISIBLE);

        if(null !=mPacketInfo){
            ImageLoader.loadImage(mBackView, mPacketInfo.getBigSuccUri());
        }

        mSendGiftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button ignores repeat taps before the dismiss takes effect.
                v.setEnabled(false);
                sendHiidoStatistic("0003");
                // The posted event carries whether the pop type is 1; type 1 also opens the gift
                // bag directly through IGiftUICore.
                RxBus.getDefault().post(new ShowGiftCompoentEventArgs(mGiftPopType == 1));
                if(mGiftPopType == 1){ //打开礼物背包
                    ICoreManagerBase.getCore(IGiftUICore.class).showGiftBag();
                }

                dismiss();
            }
        });

        mStorePacageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Together with the hasStarted check in dismissWithAnim, this keeps the popup to a
                // single store animation.
                v.setEnabled(false);
                sendHiidoStatistic("0004");
                dismissWithAnim();
            }
        });
    }

    /**
     * 显示未登陆状态
     */
    private void showUnLoginPacket(){
        MLog.info(TAG,"showUnLoginPacket");
        sendHiidoStatistic("0001");
        mTipView.setVisibility(View.GONE);
        mSendGiftContainer.setVisibility(View.GONE);
        mLoginBtn.setVisibility(View.VISIBLE);

        if(null !=mPacketInfo){
            mLoginBtn.setText(mPacketInfo.getUnloginMsg());
            ImageLoader.loadImage(mBackView, mPacketInfo.getBigUnloginUri());
        }
        // The login button stays enabled after a tap; a later login success arrives through
        // onLoginSucceed.
        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendHiidoStatistic("0002");
                LoginUtil.showLoginDialog(getActivity());
            }
        });
    }

    /**
     * 登陆成功事件
     */
    @BusEvent
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs busEventArgs){
        busEventArgs.getUid();

        // Disabling the button stops it from being tapped while the claim runs; it is null if the
        // event arrives before initView.
        if(null != mLoginBtn){
            mLoginBtn.setEnabled(false);
        }
        startGetLivePacket();
    }

    /**
     * 领取红包
     */
    private boolean startGetLivePacket(){
        // A request still pending makes a duplicate call return true without sending another.
        if(null !=mGetPacketReq && !mGetPacketReq.isDisposed()){
            return true;
        }

        // Returns false without packet info or a positive top mic id; the view is left unchanged
        // and the login button stays disabled.
        if(null == mPacketInfo){
            return false;
        }

        long aid = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
        if(aid <= 0){
            return false;
        }

        // Claims the packet for the current top mic id and packet id; the callbacks below rebuild
        // the view from the response.
        mGetPacketReq = ICoreManagerBase.getCore(IRewardCore.class).getLivePacket(aid,mPacketInfo.getId(),null).subscribe(new Consumer<RewardProtocol.LiveGetPacketResp>() {
            @Override
            public void accept(RewardProtocol.LiveGetPacketResp liveGetPacketResp) throws Exception {
                MLog.info(TAG,"startGetLivePacket->result:"+liveGetPacketResp.resultCode+",businessCode:"+liveGetPacketResp.busiCode+",message:"+liveGetPacketResp.message);
                // Posted on every response; the flag is true only when both resultCode and
                // busiCode are 0.
                RxBus.getDefault().post(new GetRedPacketEventArgs(liveGetPacketResp.resultCode == 0 && liveGetPacketResp.busiCode == 0,mPacketInfo));

                if(liveGetPacketResp.resultCode == 0 && liveGetPacketResp.busiCode == 0){
                    //领取成功
                    mGiftPopType = liveGetPacketResp.popType;
                    showLoginPacket();
                }else{
                    // An empty server message falls back to the fixed failure text.
                    mTipMsg = TextUtils.isEmpty(liveGetPacketResp.message)?"红包领取失败":liveGetPacketResp.message;
                    showError();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MLog.error(TAG,throwable);
                // Request errors always use the fixed failure text.
                mTipMsg = "红包领取失败";
                showError();
            }
        });
        return true;
    }

    /**
     * 显示送至礼物动画
     */
    private void dismissWithAnim(){
        // Returns without dismissing when the fragment is detached.
        if(null == getActivity()){
            return;
        }

        if(null != mScaleAnimation && mScaleAnimation.hasStarted()){
            return;
        }

        // Blocks cancel-dismissal while the animation runs.
        setCancelable(false);

        final int[] fomViewLocation = getViewPos(mBackView);
        // If the gift icon is absent, the target becomes the screen size, i.e. the bottom-right
        // corner.
        int[] toViewLocation = getViewPos(getGiftView());

        // The pivot is the icon position minus the back view position in pixels. For example, a
        // back view at (100,300) and an icon at (900,1700) give a pivot of (800,1400), and the
        // root view scales from 1 to 0 toward it over 800 ms.
        mScaleAnimation = new ScaleAnimation(1.0f,0.0f,1.0f,0.0f,Animation.ABSOLUTE,toViewLocation[0] - fomViewLocation[0],Animation.ABSOLUTE,toViewLocation[1] - fomViewLocation[1]);
        mScaleAnimation.setDuration(800);
        mScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // 禁用控件点击
                if(null != mClostBtn){
                    mClostBtn.setEnabled(false);
                }
                if(null != mSendGiftView){
                    mSendGiftView.setEnabled(false);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismisses only if the popup is still showing when the animation ends.
                if(isShowing()){
                    dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if(null != mRootView){
            mRootView.startAnimation(mScaleAnimation);
        }
    }

    /**
     * 获取礼物icon。
     */
    private View getGiftView() {
        if(null == getActivity()){
            return null;
        }
        // Searches the host activity's layout, not the popup's, and returns null if the icon is
        // not there.
        return getActivity().findViewById(R.id.icon_gift);
    }

    /**
     * 获取view在窗口中的位置(px)，view为空时返回屏幕宽高
     */
    private int[] getViewPos(@Nonnull View view) {
        int[] pos = new int[2];
        if (view != null) {
            // Fills pos with the view's x and y relative to its window.
            view.getLocationInWindow(pos);
        } else {
            pos[0] = ResolutionUtils.getScreenWidth(getContext());
            pos[1] = ResolutionUtils.getScreenHeight(getContext());
        }
        return pos;
    }

    @Override
    public void onDestroyView() {
        // Disposing here stops the claim callbacks from updating views that are being destroyed.
        if(null !=mGetPacketReq && !mGetPacketReq.isDisposed()){
            mGetPacketReq.dispose();
        }

        if(null != mScaleAnimation){
            mScaleAnimation.cancel();
        }
        // Re-registers the core's bus events that onViewCreated cancelled.
        ICoreManagerBase.getCore(ILiveRewardCore.class).startRegistBusEvent();
        super.onDestroyView();
    }

    /**
     * 统计请求事件
     */
    private void sendHiidoStatistic(final String label){
        Property property = new Property();
        // key1 holds the packet id, or an empty string without packet info; key2 holds subSid only
        // when channel info is available.
        property.putString("key1",null == mPacketInfo?"":mPacketInfo.getId()+"");
        if(null != ICoreManagerBase.getChannelLinkCore() && null !=ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo()){
            property.putString("key2",ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid+"");
        }
        // Every statistic uses the same event id, with the label telling the actions apart.
        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(),"51048",label,property);
    }

    private EventBinder mLiveRedPacketComponentSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across later bind calls.
        if (mLiveRedPacketComponentSniperEventBinder == null) {
            mLiveRedPacketComponentSniperEventBinder = new LiveRedPacketComponent$$EventBinder();
        }
        mLiveRedPacketComponentSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mLiveRedPacketComponentSniperEventBinder != null) {
            mLiveRedPacketComponentSniperEventBinder.unBindEvent();
        }
    }
}
