/*
 * Shows the summary page after a mobile live broadcast ends or after the broadcaster is removed
 * from it. The sender packs its data into a Bundle with getBundle; onCreate reads it back,
 * inflates the layout, fills the stats and background, and may open a notice dialog. It also sends
 * two requests to the live core: whether a replay is being kept, and the broadcast's achievement
 * figures. Bus events answer these later and update the same view fields, so those fields are
 * shared between setup and the event handlers. On finish the page may rejoin a channel whose ids
 * came in the intent.
 */
package com.yy.mobile.ui.mobilelive;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.configcenter.Publess;
import com.yy.android.small.Small;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.image.RoundConerImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.imageloader.transform.YYBitmapTransformation;
import com.yy.mobile.imageloader.transform.YYBlurBitmapTransformation;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_isNeedRecordResponse_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onGetLiveOverAchievement_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.stackblur.NativeBlurProcess;
import com.yy.mobile.ui.BasePluginEntLiveActivity;
import com.yy.mobile.ui.utils.CommonUtils;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.dialog.FeedbackDialogListener;
import com.yy.mobile.ui.utils.dialog.FeedbackOkCancelColorDialog;
import com.yy.mobile.ui.utils.dialog.FeedbackOkDialog;
import com.yy.mobile.ui.utils.dialog.MobileLiveFeedback;
import com.yy.mobile.ui.utils.dialog.OkDialog;
import com.yy.mobile.ui.utils.dialog.OkDialogListener;
import com.yy.mobile.ui.widget.labelView.LabelUtils;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.AccountPref;
import com.yy.mobile.util.valid.BlankUtil;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.LoginApi;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.UriProvider;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.config.model.MobileLiveConfigData;
import com.yymobile.core.live.LiveCore.JoinChannelIntent;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.mobilelive.IMobileLiveCoreEx;
import com.yymobile.core.mobilelive.MobileLiveConstant;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 移动开播离开频道页
 */
public class MobileLiveLeaveActivity extends BasePluginEntLiveActivity implements View.OnClickListener  {
    private static final String TAG = "MobileLiveLeaveActivity";
    /**
     * Sentinel placed in the follower-count extra. initNormalDateView compares mGuanzhuCount
     * against it to switch to the error layout.
     */
    public static int MOBILE_LIVE_ERROR_INTERENT = -1;
    public static int MOBILE_LIVE_ERROR_END = -2;
    /**
     * Radius used for both blur paths in setBackgroudImage: the native blur of a cached screenshot
     * and the loader transform for a URL.
     */
    public static int BLUR_RADIUS = 20;
    public static int MOBILE_LIVE_LEAVE_TYPE_NORMAL = 1; //正常退出播放页
    public static int MOBILE_LIVE_LEAVE_TYPE_MANAGER = 2; //被管理员封
    private RecycleImageView recycleImageView;
    private long mMobilePraiseNum;
    private long mMobileTimeLength;
    private long mMobileGuestNum;
    private long mAnchorUid;
    private long mGuanzhuCount;
    private boolean isShowKnowDialog = false;
    private String dialogMessage = "";

