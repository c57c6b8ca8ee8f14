/*
 * Drives the invincible danmaku input and layer from bus events. A web event opens the input and
 * starts a one-second tick on the handler. The tick counts down both the input's remaining seconds
 * and the cool time after a send, and closes the input when the seconds run out. A send result or
 * a server state event shows or hides the layer fragment. Chat-input events hide and restore the
 * input without stopping the countdown. closeInput and hideLayer are the shared teardown that
 * leaving the channel and onDestroy both call.
 */
package com.yy.live.module.InvincibleDanmu;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.InvincibleDanmuSendResultEventArgs;
import com.duowan.mobile.entlive.events.WebOpenDanmuInputLayoutEventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.invincibledanmu.IInvincibleDanmuCore;
import com.yymobile.core.invincibledanmu.InvincibleDanmuStateEventArgs;

/**
 * Invincible danmaku in the room: a web page opens its input (with the page's placeholder, for
 * countdown seconds, one send per cool time); a send goes to the invincible danmaku core. The
 * invincible layer (InvinciblelDanMuComponent) shows once a send went through and while the
 * server says the channel's invincible danmaku runs. The input gives way to the chat input;
 * leaving the channel closes both.
 */
public class InvincibleDanmuController extends AbstractViewController {
    private static final String TAG = "InvincibleDanmuController";
    private static final String LAYER_TAG = "InvincibleDanmuLayer";

