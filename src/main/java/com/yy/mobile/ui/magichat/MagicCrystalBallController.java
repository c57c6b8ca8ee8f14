/*
 * The view starts hidden. Plug-in queue executions carrying a crystal-ball TurnTableLottoryInfo
 * fill and show it, and a handler fades it out after SHOW_MILLIS. A tap checks login, marks a grab
 * as pending, blocks further taps and asks the turntable core. The answer comes back on the
 * default bus and replaces the tip with the diamonds won or a missed text. mTreasureId and mGiftId
 * carry the shown ball's keys from show to grab, and onPause cancels the fade and hides the view
 * at once.
 */
package com.yy.mobile.ui.magichat;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IQueueClient_onExecute_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.turntable.core.IChannelTurntableCore;
import com.yy.mobile.ui.turntable.info.TurnTableLottoryInfo;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.userinterfaceQueue.QueueMessage;

import java.util.Map;

/**
 * The magic hat module's crystal ball: a treasure broadcast of the crystal-ball gift (queue message
 * with a TurnTableLottoryInfo) shows the ball with the sender for a while; a tap grabs the treasure
 * once (the login dialog when logged out) and the ball shows what the grab got.
 */
public class MagicCrystalBallController extends AbstractViewController {
    /** The crystal-ball gift; the balloon is 401 / 5170 and the hat 402 (inferred: the next one). */
    static final String CRYSTAL_BALL_GIFT_ID = "403";
    /**
     * The ball stays fully visible for 8000 ms, then fades over FADE_MILLIS (240 ms) before it
     * hides.
     */
    private static final long SHOW_MILLIS = 8000;
    private static final long FADE_MILLIS = 240;

    private TextView mUserName;
    private TextView mTip;
    private String mTreasureId;
    /**
     * These hold the keys of the last ball shown; a new ball overwrites them before any tap.
     */
    private String mGiftId;
    /** A grab of this ball waits for its answer; other overlays' answers are not ours. */
    private boolean mGrabbing;
    private EventBinder<MagicCrystalBallController> mBinder;

    private final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            if (mRootView != null) {
                // The fade leaves alpha at 0; show(TurnTableLottoryInfo) sets it back to 1.
                mRootView.animate().alpha(0f).setDuration(FADE_MILLIS).withEndAction(() -> hide());
            }
        }
    };

    @Override
    protected void onCreatePrepare(Bundle savedInstanceState) {
        isInitHidden = true;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.magic_crystal_ball_layout, container, false);
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        mUserName = (TextView) view.findViewById(R.id.tv_crystal_user_name);
        mTip = (TextView) view.findViewById(R.id.tv_crystal_tip);
        view.setOnClickListener(v -> grab());
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onExecute(IQueueClient_onExecute_EventArgs busEventArgs) {
        QueueMessage message = busEventArgs.mMessage;
        // Other queue messages, and lottery infos for any other gift, are ignored.
        if (message != null && message.object instanceof TurnTableLottoryInfo
                && CRYSTAL_BALL_GIFT_ID.equals(((TurnTableLottoryInfo) message.object).giftId)) {
            show((TurnTableLottoryInfo) message.object);
        }
    }

    private void show(TurnTableLottoryInfo info) {
        // A ball that arrives before the view exists is dropped.
        if (mRootView == null) {
            return;
        }
        mTreasureId = info.treasureId;
        mGiftId = info.giftId;
        // Clearing the pending grab keeps a late answer for the previous ball from changing this
        // ball's tip.
        mGrabbing = false;
        mUserName.setText(info.fromName);
        mTip.setText(R.string.crystal_ball_tip);
        // Any running fade is cancelled, and the opacity and clickability that a fade or grab left
        // behind are restored.
        mRootView.animate().cancel();
        mRootView.setAlpha(1f);
        mRootView.setClickable(true);
        show();
        // The timer restarts, so each new ball gets the full 8000 ms.
        getHandler().removeCallbacks(mFadeOut);
        getHandler().postDelayed(mFadeOut, SHOW_MILLIS);
    }

    private void grab() {
        // When logged out, only the login dialog shows; the ball stays clickable and no grab is
        // marked.
        if (!LoginUtil.isLogined()) {
            LoginUtil.showLoginDialog(getActivity());
            return;
        }
        mGrabbing = true;
        // Turning off clicks allows one grab per ball shown.
        mRootView.setClickable(false);
        ICoreManagerBase.getCore(IChannelTurntableCore.class).queryTurnTableGrabChest(mTreasureId, mGiftId);
    }

    @BusEvent(sync = true)
    public void onQueryTurnTableGrabChest(IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs busEventArgs) {
        // Answers are ignored unless a grab from this ball is pending and the view exists.
        if (!mGrabbing || mTip == null) {
            return;
        }
        mGrabbing = false;
        Map<String, String> extendInfo = busEventArgs.getExtendInfo();
        String diamonds = extendInfo == null ? null : extendInfo.get("RED_DIAMOND");
        // Example: result 0 with RED_DIAMOND "50" shows the grabbed text with "50" coloured; a
        // nonzero result or a missing key shows the missed text.
        if (busEventArgs.getResult() == 0 && diamonds != null) {
            String text = getActivity().getString(R.string.crystal_ball_grabbed, diamonds);
            SpannableString tip = new SpannableString(text);
            // The first occurrence of the diamond string in the formatted text is the part that
            // gets coloured.
            int start = text.indexOf(diamonds);
            tip.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.hot_ball_user_name)),
                    start, start + diamonds.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTip.setText(tip);
        } else {
            mTip.setText(R.string.crystal_ball_missed);
        }
    }

    @Override
    protected void onPause() {
        // The fade is cancelled so it cannot run and hide the view after the pause.
        getHandler().removeCallbacks(mFadeOut);
        hide();
    }

    @Override
    public void onEventBind() {
        if (mBinder == null) {
            mBinder = new MagicCrystalBallController$$EventBinder();
        }
        mBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mBinder != null) {
            mBinder.unBindEvent();
        }
    }
}