    /**
     * Writes every field of the info object under its MobileLiveConstant key, and initData reads
     * them back under the same keys. errorMsg is stored up to three times: always as the general
     * error message, plus under the kick-off key when isKickOff is set and under the dialog key
     * when isShowKnowDialog is set.
     */
    public static Bundle getBundle(MobileLiveLeaveBundleInfo mobileLiveBundleInfo) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(MobileLiveConstant.MOBILE_REPLAY_LIVE_STYLE, mobileLiveBundleInfo.isIntentReplay);
        bundle.putLong(MobileLiveConstant.MOBILE_LIVE_PRAISE_NUM, mobileLiveBundleInfo.praiseNum);
        bundle.putLong(MobileLiveConstant.MOBILE_LIVE_GUESTNUM, mobileLiveBundleInfo.guestNum);
        bundle.putLong(MobileLiveConstant.MOBILE_LIVE_GUANZHUNUM, mobileLiveBundleInfo.guanzhuNum);
        bundle.putLong(MobileLiveConstant.MOBILE_LIVE_TIMELENGTH, mobileLiveBundleInfo.timeLength);
        bundle.putLong(MobileLiveConstant.MOBILE_LIVE_ANCHORUID, mobileLiveBundleInfo.anchorId);
        bundle.putString(MobileLiveConstant.MOBILE_LIVE_REPLAY_ID, mobileLiveBundleInfo.replayId);
        bundle.putString(MobileLiveConstant.MOBILE_LIVE_REPLAY_BGIMG, mobileLiveBundleInfo.bgImgurl);
        bundle.putString(MobileLiveConstant.MOBILE_LIVE_REPLAY_URL, mobileLiveBundleInfo.playurl);
        bundle.putString(MobileLiveConstant.MOBILE_LIVE_TITLE, mobileLiveBundleInfo.mobileLiveTitle);
        bundle.putString(MobileLiveConstant.MOBILE_LIVE_REPLAY_TITLE, mobileLiveBundleInfo.title);
        bundle.putString(MobileLiveConstant.MOBILE_LIVE_ERROR_MSG, mobileLiveBundleInfo.errorMsg);
        bundle.putBoolean(MobileLiveConstant.MOBILE_LIVE_TYPE_TURN, mobileLiveBundleInfo.isLiveTurn);
        bundle.putInt(MobileLiveConstant.MOBILE_LIVE_LEAVE_TYPE, mobileLiveBundleInfo.leaveType);
        bundle.putLong(MobileLiveConstant.MOBILE_LIVE_TOPCHANNEL_ID, mobileLiveBundleInfo.tid);
        bundle.putLong(MobileLiveConstant.MOBILE_LIVE_SUBCHANNEL_ID, mobileLiveBundleInfo.sid);
        bundle.putLong(MobileLiveConstant.MOBILE_LIVE_START_TIME, mobileLiveBundleInfo.timeStart);
        bundle.putBoolean(MobileLiveConstant.MOBILE_LIVE_LANDSCAPE, mobileLiveBundleInfo.isLandscape);
        bundle.putLong(MobileLiveConstant.DESCANT_TOP_SID, mobileLiveBundleInfo.descantTopSid);
        bundle.putLong(MobileLiveConstant.DESCANT_SUB_SID, mobileLiveBundleInfo.descantSubSid);
        bundle.putBoolean(MobileLiveConstant.MOBILE_LIVE_KICKOFFLEAVE, mobileLiveBundleInfo.isKickOff);
        bundle.putBoolean(MobileLiveConstant.MOBILE_LIVE_KICKOFFLEAVE_BY_PRICY, mobileLiveBundleInfo.isPricyReason);
        // The kick-off copy is written only when the flag is set, so a receiver that is not kicked
        // off finds no kick-off message.
        if (mobileLiveBundleInfo.isKickOff) {
            bundle.putString(MobileLiveConstant.MOBILE_LIVE_KICKOFF_ERRORMSG, mobileLiveBundleInfo.errorMsg);
        }
        bundle.putBoolean(MobileLiveConstant.MOBILE_LIVE_IS_SHOW_DIALOG, mobileLiveBundleInfo.isShowKnowDialog);
        if (mobileLiveBundleInfo.isShowKnowDialog) {
            bundle.putString(MobileLiveConstant.MOBILE_LIVE_DIALOG_ERROR_MSG, mobileLiveBundleInfo.errorMsg);
        }
        return bundle;
    }

    /**
     * Filled only on the kick-off path of initData; it is the message shown by
     * initKickOffDateView's dialogs.
     */
    private String mErrorMsg;
    private String mProgamId;
    private TextView mEndTitle;
    private String mBgImgUrl;
    private String mMobileLiveTitle;
    private TextView mUnSaveMobileLiveTv;
    private TextView mBottomLinkTextView;
    private View mBottomJumpLinkLayout;
    private RecycleImageView mBottomLinkImageView;

    private boolean mIsLiveTurn;
    /**离开类型*/
    private int mLeaveType;
    private long tid;
    private long sid;
    private long startTime;

    private Button shareButton;
    private RoundConerImageView liveAvatar;//直播间头像
    private TextView liveCount;//直播次数
    private TextView liveCountLeft;//直播左
    private TextView liveCountRight;//直播右
    private TextView officialRecommend;//官方推荐
    private TextView liveTotalTime;//直播总时长
    private TextView liveTotalTimeText;//直播总时长文字
    private TextView liveTotalWatcher;//直播总观众
    private TextView liveTotalWatcherText;//直播总观众文字
    private TextView liveIncreaseFans;//直播粉丝数
    private TextView liveIncreasFansText;//直播粉丝数文字
    private TextView blueDiamond;//直播蓝钻
    private TextView blueDiamondText;//直播蓝钻文字
    private Button recordSmallVideo;//录制小视频
    private Button backToHomePage;//回到首页
    private TextView mErrorEndText;
    private TextView lessShare;//标记分享和暂存的互斥

    //移动开播成就接口数据
    private String liveAvatarUrl;
    private String nickName;
    private String liveAchievementMsg;
    private String liveOfficicalRecomendMsg;
    private long liveTotalCountNum;
    private long liveIncreaseFansNum;
    private long liveBlueDiamondNum;
    /**
     * Never changed in the code shown, so the share click skips mobileLiveMultiMicShare.
     */
    private boolean mIsMobileLiveHost = true;
    private long mAnchorLiveCount = 0;
    private LinearLayout mNormalEndLeave;
    private RelativeLayout mLayoutWatch;
    private boolean isKickOff = false;
    /**
     * Taken from the achievement reply; the share button is made visible only when it is
     * non-empty.
     */
    private String sharedKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. initData reads the intent and sends the achievement query before the
        // layout exists. The view setup then needs the fields found by initViewMobile, and the
        // dialogs are queued only after the views are filled.
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.layout_mobile_live_leave);
        initViewMobile();
        initListener();
        initDataView();
        initViewWithStatusBar();
        initDialogKnow();
        // The reply arrives as isNeedRecordResponse, which picks whether the discard-replay link
        // or the lessShare text is shown.
        ICoreManagerBase.getCore(IMobileLiveCore.class).isNeedRecord(mProgamId);
        if (ICoreManagerBase.getCore(IUserCore.class).getCacheUserInfoByUid(mAnchorUid) == null) {
            ICoreManagerBase.getCore(IUserCore.class).requestDetailUserInfo(mAnchorUid, true);
        }
        CoreFactory.getCore(IHiidoStatisticCore.class)
                .sendEventStatistic(LoginUtil.getUid(), "51501", "0008");
    }

    private void initViewWithStatusBar() {
        // needHandleStatusBar comes from the base class; this class's handleStatusBar returns
        // true. Adding the status bar height keeps the share button and title below a status bar
        // drawn over the content. The params objects are edited in place; this runs in onCreate,
        // before the first layout pass.
        if (needHandleStatusBar) {
            View btn = findViewById(R.id.share_btn);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btn.getLayoutParams();
            lp.topMargin += ScreenUtil.getStatusBarHeight();

            View text = findViewById(R.id.mobile_live_end_text);
            lp = (RelativeLayout.LayoutParams) text.getLayoutParams();
            lp.topMargin += ScreenUtil.getStatusBarHeight();
        }
    }

    private void  initData(){
        mIsLiveTurn = getIntent().getBooleanExtra(MobileLiveConstant.MOBILE_LIVE_TYPE_TURN, false);
        // Kick-off and normal leaves read different extras. On the kick-off path only the error
        // message is read, so the stats, anchor uid, channel ids and replay id keep their zero or
        // null defaults.
        mLeaveType = getIntent().getIntExtra(MobileLiveConstant.MOBILE_LIVE_LEAVE_TYPE, 1);
        isKickOff = getIntent().getBooleanExtra(MobileLiveConstant.MOBILE_LIVE_KICKOFFLEAVE, false);
        isShowKnowDialog = getIntent().getBooleanExtra(MobileLiveConstant.MOBILE_LIVE_IS_SHOW_DIALOG, false);
        dialogMessage = getIntent().getStringExtra(MobileLiveConstant.MOBILE_LIVE_DIALOG_ERROR_MSG);
        if (!isKickOff) {
            mProgamId = getIntent().getStringExtra(MobileLiveConstant.MOBILE_LIVE_REPLAY_ID);
            mBgImgUrl = getIntent().getStringExtra(MobileLiveConstant.MOBILE_LIVE_REPLAY_BGIMG);
            mMobileLiveTitle = getIntent().getStringExtra(MobileLiveConstant.MOBILE_LIVE_TITLE);
            mMobilePraiseNum = getIntent().getLongExtra(MobileLiveConstant.MOBILE_LIVE_PRAISE_NUM, 0);
            mMobileTimeLength = getIntent().getLongExtra(MobileLiveConstant.MOBILE_LIVE_TIMELENGTH, 0);
            mMobileGuestNum = getIntent().getLongExtra(MobileLiveConstant.MOBILE_LIVE_GUESTNUM, 0);
            mGuanzhuCount = getIntent().getLongExtra(MobileLiveConstant.MOBILE_LIVE_GUANZHUNUM, 0);
            mAnchorUid = getIntent().getLongExtra(MobileLiveConstant.MOBILE_LIVE_ANCHORUID, 0);
            tid = getIntent().getLongExtra(MobileLiveConstant.MOBILE_LIVE_TOPCHANNEL_ID, 0);
            sid = getIntent().getLongExtra(MobileLiveConstant.MOBILE_LIVE_SUBCHANNEL_ID, 0);
            startTime = getIntent().getLongExtra(MobileLiveConstant.MOBILE_LIVE_START_TIME, 0);
            // A positive praise count from the intent is raised to the live core's current heart
            // count if that is larger; a zero count is left at zero.
            if (mMobilePraiseNum > 0) {
                mMobilePraiseNum = Math.max(ICoreManagerBase.getCore(IMobileLiveCore.class).getCurrentMobileLiveInfo().heartCount, mMobilePraiseNum);
            }
        } else {
            mErrorMsg = getIntent().getStringExtra(MobileLiveConstant.MOBILE_LIVE_KICKOFF_ERRORMSG);
        }

        // getNickName returns "" and requests the user if the anchor is not cached yet, so the
        // achievement query may go out with an empty nickname.
        nickName = getNickName(mAnchorUid);
        // If the cover was flagged, the logged-in user's icon is used. Otherwise the preview cover
        // URL saved in per-account prefs is used, and the icon only when that is empty. The URL is
        // sent with the query and also loaded into liveAvatar by setBackgroudImage.
        if(MobileLiveCoverCheck.isViolation){
            UserInfo userInfo = ICoreManagerBase.getUserCore().getCacheLoginUserInfo();
            if(userInfo!=null){
                liveAvatarUrl= userInfo.iconUrl;
            }
        }else{
            liveAvatarUrl= AccountPref.instance(LoginUtil.getUid()).getString(MobileLiveConstant.MOBILELIVE_PREVIEW_COVERIMG_URL);
            if (FP.empty(liveAvatarUrl)) {
                UserInfo userInfo = ICoreManagerBase.getUserCore().getCacheLoginUserInfo();
                if(userInfo!=null){
                    liveAvatarUrl= userInfo.iconUrl;
                }
            }
        }
        ((IMobileLiveCoreEx)ICoreManagerBase.getCore(IMobileLiveCore.class)).queryLiveOverAchievement(liveAvatarUrl, nickName);
    }

    public void initViewMobile() {
        recycleImageView = (RecycleImageView) findViewById(R.id.mobile_live_leave_bg);
        shareButton = (Button) findViewById(R.id.share_btn);
        // Hidden until an achievement reply brings a non-empty share id.
        shareButton.setVisibility(View.GONE);
        liveAvatar = (RoundConerImageView) findViewById(R.id.live_avatar);
        liveCount = (TextView) findViewById(R.id.live_count);
        liveCountLeft = (TextView) findViewById(R.id.live_count_left);
        liveCountRight = (TextView) findViewById(R.id.live_count_right);
        officialRecommend = (TextView) findViewById(R.id.official_recommend);
        liveTotalTime = (TextView) findViewById(R.id.live_total_time);
        liveTotalTimeText = (TextView) findViewById(R.id.live_total_time_text);
        liveTotalWatcher = (TextView) findViewById(R.id.live_total_watcher);
        liveTotalWatcherText = (TextView) findViewById(R.id.live_total_watcher_text);
        liveIncreaseFans = (TextView) findViewById(R.id.live_increased_fans);
        liveIncreasFansText = (TextView) findViewById(R.id.live_increased_fans_text);
        blueDiamond = (TextView) findViewById(R.id.live_blue_diamond);
        blueDiamondText = (TextView) findViewById(R.id.live_blue_diamond_text);
        mErrorEndText = (TextView) findViewById(R.id.error_status_text);
        liveAvatar = (RoundConerImageView) findViewById(R.id.live_avatar);
        liveAvatar.setRoundConerRadius(DimenConverter.dip2px(this, 10));

        mEndTitle = (TextView) findViewById(R.id.mobile_live_end_text);
        mNormalEndLeave = (LinearLayout) findViewById(R.id.normal_end_view);

        backToHomePage = (Button) findViewById(R.id.back_homepage);
        recordSmallVideo = (Button) findViewById(R.id.record_smallvideo);
        // A remote config flag decides whether the record-small-video button is shown at all.
        boolean isshowTinyVideoRecord = Publess.of(MobileLiveConfigData.class).getData().showTinyVideoRecord;
        recordSmallVideo.setVisibility(isshowTinyVideoRecord  ? View.VISIBLE : View.GONE);
        lessShare = (TextView) findViewById(R.id.less_share);
        mUnSaveMobileLiveTv = (TextView) findViewById(R.id.unSaveReplay);
        // The discard-replay link gets its click listener here; initListener wires the other three
        // buttons.
        mUnSaveMobileLiveTv.setOnClickListener(this);
        mBottomLinkTextView = ((TextView) findViewById(R.id.bottom_link_text));
        mBottomJumpLinkLayout = findViewById(R.id.bottom_jump_link_layout);
        mBottomLinkImageView = ((RecycleImageView) findViewById(R.id.link_image_view));
    }

    private void setLandscapeBtnWidth() {
    }

    public void initListener() {
        backToHomePage.setOnClickListener(this);
        recordSmallVideo.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    public void initDataView() {
        if(MLog.isLogLevelAboveDebug()){
            MLog.debug("zs --", " MobileLiveLeaveActivity mMobilePraiseNum " + mMobilePraiseNum + " mMobileGuestNum " + mMobileGuestNum);
        }
        mEndTitle.setText(getResources().getString(R.string.mobile_live_leavechannel_title));
        // The same asset font is loaded for each stat number. liveCount also gets it later, in
        // onGetLiveOverAchievement.
        liveIncreaseFans.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/DINMittelschrift_Alternate.otf"));
        blueDiamond.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/DINMittelschrift_Alternate.otf"));
        liveTotalWatcher.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/DINMittelschrift_Alternate.otf"));
        liveTotalTime.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/DINMittelschrift_Alternate.otf"));
        setBackgroudImage();
        ICoreManagerBase.getCore(IHiidoStatisticCore.class)
                .sendEventStatistic(LoginUtil.getUid(), "1903", "0001");
        // Fills the stats area or shows the kick-off dialog first. The leave-type check below runs
        // afterwards, so its visibility choice for mErrorEndText replaces the one set by
        // initNormalDateView.
        if (isKickOff) {
            initKickOffDateView();
        } else {
            initNormalDateView();
        }

        // For these two leave types the stats block is swapped for the error text, watchers show
        // 0, and a dialog using str_kicked_by_other_client is queued. The intent's error message
        // replaces the layout's text only when it is present and not blank.
        if ((mLeaveType == 11) || (mLeaveType == 12)) {
            mNormalEndLeave.setVisibility(View.GONE);
            mErrorEndText.setVisibility(View.VISIBLE);
            initWatchNumView(0);
            if (getIntent().hasExtra(MobileLiveConstant.MOBILE_LIVE_ERROR_MSG)
                    && !BlankUtil.isBlank(getIntent().getStringExtra(MobileLiveConstant.MOBILE_LIVE_ERROR_MSG))) {
                mErrorEndText.setText(getIntent().getStringExtra(MobileLiveConstant.MOBILE_LIVE_ERROR_MSG));
            }
            getDialogLinkManager().showDialog(new OkDialog(getString(R.string.str_kicked_by_other_client), false, new OkDialogListener() {
                public void onOk() {
                    MLog.info(TAG, "STOP_LIVE_BY_MULTI_KICK : ok clicked");
                }
            }));
            MLog.info("leave_debug", "enter in dialog, mLeveType= " + mLeaveType);
        } else if (mLeaveType == 10) {
            // The leave type is passed to the login API both as a number and as the bytes of its
            // decimal string; the call is skipped if no LoginApi is registered.
            if (CoreApiManager.getInstance().getApi(LoginApi.class) != null) {
                CoreApiManager.getInstance().getApi(LoginApi.class).dokickoff(this, String.valueOf(mLeaveType).getBytes(), mLeaveType, mAnchorUid, false, true, "");
            }
        } else {
            mErrorEndText.setVisibility(View.GONE);
        }
    }

    private void initNormalDateView() {
        // -1 followers marks a broadcast that ended with an error. In that case the error text is
        // shown and watchers show 0. Otherwise the intent's guest count is shown through
        // wrapShowData, for example 15050 shows as 1.5W.
        if (mGuanzhuCount == MOBILE_LIVE_ERROR_INTERENT) {
            mNormalEndLeave.setVisibility(View.GONE);
            mErrorEndText.setVisibility(View.VISIBLE);
            initWatchNumView(0);
            if (getIntent().hasExtra(MobileLiveConstant.MOBILE_LIVE_ERROR_MSG)
                    && !BlankUtil.isBlank(getIntent().getStringExtra(MobileLiveConstant.MOBILE_LIVE_ERROR_MSG))) {
                mErrorEndText.setText(getIntent().getStringExtra(MobileLiveConstant.MOBILE_LIVE_ERROR_MSG));
            }
        } else {
            mErrorEndText.setVisibility(View.GONE);
            initWatchNumView(mMobileGuestNum);
        }
    }

    private void initWatchNumView(long number) {
        if (liveTotalWatcher != null) {
            liveTotalWatcher.setText(wrapShowData(number));
        }
    }
    private void initLiveTimeView(long number) {
        if (number > 0) {
            liveTotalTime.setVisibility(View.VISIBLE);
            liveTotalTime.setText(formatFromMillisToTime(number));
        } else {
            liveTotalTime.setVisibility(View.INVISIBLE);
        }
    }

    private void initKickOffDateView() {
        initWatchNumView(0);
        // If the privacy-reason extra is missing, the default true sends the page into the privacy
        // dialog. Its OK button opens the configured privacy URL in a web view, or
        // UriProvider.PROCY_URL when the config is empty. The button label falls back to a string
        // resource in the same way. Otherwise a plain OK dialog with the kick-off message is
        // shown.
        if (getIntent().getBooleanExtra(MobileLiveConstant.MOBILE_LIVE_KICKOFFLEAVE_BY_PRICY, true)) {
            String pricyNameConfig = ICoreManagerBase.getCore(IMobileLiveCore.class).getPricyBtnName();
            getDialogLinkManager().showDialog(new FeedbackOkCancelColorDialog(mErrorMsg, TextUtils.isEmpty(pricyNameConfig) ? getString(R.string.default_pricy_btn_name) : pricyNameConfig, "知道了", false, false, new DialogLinkManager.OkCancelDialogListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onOk() {
                    String configUrl = ICoreManagerBase.getCore(IMobileLiveCore.class).getPricyUrl();
                    CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toJSSupportedWebView(MobileLiveLeaveActivity.this, TextUtils.isEmpty(configUrl) ? UriProvider.PROCY_URL : configUrl);
                }
            }, new FeedbackDialogListener() {
                @Override
                public void gotoFeedbackServerCenter() {
                    MobileLiveFeedback.gotoFeedbackServerCenter(MobileLiveLeaveActivity.this, 1, 3);
                }
            }, Publess.of(MobileLiveConfigData.class).getData().showFeedback));
        } else {
            getDialogLinkManager().showDialog(new OkDialog(mErrorMsg, false, false, null));
        }
    }

    private void initDialogKnow() {
        // Shown only when the sender set the flag and also supplied a non-empty message. It is
        // queued through the same dialog link manager as any kick-off dialog shown before it.
        if (isShowKnowDialog && !TextUtils.isEmpty(dialogMessage)){
            getDialogLinkManager().showDialog(new FeedbackOkDialog(dialogMessage, "我知道了", getResources().getColor(R.color.color_black), false, false, new DialogLinkManager.OkDialogListener() {
                @Override
                public void onOk() {

                }
            }, new FeedbackDialogListener() {
                @Override
                public void gotoFeedbackServerCenter() {
                    MobileLiveFeedback.gotoFeedbackServerCenter(MobileLiveLeaveActivity.this, 1, 4);
                }
            }, Publess.of(MobileLiveConfigData.class).getData().showFeedback));
        }
    }

    private void setBackgroudImage() {
        final Bitmap bitmap = ICoreManagerBase.getCore(IMobileLiveCore.class).getMobileLiveCachedVideoScreenshot();
        if(MLog.isLogLevelAboveDebug()){
            MLog.debug("leave_debug", "开播封面" +liveAvatarUrl);
        }
        // A cached screenshot from the live session is preferred. Blurring is posted with zero
        // delay, so it runs on a later message, after onCreate returns. Without a screenshot, the
        // replay background URL is loaded with a blur transform and a default drawable as
        // placeholder. If neither exists the layout's own background stays.
        if (bitmap != null) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    recycleImageView.setImageBitmap(NativeBlurProcess.blur(bitmap, BLUR_RADIUS, false));
                }
            }, 0);
        } else if (!FP.empty(mBgImgUrl)) {
            ImageLoader.Builder.obtain(recycleImageView, mBgImgUrl, R.drawable.mobile_live_leave_bg).setTransform(
                    new YYBitmapTransformation[] {new YYBlurBitmapTransformation(BLUR_RADIUS)}).load();
        }
        if (!FP.empty(liveAvatarUrl))
            ImageLoader.loadImage(liveAvatar, liveAvatarUrl);
    }

    /**
     * Treats the input as seconds, not milliseconds. For example, 3725 gives hour 1, minute 2 and
     * second 5, which prints as 01:02:05. Hours are not capped at 24.
     */
    public String formatFromMillisToTime(long time) {
        int hour;
        int minute;
        int second;
        hour = (int) (time / 3600);
        minute = (int) (time % 3600) / 60;
        second = (int) (time % 3600) % 60;
        return formatFromIntToString(hour) + ":" + formatFromIntToString(minute) + ":" + formatFromIntToString(second);
    }

    /**
     * Pads single-digit values to two characters, so 5 becomes 05 while 123 stays 123. A negative
     * single digit such as -5 has length 2 and is not padded.
     */
    public String formatFromIntToString(int time) {
		String num = time + "";
		if (num.length() == 1) {
	        num = "0" + num;
	    }
		return num;
    }

    /**
     * Besides answering the question, this joins the descant channel whenever both ids are
     * positive. finish relies on that side effect.
     */
    private boolean isDescantLive() {
        if (getIntent() != null) {
            long descantTopSid = getIntent().getLongExtra(MobileLiveConstant.DESCANT_TOP_SID, 0L);
            long descantSubSid = getIntent().getLongExtra(MobileLiveConstant.DESCANT_SUB_SID, 0L);
            if (descantTopSid > 0 && descantSubSid > 0) {
                JoinChannelIntent.instance(descantTopSid, descantSubSid).src("15").build().joinChannel(this);
                return true;
            }

        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        if (isDescantLive()) {
            MLog.info(TAG, "onDestroy, back to channel");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the cached screenshot so a later leave page does not show this broadcast's
        // frame. onBackHomePageClick clears it earlier on that path.
        ICoreManagerBase.getCore(IMobileLiveCore.class).setMobileLiveCachedVideoScreenshotNull();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.share_btn) {
            // The statistic below is sent on every share click, whether or not the share method
            // runs.
            if(!mIsMobileLiveHost){
                mobileLiveMultiMicShare();
            }
            CoreFactory.getCore(IHiidoStatisticCore.class)
                    .sendEventStatistic(LoginUtil.getUid(), "51501", "0009");
        } else if (id == R.id.back_homepage) {
            // 回首页
            onBackHomePageClick();
        } else if (id == R.id.record_smallvideo) {
            // 录制小视频
            CoreFactory.getCore(IHiidoStatisticCore.class)
                    .sendEventStatistic(LoginUtil.getUid(), "51501", "0010");
            // The page is finished before recording starts. Recording is skipped if checkNetToast
            // fails, but the page still closes.
            finish();
            startTinyVideo();
        } else if (id == R.id.unSaveReplay) {
            //不保留回看
            CoreFactory.getCore(IHiidoStatisticCore.class)
                    .sendEventStatistic(LoginUtil.getUid(), "51501", "0003");
            // Deletes the replay whose id came from the intent, as a one-item list, and then
            // closes the page.
            List<String> list = new ArrayList<String>();
            list.add(mProgamId);
            ICoreManagerBase.getCore(IMobileLiveCore.class).deleteMobileLiveReplayHistories(list);
            finish();
        }
    }

    private void onBackHomePageClick(){
        CoreFactory.getCore(IHiidoStatisticCore.class)
                .sendEventStatistic(LoginUtil.getUid(), "51501", "0011");
        ICoreManagerBase.getCore(IMobileLiveCore.class).setMobileLiveCachedVideoScreenshotNull();
        ChannelInfo channelInfo = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        // Only for a live-turn session with a current channel whose top sid is positive, that
        // channel is rejoined before finishing. finish may still join the descant channel as well.
        if (mIsLiveTurn && null != channelInfo && channelInfo.topSid > 0) {
            JoinChannelIntent.instance(channelInfo.topSid, channelInfo.subSid).build().joinChannel(this);
        }

        finish();
    }
    //直接跳录制
    private void startTinyVideo(){
        if(!checkNetToast()){
             return;
        }
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "1101", "0002");
        // Recording is started through Small with an action string and extras that the target
        // plugin reads; a bad network stops this before the statistic is sent.
        Intent intent = new Intent("SHENQU_ACTION_VIDEO_RECORD");
        intent.putExtra("KEY", "ToActivityVideoRecord");
        intent.putExtra("key_camera_workflow_strategy", 1);
        Small.startAction(intent, this);
    }

    /**
     * 传入一个数字，将这个数字导致的热度显示到UI上。比如21000会变成2.1W，10000会变成1W，9999会变成9999.
     */
    private String wrapShowData(long hotDegree) {
        String resultStr = hotDegree + "";
        // With one decimal kept, 10000 gives 1.0. The first regex strips the trailing zero,
        // leaving "1.", and the second strips the dot, leaving "1". A value such as 15050 rounds
        // to 1.5 and keeps its decimal. Values under 10000 are returned unchanged.
        double temp = hotDegree / 10000.0;
        if (temp >= 1) {
            temp = Math.round(temp * 10) / 10.0;
            resultStr = temp + "";
            if (resultStr.indexOf(".") > 0) {
                resultStr = resultStr.replaceAll("[0]$", "");
                resultStr = resultStr.replaceAll("[.]$", "");
            }
            resultStr = resultStr + "W";
        }
        return resultStr;
    }

    @BusEvent(sync = true)
    public void isNeedRecordResponse(IMobileLiveClient_isNeedRecordResponse_EventArgs e) {
        boolean isNeed = e.getIsNeed();
        // The reply can arrive after the page is gone, so it is dropped once the activity is no
        // longer valid.
        if(!checkActivityValid()) {
            return;
        }
        // The discard-replay link and the lessShare text are kept mutually exclusive. A kept
        // replay shows the link, and no replay shows the text.
        if (isNeed) {
            if (mUnSaveMobileLiveTv != null) {
                mUnSaveMobileLiveTv.setVisibility(View.VISIBLE);
            }
            if (lessShare != null) {
                lessShare.setVisibility(View.GONE);
            }
        }  else {
            if (mUnSaveMobileLiveTv != null) {
                mUnSaveMobileLiveTv.setVisibility(View.GONE);
            }
            if (lessShare != null) {
                lessShare.setVisibility(View.VISIBLE);
            }
        }
    }

    public void mobileLiveMultiMicShare () {
    }

    @BusEvent(sync = true)
    public void onGetLiveOverAchievement(IMobileLiveClient_onGetLiveOverAchievement_EventArgs e) {
        Uint32 liveCountNum = e.getLiveCountNum();
        Uint32 liveTotalTimeNum = e.getLiveTotalTimeNum();
        Uint32 liveTotalWatcherNum = e.getLiveTotalWatcherNum();
        int liveIncreaseFansNum = e.getLiveIncreaseFansNum();
        int liveBlueDiamond = e.getLiveBlueDiamond();
        String formatLine1 = e.getFormatLine1();
        String formatLine2 = e.getFormatLine2();
        String sharedId = e.getSharedId();
        Map<String, String> extendMap = e.getExtendMap();
        sharedKey = sharedId;
        if (!StringUtils.isEmpty(sharedKey)){
            shareButton.setVisibility(View.VISIBLE);
        }
        MLog.info(TAG, "onGetLiveOverAchievement sharedKey :" + sharedKey);

        liveAchievementMsg = formatLine1;
        liveOfficicalRecomendMsg = formatLine2;
        mAnchorLiveCount = liveCountNum.longValue();
        if (liveTotalTime != null) {
            liveTotalTime.setText(formatFromMillisToTime(liveTotalTimeNum.longValue()));
        }
        if (liveTotalWatcher != null) {
            liveTotalWatcher.setText(String.valueOf(liveTotalWatcherNum.longValue()));
        }
        if (liveIncreaseFans != null) {
            liveIncreaseFans.setText(String.valueOf(liveIncreaseFansNum));
        }
        if (blueDiamond != null) {
            blueDiamond.setText(String.valueOf(liveBlueDiamond));
        }
        // With a count of zero the server's first line carries the wording. Splitting on digit
        // runs, "You ran 5 shows" gives "You ran " and " shows" for the side views, while the
        // middle view shows the count itself. A line with no digits splits into one piece and is
        // shown whole in liveCount, with the side views hidden. Only the first two pieces are
        // used.
        if(liveCountNum.longValue() == 0){
            String[] s = liveAchievementMsg.split("\\d+");
            if(s.length == 1){
                liveCountLeft.setVisibility(View.GONE);
                liveCountRight.setVisibility(View.GONE);
                liveCount.setText(liveAchievementMsg);
            } else {
                if (liveCountLeft != null) {
                    liveCountLeft.setVisibility(View.VISIBLE);
                    liveCountLeft.setText(s[0]);
                }
                if (liveCount != null) {
                    liveCount.setVisibility(View.VISIBLE);
                    liveCount.setTypeface(Typeface
                            .createFromAsset(getAssets(), "fonts/DINMittelschrift_Alternate.otf"));
                    liveCount.setText(String.valueOf(liveCountNum.longValue()));
                }
                if (liveCountRight != null) {
                    liveCountRight.setVisibility(View.VISIBLE);
                    liveCountRight.setText(s[1]);
                }
            }
        } else if(liveCountNum.longValue() > 0) {
            if (liveCountLeft != null) {
                liveCountLeft.setVisibility(View.VISIBLE);
                liveCountLeft.setText("这是你的第");
            }
            if (liveCount != null) {
                liveCount.setVisibility(View.VISIBLE);
                liveCount.setTypeface(Typeface
                        .createFromAsset(getAssets(), "fonts/DINMittelschrift_Alternate.otf"));
                liveCount.setText(String.valueOf(liveCountNum.longValue()));
            }
            if (liveCountRight != null) {
                liveCountRight.setVisibility(View.VISIBLE);
                liveCountRight.setText("次直播");
            }
        }

        if (officialRecommend != null) {
            officialRecommend.setText(liveOfficicalRecomendMsg);
        }

        // The extend map may add a bottom link; this runs after the stats, so a missing or
        // disabled link leaves them as set.
        handleExtendMapData(extendMap);
    }

    private void handleExtendMapData(Map<String, String> extendMap) {
        if (extendMap == null) {
            return;
        }
        String show = extendMap.get("bottom_show");
        // The link is shown only when bottom_show equals "1", ignoring case; any other value or a
        // missing key leaves the layout hidden.
        if (!"1".equalsIgnoreCase(show)) {
            MLog.info(TAG, "bottom_show not found");
            return;
        }
        // On devices with a navigation bar the link layout is given a 5dp bottom margin.
        if (CommonUtils.checkDeviceHasNavigationBar(this)){
            RelativeLayout.LayoutParams  params= (RelativeLayout.LayoutParams) mBottomJumpLinkLayout.getLayoutParams();
            params.bottomMargin=LabelUtils.dipToPx(this,5);
            mBottomJumpLinkLayout.setLayoutParams(params);
        }
        mBottomJumpLinkLayout.setVisibility(View.VISIBLE);
        String iconUrl = extendMap.get("bottom_icon");
        String text = extendMap.get("bottom_text");
        final String jumpUrl = extendMap.get("bottom_href");
        // The icon, text and target are each optional. A missing icon or text keeps the layout's
        // defaults, and without a target the layout is shown but has no click listener.
        if (!TextUtils.isEmpty(iconUrl)) {
            MLog.info(TAG, "icon url: %s", iconUrl);
            ImageLoader.loadImage(mBottomLinkImageView, iconUrl);
        }
        if (!TextUtils.isEmpty(text)) {
            mBottomLinkTextView.setText(text);
        }
        if (!TextUtils.isEmpty(jumpUrl)) {
            MLog.info(TAG, "jump url: %s", jumpUrl);
            mBottomJumpLinkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "";
                    try {
                        // The encoded URL is used only in the statistic properties; navigation
                        // below uses the raw URL. If encoding fails, the statistic gets an empty
                        // string and navigation still happens.
                        url = URLEncoder.encode(jumpUrl, "UTF-8");
                    } catch (Exception e) {
                        MLog.error(TAG, "url encode error", e);
                    }
                    Map<String, String> properties = new HashMap<>();
                    properties.put("key1", String.valueOf(LoginUtil.getUid()));
                    properties.put("key2", url);
                    CoreFactory.getCore(IHiidoStatisticCore.class)
                            .sendEventStatistic(LoginUtil.getUid(), "51501", "0012", properties);
                    ARouter.getInstance().build(Uri.parse(jumpUrl)).navigation(MobileLiveLeaveActivity.this);
                }
            });
        }
    }

    private String getNickName(long uid){
        // A cache miss triggers a detail request and returns "" for now. A cached user gives
        // reserve1 if that is non-empty, otherwise the nickname cut to its first 12 characters,
        // otherwise "".
        UserInfo userInfo = ICoreManagerBase.getCore(IUserCore.class).getCacheUserInfoByUid(uid);
        if (userInfo == null) {
            ICoreManagerBase.getCore(IUserCore.class).requestDetailUserInfo(uid, true);
            return "";
        } else {
            if (userInfo == null) {
                return "";
            } else {
                if (!FP.empty(userInfo.reserve1)) {
                    return userInfo.reserve1;
                } else if (!FP.empty(userInfo.nickName)) {
                    if (userInfo.nickName.length() > 12) {
                        return userInfo.nickName.substring(0, 12);
                    } else {
                        return userInfo.nickName;
                    }
                }
            }
        }
        return "";
    }

    @Override
    protected boolean handleStatusBar() {
        return true;
    }

    private EventBinder mMobileLiveLeaveActivitySniperEventBinder;
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mMobileLiveLeaveActivitySniperEventBinder == null) {
            mMobileLiveLeaveActivitySniperEventBinder =  new MobileLiveLeaveActivity$$EventBinder();
        }
        mMobileLiveLeaveActivitySniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinding is skipped if bind never ran, since the binder is created only in onEventBind.
        if (mMobileLiveLeaveActivitySniperEventBinder != null) {
            mMobileLiveLeaveActivitySniperEventBinder.unBindEvent();
        }
    }
}
