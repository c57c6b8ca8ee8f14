/*
 * Reacts to hit-icon status and PK loser-gift events for the anchor. It plays a spark animation
 * inside the given container when the hit count reaches its total, and it shows explanatory
 * dialogs capped by counters kept in CommonPref. The constructor registers the object with
 * ICoreManagerBase. destroy unregisters it, destroys the animation controller and dismisses any
 * dialog. The animation and dialog helpers are created lazily and shared by all handlers, and
 * pause and orientationChanged are forwarded only once an animation controller exists.
 */
package com.yy.mobile.ui.gift.guid;

import android.app.Activity;
import android.view.ViewGroup;

import com.duowan.mobile.entlive.events.IGiftClient_onGetStatusOfHitIcon_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_pkLoserGiftInfoNotify_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_pkLoserGiftInfoRsp_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.liveapi.pk.IPkScenenGiftCore;
import com.yy.mobile.liveapi.pk.PkLoserGiftInfo;
import com.yy.mobile.liveapi.pk.PkScenenConfig;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.util.pref.CommonPref;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;

import java.util.HashMap;

public class AnchorHotGiftController implements EventCompat {

    /**
     * Preference keys that count how many times each dialog has been shown. The PK key is shared
     * by both loser-gift handlers, so their dialogs draw from one combined limit.
     */
    public static final String PREF_SHOW_HOT_GIFT_DIALOG = "anchor_show_hot_gift_dialog";
    public static final String PREF_SHOW_PKSENCE_GIFT_DIALOG = "anchor_show_pksence_gift_dialog";

    ViewGroup mContainer;

    Activity mContext;

    /**
     * Created on the first animation and rebuilt when found detached.
     */
    HotGiftAnimPlayController mHotGiftAnimPlayController;

    DialogLinkManager mDialogLinkManager;

    public AnchorHotGiftController(Activity context, ViewGroup container) {
        this.mContext = context;
        this.mContainer = container;
        init();
    }

