/*
 * Shows and hides a tip over the chat emotion panel when noble emotions cannot be used, either
 * because the noble identity does not qualify or because a send-frequency cooldown is running.
 * show picks the case. The identity case compares the noble type with the core's vulgar tag and
 * overdue state. The cooldown case counts seconds down on the supplied Handler and records the
 * send time in CommonPref. The tip layout is inflated once and then re-attached or removed, and
 * the outcome is broadcast as onEmotionNotUse events on RxBus.
 */
package com.yy.live.module.nobleemotion;

import android.app.Activity;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onEmotionNotUse_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.noble.EntIdentity;
import com.yymobile.core.noble.INNobleCore;
import com.yymobile.core.noble.bean.NobleInfoBean;
import com.yymobile.core.noble.emotion.NobleEmotionParser;
import com.yymobile.core.statistic.IHiidoStatisticCore;

public class NobleChatEmotionTipWindow {

    private static final String TAG = "NobleChatEmotionTipWindow";
    /**
     * Built once when the class initialises, so the key stays tied to the uid returned at that
     * moment.
     */
    private static final String KEY_LAST_EMOTION_TIME = LoginUtil.getUid() + "KEY_LAST_EMOTION_TIME";

    /**
     * Seconds left in the cooldown. It is set from the parsed send frequency, lowered by one on
     * each taskTimer run, and is 0 once the cooldown has run out.
     */
    private int countDownTime;
    private int time;
    private Activity mActivity;
    private View view;
    private RelativeLayout rootView;
    private Handler mHandler;
    private long lastSendEmotionTime;

    /**
     * Static, so it is shared by all instances. The identity case sets it false when it shows the
     * tip and true otherwise; the cooldown case always sets it true.
     */
    public static boolean isUse = true;

    public NobleChatEmotionTipWindow(Activity activity, View parentView, Handler mHandler) {
        this.mActivity = activity;
        this.mParentView = parentView;
        this.mHandler = mHandler;
    }

    /**
     * buildSpannableString switches on the ordinal, so these constants must keep their order.
     */
    public enum ShowType {
        NOBLE_NOT,//身份不用
        SEND_FREQUENCY//发送频率到了上限
    }

    /**
     * 记录显示类型，用于加载内容
     */
    ShowType mShowType = ShowType.NOBLE_NOT;


    private View mParentView;
    private RelativeLayout mLayout;
    private TextView chatEmoitonTipText;