    /**
     * Created on the first bind and reused, so binding again after an unbind doesn't build a new
     * binder.
     */
    private InvincibleDanmuController$$EventBinder mBinder;
    private View mLayer;
    private View mInputLayout;
    private EditText mInput;
    private TextView mCountdown;
    private TextView mSend;
    /** Seconds the input stays open, and of the cool time after a send. */
    private int mSecondsLeft;
    /**
     * The cool time from the last web call, floored at 0. mCoolLeft is the part of it still left,
     * and 0 means the send button is on.
     */
    private int mCoolTime;
    private int mCoolLeft;
    /**
     * Kept so that a web call made while the chat input is up opens the countdown with the input
     * still hidden.
     */
    private boolean mChatInputShowing;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // For example, countdown 3 and cool time 2, with a send right after opening: tick 1
            // leaves cool 1 and 2 seconds, tick 2 leaves cool 0 and 1 second, and tick 3 reaches 0
            // seconds and closes the input.
            if (mCoolLeft > 0) {
                mCoolLeft--;
            }
            // Counts down only while the remaining seconds are above 0. Reaching 0 closes the
            // input and returns without posting again, which ends the loop.
            if (mSecondsLeft > 0 && --mSecondsLeft == 0) {
                closeInput();
                return;
            }
            updateInput();
            // The runnable posts itself again each second; this is what keeps the countdown
            // running.
            getHandler().postDelayed(this, 1000);
        }
    };

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the controller base takes care of placing the view.
        return inflater.inflate(R.layout.layout_invincible_danmu, container, false);
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        mLayer = view.findViewById(R.id.invincible_danmu_layer);
        mInputLayout = view.findViewById(R.id.invincible_danmu_input_layout);
        mInput = view.findViewById(R.id.invincible_danmu_input);
        mCountdown = view.findViewById(R.id.invincible_danmu_countdown);
        mSend = view.findViewById(R.id.invincible_danmu_send);
        mSend.setOnClickListener(v -> send());
    }

    @Override
    public void onEventBind() {
        if (mBinder == null) {
            mBinder = new InvincibleDanmuController$$EventBinder();
        }
        mBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mBinder != null) {
            mBinder.unBindEvent();
        }
    }

    public void webCallDanmuInputLayout(WebOpenDanmuInputLayoutEventArgs args) {
        MLog.info(TAG, "webCallDanmuInputLayout enable=%d countdown=%d cooltime=%d", args.getEnable(),
                args.getCountdown(), args.getCooltime());
        // The input closes unless enable is exactly 1 and the countdown is positive. A null root
        // view means the views below don't exist yet.
        if (args.getEnable() != 1 || args.getCountdown() <= 0 || mRootView == null) {
            closeInput();
            return;
        }
        mInput.setHint(args.getPlaceholder());
        mSecondsLeft = args.getCountdown();
        // A negative cool time becomes 0, so sends are then never blocked.
        mCoolTime = Math.max(0, args.getCooltime());
        // Each open starts with no cool time left, even if a previous send's cool time was still
        // running.
        mCoolLeft = 0;
        mInputLayout.setVisibility(mChatInputShowing ? View.GONE : View.VISIBLE);
        updateInput();
        // Removing before posting keeps only one tick loop. A second web call otherwise would
        // start another loop, and the seconds would fall twice as fast.
        getHandler().removeCallbacks(mTick);
        getHandler().postDelayed(mTick, 1000);
    }

    private void updateInput() {
        // The same seconds string formats both the countdown and, during cool time, the send
        // button's label.
        String seconds = mRootView.getContext().getString(R.string.invincible_danmu_seconds, mSecondsLeft);
        mCountdown.setText(seconds);
        mSend.setEnabled(mCoolLeft == 0);
        mSend.setText(mCoolLeft == 0 ? mRootView.getContext().getString(R.string.invincible_danmu_send)
                : mRootView.getContext().getString(R.string.invincible_danmu_seconds, mCoolLeft));
    }

    private void closeInput() {
        getHandler().removeCallbacks(mTick);
        mSecondsLeft = 0;
        mCoolLeft = 0;
        if (mInputLayout != null) {
            mInputLayout.setVisibility(View.GONE);
        }
    }

    private void send() {
        String text = mInput.getText().toString().trim();
        // Whitespace-only text, or a send during cool time, is ignored with no feedback.
        if (mCoolLeft > 0 || text.isEmpty()) {
            return;
        }
        ICoreManagerBase.getCore(IInvincibleDanmuCore.class).sendInvincibleDanmu(text);
        // The cool time starts when the danmaku is sent, not when the result arrives, so a failed
        // send still has to wait it out.
        mCoolLeft = mCoolTime;
        updateInput();
    }

    public void sendDanmuResult(InvincibleDanmuSendResultEventArgs args) {
        if (mRootView == null) {
            return;
        }
        // A result of 0 clears the input and shows the layer; any other value only shows the
        // server's message as a toast.
        if (args.getResult() == 0) {
            mInput.setText("");
            showLayer();
        } else {
            SingleToastUtil.showToast(args.getMessage());
        }
    }

    public void invincibleDanmuState(InvincibleDanmuStateEventArgs args) {
        if (args.isShow()) {
            showLayer();
        } else {
            hideLayer();
        }
    }

    /**
     * Only the view is hidden; the countdown and cool time keep ticking underneath.
     */
    public void onShowChatInputBroadcast(IChatEmotionClient_onShowChatInputBroadcast_EventArgs args) {
        mChatInputShowing = true;
        if (mInputLayout != null) {
            mInputLayout.setVisibility(View.GONE);
        }
    }

    public void onChatEmotionComponentDismiss(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs args) {
        mChatInputShowing = false;
        // The input comes back only if the countdown hasn't run out while the chat input was open.
        if (mInputLayout != null && mSecondsLeft > 0) {
            mInputLayout.setVisibility(View.VISIBLE);
        }
    }

    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        closeInput();
        hideLayer();
    }

    private FragmentManager fragments() {
        // instanceof is false for a null activity too, so both cases give null and the layer calls
        // do nothing.
        return getActivity() instanceof FragmentActivity ? ((FragmentActivity) getActivity()).getSupportFragmentManager() : null;
    }

    private void showLayer() {
        if (mLayer == null || fragments() == null) {
            return;
        }
        mLayer.setVisibility(View.VISIBLE);
        // The fragment is added under LAYER_TAG, the tag hideLayer removes it by.
        ViewUtils.loadFragment(getActivity(), R.id.invincible_danmu_layer, fragments(), null,
                InvinciblelDanMuComponent.class, LAYER_TAG);
    }

    private void hideLayer() {
        if (mLayer == null || fragments() == null) {
            return;
        }
        // The fragment is removed before the container is hidden, the reverse of showLayer.
        ViewUtils.removeComponent(getActivity(), fragments(), LAYER_TAG, false);
        mLayer.setVisibility(View.GONE);
    }

    public void onOrientationChanges(boolean isLandscape) {
        orientationChanged(isLandscape);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    protected void onDestroy() {
        closeInput();
        hideLayer();
        // Clearing these makes the later null checks in the chat-input handlers and the layer
        // methods skip their work after destruction.
        mLayer = null;
        mInputLayout = null;
    }
}