    private void init() {
        // Paired with removeClient in destroy.
        ICoreManagerBase.addClient(this);
        mDialogLinkManager = new DialogLinkManager(mContext);
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onGetStatusOfHitIcon(IGiftClient_onGetStatusOfHitIcon_EventArgs busEventArgs) {
        int result = busEventArgs.mResult;
        boolean broadcast = busEventArgs.mBroadcast;

        int type = busEventArgs.mType;
        int num = busEventArgs.mNum;
        int totalNum = busEventArgs.mTotalNum;
        boolean showHot = busEventArgs.mShowHot;
        HashMap<String, String> ext = busEventArgs.mExt;

        if (result == 0) {
            // The animation plays once the count reaches the total, but never for a zero count.
            // For example, num 10 with totalNum 10 plays, num 9 with totalNum 10 does not, and num
            // 0 with totalNum 0 does not.
            if (num >= totalNum) {
                if (num > 0) {
                    playAnim();
                }
            }

            // 显示pk皇冠的时候不需要理会
            if (CoreFactory.getCore(IPkScenenGiftCore.class).isShowPkCrown()) {
                // Returning here suppresses only the dialog; the animation above has already been
                // triggered.
                return;
            }

            if (showHot) {
                // The dialog is considered only when showHot is set and the count is still zero.
                if (num == 0) {
                    CommonPref commonPref = CommonPref.instance();
                    int showTimes = commonPref.getInt(PREF_SHOW_HOT_GIFT_DIALOG, 0);
                    // The stored counter caps the dialog at two showings. A stored 0 becomes 1 and
                    // shows, 1 becomes 2 and shows, and from 2 onward nothing is written or shown.
                    if (showTimes < 2) {
                        showTimes++;
                        // The count is written before the dialog is built, so a showing is counted
                        // even if the dialog does not appear.
                        commonPref.putInt(PREF_SHOW_HOT_GIFT_DIALOG, showTimes);

                        if (mDialogLinkManager == null) {
                            mDialogLinkManager = new DialogLinkManager(mContext);
                        }

                        // The message and the title both embed totalNum, so the text matches the
                        // threshold of the current event.
                        StringBuilder msg = new StringBuilder();
                        msg.append("当直播间出现");
                        msg.append("\"热击");
                        msg.append(totalNum);
                        msg.append("\"");
                        msg.append("按钮时,用户在有效时间内累计送出");
                        msg.append(totalNum);
                        msg.append("次,即可爆出惊喜特效");

                        String title = "热击" + totalNum;
                        if (mDialogLinkManager != null) {
                            // Any dialog already open is dismissed first, so only this one is
                            // visible.
                            mDialogLinkManager.dismissDialog();
                            mDialogLinkManager.showTitleAndMessageOkDialog(title, msg.toString(), "知道了",
                                    true, true,
                                    new DialogLinkManager.OkDialogListener() {
                                        public void onOk() {
                                            mDialogLinkManager.dismissDialog();
                                        }
                                    });
                        }
                    }
                }
            }
        }
    }

    @BusEvent(sync = true)
    public void pkLoserGiftInfoRsp(IPKClient_pkLoserGiftInfoRsp_EventArgs busEventArgs) {
        PkLoserGiftInfo pkLoserGiftInfo = busEventArgs.getInfo();

        // Both ids come from the current channel, and the dialog applies only when the loser's top
        // and sub channel ids equal them.
        long topSid = CoreFactory.getCore(IChannelLinkCore.class).getCurrentChannelInfo().topSid;
        long subcid = CoreFactory.getCore(IChannelLinkCore.class).getCurrentChannelInfo().subSid;

        PkScenenConfig pkScenenConfig = CoreFactory.getCore(IPkScenenGiftCore.class).getPkScenenConfig();
        if (pkLoserGiftInfo != null) {
            // A null config, or any state other than 0, skips the dialog.
            if (pkScenenConfig != null && pkScenenConfig.mState == 0) {
                if (pkLoserGiftInfo.ltopcid == topSid && pkLoserGiftInfo.lsubcid == subcid) {
                    // A positive loser effect level triggers the same dialog that
                    // pkLoserGiftInfoNotify shows when loserEf equals 1.
                    if (pkLoserGiftInfo.loserEfLvl > 0) {
                        CommonPref commonPref = CommonPref.instance();
                        int showTimes = commonPref.getInt(PREF_SHOW_PKSENCE_GIFT_DIALOG, 0);
                        // Same two-showing cap as the hot-gift dialog, counted under the PK key. A
                        // stored 2 blocks both this path and the notify path.
                        if (showTimes < 2) {
                            showTimes++;
                            commonPref.putInt(PREF_SHOW_PKSENCE_GIFT_DIALOG, showTimes);
                            if (mDialogLinkManager == null) {
                                mDialogLinkManager = new DialogLinkManager(mContext);
                            }
                            StringBuilder msg = new StringBuilder();
                            msg.append("在欢乐斗结束后用户可以赠送");
                            // The count inserted into the text comes from cfLENNUM on the event's
                            // info.
                            msg.append(pkLoserGiftInfo.cfLENNUM);
                            msg.append("个治疗神油消除贴纸效果，或在30分钟后自己消失。");
                            if (mDialogLinkManager != null) {
                                mDialogLinkManager.dismissDialog();
                            }
                            // The StringBuilder is passed directly as the CharSequence message.
                            mDialogLinkManager.showTitleAndMessageOkDialog("治疗道具", (CharSequence) msg, "我知道了", false, false,
                                    new DialogLinkManager.OkDialogListener() {
                                        public void onOk() {
                                            mDialogLinkManager.dismissDialog();
                                        }
                                    });
                        }
                    }
                }
            }
        }
    }

    @BusEvent(sync = true)
    public void pkLoserGiftInfoNotify(IPKClient_pkLoserGiftInfoNotify_EventArgs busEventArgs) {
        // Mirrors pkLoserGiftInfoRsp step for step, except that it requires loserEf to equal 1
        // instead of a positive loserEfLvl.
        PkLoserGiftInfo pkLoserGiftInfo = busEventArgs.getInfo();

        long topSid = CoreFactory.getCore(IChannelLinkCore.class).getCurrentChannelInfo().topSid;
        long subcid = CoreFactory.getCore(IChannelLinkCore.class).getCurrentChannelInfo().subSid;

        PkScenenConfig pkScenenConfig = CoreFactory.getCore(IPkScenenGiftCore.class).getPkScenenConfig();
        if (pkLoserGiftInfo != null) {
            if (pkScenenConfig != null && pkScenenConfig.mState == 0) {
                if (pkLoserGiftInfo.ltopcid == topSid && pkLoserGiftInfo.lsubcid == subcid) {
                    if (pkLoserGiftInfo.loserEf == 1) {
                        CommonPref commonPref = CommonPref.instance();
                        int showTimes = commonPref.getInt(PREF_SHOW_PKSENCE_GIFT_DIALOG, 0);
                        // Shares the PK counter, so a showing from either handler uses up one of
                        // the two.
                        if (showTimes < 2) {
                            showTimes++;
                            commonPref.putInt(PREF_SHOW_PKSENCE_GIFT_DIALOG, showTimes);
                            if (mDialogLinkManager == null) {
                                mDialogLinkManager = new DialogLinkManager(mContext);
                            }
                            StringBuilder msg = new StringBuilder();
                            msg.append("在欢乐斗结束后用户可以赠送");
                            msg.append(pkLoserGiftInfo.cfLENNUM);
                            msg.append("个治疗神油消除贴纸效果，或在30分钟后自己消失。");
                            if (mDialogLinkManager != null) {
                                mDialogLinkManager.dismissDialog();
                            }
                            mDialogLinkManager.showTitleAndMessageOkDialog("治疗道具", (CharSequence) msg, "我知道了", false, false,
                                    new DialogLinkManager.OkDialogListener() {
                                        public void onOk() {
                                            mDialogLinkManager.dismissDialog();
                                        }
                                    });
                        }
                    }
                }
            }
        }
    }

    private void playAnim() {
        // First use builds the controller, attaches it to the activity and creates its views in
        // the container. A controller that has since been detached is attached and created again
        // before playing.
        if (mHotGiftAnimPlayController == null) {
            mHotGiftAnimPlayController = new HotGiftAnimPlayController();
            mHotGiftAnimPlayController.attach(mContext);
            mHotGiftAnimPlayController.create(null, mContainer);
        } else {
            if (mHotGiftAnimPlayController.isDetached()) {
                mHotGiftAnimPlayController.attach(mContext);
                mHotGiftAnimPlayController.create(null, mContainer);
            }
        }
        // Every call replays the spark asset, including repeated events that still meet the
        // threshold.
        mHotGiftAnimPlayController.playAnim("hot_gift_spark.y2a");
    }

    /**
     * Undoes the registration made in init, destroys the animation controller if one was created,
     * and closes any open dialog.
     */
    public void destroy() {
        ICoreManagerBase.removeClient(this);
        if (mHotGiftAnimPlayController != null) {
            mHotGiftAnimPlayController.destroy();
        }
        if (mDialogLinkManager != null) {
            mDialogLinkManager.dismissDialog();
        }
    }

    /**
     * Before the first animation there is no controller, so pause and orientation changes are
     * ignored.
     */
    public void pause() {
        if (mHotGiftAnimPlayController != null) {
            mHotGiftAnimPlayController.pause();
        }
    }

    public void orientationChanged(boolean landScape) {
        if (mHotGiftAnimPlayController != null) {
            mHotGiftAnimPlayController.orientationChanged(landScape);
        }
    }

    private EventBinder mAnchorHotGiftControllerSniperEventBinder;

    @Override
    public void onEventBind() {
        // Created lazily and kept, so later binds reuse the same binder.
        if (mAnchorHotGiftControllerSniperEventBinder == null) {
            mAnchorHotGiftControllerSniperEventBinder = new AnchorHotGiftController$$EventBinder();
        }
        mAnchorHotGiftControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Unbinding before any bind does nothing.
        if (mAnchorHotGiftControllerSniperEventBinder != null) {
            mAnchorHotGiftControllerSniperEventBinder.unBindEvent();
        }
    }
}