    private SpannableString buildSpannableString() {
        String str = "";
        SpannableString spanStr = null;
        if (MLog.isLogLevelAboveDebug())
            MLog.debug(TAG, "[buildSpannableString] mShowType.ordinal=%d", mShowType.ordinal());
        switch (mShowType.ordinal()) {
            case 0:
                str = "贵族表情,专享尊贵,";
                NobleInfoBean bean = ICoreManagerBase.getCore(INNobleCore.class).getNobleInfoBean();

                if( bean != null ) {
                    // Type 0, or a type above the vulgar tag, gets the first link text. A type
                    // between them gets the other link text only when isNobleOverDue is true, and
                    // a type equal to the tag gets none.
                    if( bean.type == 0 || bean.type > ICoreManagerBase.getCore(INNobleCore.class).getVulgarTag() ) {
                        str += "成为贵族 >";
                    } else if( bean.type > 0 && bean.type < ICoreManagerBase.getCore(INNobleCore.class).getVulgarTag() ) {
                        if( EntIdentity.isNobleOverDue() )
                            str += "续费贵族 >";
                    }
                }

                if (MLog.isLogLevelAboveDebug())
                    MLog.debug(this, "str==%s", str);
                spanStr = new SpannableString(str);
                ForegroundColorSpan span0 = new ForegroundColorSpan(mActivity.getResources().getColor(R.color.white));
                // The fixed prefix is exactly 10 characters long, so the white span covers it and
                // the clickable span takes whatever was appended after it.
                spanStr.setSpan(span0, 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // textview设置点击响应最好设置setmovementmethod
                UrlLinkClickSpan urlLinkClick = new UrlLinkClickSpan();
                spanStr.setSpan(urlLinkClick, 10, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                break;
            case 1:
                // For countDownTime 5 the text is 5秒后可用 and end is 2, so 5秒 is drawn in
                // common_color_1 and the rest in white. The number is fixed when the text is built
                // and is not updated per tick.
                str = String.format("%d秒后可用", countDownTime);
                spanStr = new SpannableString(str);
                int end = str.indexOf("后");
                ForegroundColorSpan span1 = new ForegroundColorSpan(mActivity.getResources().getColor(R.color.common_color_1));
                ForegroundColorSpan span2 = new ForegroundColorSpan(mActivity.getResources().getColor(R.color.white));
                spanStr.setSpan(span1, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(span2, end, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
        }
        return spanStr;
    }

    /**
     * 显示ChatEmotion的不可用提示
     */
    public void show(final ShowType showType) {
        // The parent must be a RelativeLayout, since it is cast below. Without a parent, nothing
        // happens apart from a log line.
        if (mParentView == null) {
            MLog.info(TAG, "ChatEmotion set nobleTip failed !");
            return;
        }
        mShowType = showType;
        rootView = (RelativeLayout) mParentView;
        if (showType == ShowType.SEND_FREQUENCY) {
            long currentTime = System.currentTimeMillis();
            // Used as the cooldown length in seconds, since taskTimer ticks every 1000 ms.
            int refreshTime = StringUtils.safeParseInt(NobleEmotionParser.getInstance().getSendFrequency());
            lastSendEmotionTime = CommonPref.instance().getLong(KEY_LAST_EMOTION_TIME);
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG,"show lastSendEmotionTime=%d,currentTime=%d,countDownTime=%d", lastSendEmotionTime, currentTime,countDownTime);
            }
            // A stored -1 only starts a new countdown; no tip is shown and no event is posted.
            if (lastSendEmotionTime == -1) {
                countDownTime = refreshTime;
                mHandler.post(taskTimer);
            } else if (countDownTime > 0) {
                showTipWindow();
            } else {
                // A finished countdown is restarted, and a true event is posted before the timer
                // starts.
                countDownTime = refreshTime;
                RxBus.getDefault().post(new IEntIdentityClient_onEmotionNotUse_EventArgs(true));
                mHandler.post(taskTimer);
            }
            // Recorded in every branch. The stored value is only ever compared with -1, so the
            // countdown, not the elapsed time, decides the branch.
            lastSendEmotionTime = currentTime;
            CommonPref.instance().putLong(KEY_LAST_EMOTION_TIME, lastSendEmotionTime);
            isUse = true;
        } else if (showType == ShowType.NOBLE_NOT) {
            NobleInfoBean bean = ICoreManagerBase.getCore(INNobleCore.class).getNobleInfoBean();
            if( bean != null ) {
                // For example, with a vulgar tag of 7, type 0 or type 8 shows the tip, type 3
                // shows it only if isNobleOverDue, and type 7 removes it. A null bean changes
                // nothing.
                if( (bean.type > 0 && bean.type < ICoreManagerBase.getCore(INNobleCore.class).getVulgarTag()
                        && EntIdentity.isNobleOverDue())
                        || bean.type == 0 || bean.type > ICoreManagerBase.getCore(INNobleCore.class).getVulgarTag() ) {
                    showTipWindow();
                    isUse = false;
                } else {
                    isUse = true;
                    hintView();
                    RxBus.getDefault().post(new IEntIdentityClient_onEmotionNotUse_EventArgs(true));
                }
            }
        }
    }

    /**
     * 显示TipWindow到parentView
     */
    private void showTipWindow() {
        // Inflated and added, centred, only on the first call. Later calls re-attach the same view
        // through addTipWindow.
        if (mLayout == null) {
            if (MLog.isLogLevelAboveDebug())
                MLog.debug(this, "[show],come on");
            mLayout = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.layout_noble_chat_emotion_window, null);
            chatEmoitonTipText = (TextView) mLayout.findViewById(R.id.chat_emotion_tv_other);
            chatEmoitonTipText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (MLog.isLogLevelAboveDebug())
                        MLog.debug(NobleChatEmotionTipWindow.this, "onLongClick");
                    return true;
                }
            });
            chatEmoitonTipText.setMovementMethod(LinkMovementMethod.getInstance());//设置可点击
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            rootView.addView(mLayout, params);
        } else {
            if (MLog.isLogLevelAboveDebug())
                MLog.debug(this, "else==[show],come on");
            addTipWindow();
        }
        view = mLayout.findViewById(R.id.noble_emotion_not_use_window);
        view.setVisibility(View.VISIBLE);
        chatEmoitonTipText.setText(buildSpannableString());
        // Posts false every time the tip is shown; the timer and the identity case that allows
        // emotions post true.
        RxBus.getDefault().post(new IEntIdentityClient_onEmotionNotUse_EventArgs(false));
    }

    /**
     * Counts taskTimer runs since the last hide. The timer removes the tip when the count reaches
     * 2, then resets it to 0.
     */
    int hide = 0;
    /**
     * 隐藏性
     */
    public void hintTipWindow() {
        // Detaches the tip if it is attached and sets isHint, which nothing here clears again.
        // Does nothing before the layout has been inflated.
        if (mLayout != null) {
            if (rootView != null && rootView.indexOfChild(mLayout) != -1) {
                rootView.removeView(mLayout);
            }
            isHint = true;
        }
    }

    private boolean isHint = false;

    public boolean isHint() {
        return isHint;
    }

    /**
     * 隐藏性
     */
    private void hintView() {
        // Does the same removal as hintTipWindow but leaves isHint unchanged.
        if (mLayout != null && rootView != null && rootView.indexOfChild(mLayout) != -1) {
            rootView.removeView(mLayout);
        }
    }

    /**
     * Removing first lets the layout be added back whether or not it was still attached, and
     * places it last among the children. addView reuses the layout params the view kept, so it
     * stays centred.
     */
    public void addTipWindow() {

        if (mLayout != null) {
            rootView.removeView(mLayout);
            rootView.addView(mLayout);
        }

    }

    /**
     * Chooses the first case that matches: the noble page for a user who is not an effective
     * noble, the recharge page for an overdue noble, or the growth page for an honour level below
     * 3. Each case has its own statistic event.
     */
    View.OnClickListener chatEmotionTipOnClicker = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String url = "";
            if( !EntIdentity.isEffectiveNoble() ) {
                url = EntIdentity.appendUrlParams(EntIdentity.WebEntry.open_noble, ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId(),
                        ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid, ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid, LoginUtil.getUid());
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "1602", "0007");
            } else if( EntIdentity.isNobleOverDue() ) {
                url = EntIdentity.appendUrlParams(EntIdentity.WebEntry.channelNobleRecharge, ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId(),
                        ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid, ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid, LoginUtil.getUid());
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "1602", "0008");
            } else if( EntIdentity.currentNobleGrowthInfo.honourLevel < 3L ) {
                url = EntIdentity.appendUrlParams(EntIdentity.WebEntry.moreItemNobleGrowup, ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId(),
                        ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid, ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid, LoginUtil.getUid());
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "1602", "0009");
            }
            if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(NavigationUtilApi.class) != null) {
                CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toJSSupportedWebView(mActivity,url);
            }
        }
    };

    /**
     * The link part of the identity text. It receives taps only through the LinkMovementMethod set
     * in showTipWindow.
     */
    private class UrlLinkClickSpan extends ClickableSpan {
        public UrlLinkClickSpan() {
        }

        @Override
        public void onClick(View widget) {
            if (MLog.isLogLevelAboveDebug())
                MLog.debug(NobleChatEmotionTipWindow.this, "UnderLineClickSpan onclick");
            chatEmotionTipOnClicker.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(mActivity.getResources().getColor(R.color.common_new_color_richtop));
            ds.setUnderlineText(false); // 去掉下划线
        }
    }

    /**
     * Reposts itself every second until countDownTime is 0, then posts a true event and stops.
     * With hide at 0 at the start, the third run, about 2 seconds in, removes the tip, and this
     * repeats every 2 runs.
     */
    private Runnable taskTimer = new Runnable() {
        @Override
        public void run() {
            if (hide == 2) {
                hintTipWindow();
                hide = 0;
            }
            if (countDownTime == 0) {
                RxBus.getDefault().post(new IEntIdentityClient_onEmotionNotUse_EventArgs(true));
                mHandler.removeCallbacks(this);
            } else {
                countDownTime--;
                hide++;
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Only drops the Activity reference. show must not be called after this, because building the
     * tip reads mActivity.
     */
    public void release() {
        if (mActivity != null) {
            mActivity = null;
        }
    }
}
