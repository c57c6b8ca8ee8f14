/*
 * Gift-send events from the bus start or extend a combo. startCombo stores the gift, count and
 * receiver, writes the combo number, restarts a main-thread countdown and shows the button. A tap
 * resends with the next combo number in the request detail, while the local count waits for the
 * next send event. show and hide keep the static CombleVisibility flag and a combo-state event on
 * the plugin bus in step with the view. hide also releases a task tip held while the button
 * showed. init must run first, because the event handlers do nothing without mRoot.
 */
package com.yy.mobile.ui.widget.comble;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IGiftClient_onSendComboGift_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onSendNewComboGift_EventArgs;
import com.duowan.mobile.entlive.events.IGiftComboClient_onGiftComboTypeState_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ICavalierClient_onRemoveSendTaskTipsRunnable_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onShowTaskFinishTips_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinishDelayTips_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideImmediately_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.gift.GiftComboType;
import com.yymobile.core.gift.IGiftCore;

import java.util.HashMap;
import java.util.Map;

/**
 * The combo button of a paid gift: once the gift core sent the user's gift, the button shows its
 * combo count and counts down; a tap sends the same gift again through the gift core (its answer
 * counts the combo up) and starts the countdown again. The countdown's end, leaving the channel or
 * the gift UI hiding its popups hides it. A task-finish tip waits while it shows.
 */
public class LinkGiftCombleController extends LinkBaseViewController implements EventCompat {
    /** Whether the combo button shows. */
    public static boolean CombleVisibility = false;
    /** Ticks of 100 ms the button waits for a tap. */
    private static final int COUNT_TIME = 30;

    /**
     * Uses the main-looper handler, so the ticks and the views they touch run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One tick every 100 ms: from 30 the text reads 29, 28, and so on, and at 0, 3 seconds after
     * the last restart, the button hides.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mCountTime--;
            mCountText.setText(String.valueOf(mCountTime));
            if (mCountTime > 0) {
                mHandler.postDelayed(this, 100);
            } else {
                hide();
            }
        }
    };
    private Button mComboButton;
    private TextView mCountText;
    private TextView mComboText;
    private int mCountTime;
    /**
     * The gift type, count and receiver of the last send shown, reused as they are by a tap's
     * resend.
     */
    private int mGiftType;
    private int mGiftNum;
    private long mReceiveUid;
    private int mCombo;
    /**
     * The key of a task-finish tip held back while the button shows; null when none waits.
     */
    private String mDelayTipsTaskId;
    private EventBinder mLinkGiftCombleControllerSniperEventBinder;

    @Override
    protected View init() {
        // mRoot is the base class's field; the later handlers test it to know init has run.
        mRoot = inflaterView(R.layout.link_gift_comble_layout);
        mComboButton = (Button) mRoot.findViewById(R.id.link_comble_btn);
        mCountText = (TextView) mRoot.findViewById(R.id.link_comble_count);
        mComboText = (TextView) mRoot.findViewById(R.id.link_comble_num);
        mComboButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAgain();
            }
        });
        // Starts hidden; the first send event shows it.
        mRoot.setVisibility(View.GONE);
        topView.addView(mRoot, getPortraitLayout());
        return mRoot;
    }

    @Override
    public void onEventBind() {
        if (mLinkGiftCombleControllerSniperEventBinder == null) {
            mLinkGiftCombleControllerSniperEventBinder = new LinkGiftCombleController$$EventBinder();
        }
        mLinkGiftCombleControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mLinkGiftCombleControllerSniperEventBinder != null) {
            mLinkGiftCombleControllerSniperEventBinder.unBindEvent();
        }
    }

    /** Another send of the gift shown counts the combo up; another gift starts a new combo. */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onSendComboGift(IGiftClient_onSendComboGift_EventArgs busEventArgs) {
        // Example: showing at combo 3, another send of the same gift type to the same receiver
        // makes 4; another gift or receiver, or a hidden button, starts again at 1.
        boolean same = isShowing() && mGiftType == busEventArgs.getGiftType()
                && mReceiveUid == busEventArgs.getReceiveUid();
        startCombo(busEventArgs.getGiftType(), busEventArgs.getNum(), busEventArgs.getReceiveUid(), same ? mCombo + 1 : 1);
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onSendNewComboGift(IGiftClient_onSendNewComboGift_EventArgs busEventArgs) {
        // The new-combo event brings its own combo count, which is used as given.
        startCombo(busEventArgs.getGiftType(), busEventArgs.getNum(), busEventArgs.getReceiveUid(), busEventArgs.getCombo());
    }

    private void startCombo(int giftType, int num, long receiveUid, int combo) {
        // Events that arrive before init are ignored.
        if (mRoot == null) {
            return;
        }
        mGiftType = giftType;
        mGiftNum = num;
        mReceiveUid = receiveUid;
        mCombo = combo;
        mComboText.setText(getContext().getString(R.string.stream_light_num, combo));
        // Restarting before show means a second send while showing gives a full 3 seconds again.
        restartCountDown();
        if (!isShowing()) {
            show();
        }
    }

    private void restartCountDown() {
        // Removing the old tick first keeps a single chain running; two chains would count down
        // twice as fast.
        mHandler.removeCallbacks(mTick);
        mCountTime = COUNT_TIME;
        mCountText.setText(String.valueOf(mCountTime));
        mHandler.postDelayed(mTick, 100);
    }

    private void sendAgain() {
        // When checkNetToast returns false the tap is ignored, and the countdown keeps running.
        if (!checkNetToast()) {
            return;
        }
        Map<String, String> detail = new HashMap<>();
        // Asks for the combo after the one shown; mCombo itself changes only when the send event
        // comes back.
        detail.put("combo", String.valueOf(mCombo + 1));
        ICoreManagerBase.getCore(IGiftCore.class).sendGift(mGiftNum, mReceiveUid, mGiftType, 0, detail);
        // A tap also restarts the countdown and shakes the button.
        restartCountDown();
        arrowShakeManager.shake(mComboButton);
    }

    @Override
    public void show() {
        super.show();
        CombleVisibility = true;
        // Posts the combo state as true for the BIG type on the plugin bus; hide posts the
        // matching false.
        PluginBus.INSTANCE.get().post(new IGiftComboClient_onGiftComboTypeState_EventArgs(true, GiftComboType.BIG));
        // A tip that was already waiting is held back now that the button shows.
        holdTaskTips();
    }

    @Override
    public void hide() {
        // The tick is removed even when the button is already hidden, so no stale countdown
        // survives.
        mHandler.removeCallbacks(mTick);
        // The flag and the state event change only on a real change from visible to hidden, so
        // repeated hides post nothing.
        if (isShowing()) {
            super.hide();
            CombleVisibility = false;
            PluginBus.INSTANCE.get().post(new IGiftComboClient_onGiftComboTypeState_EventArgs(false, GiftComboType.BIG));
        }
        // Runs on every hide, so a held tip is released even if the button was not showing.
        showCurrentTaskTips();
    }

    private boolean isShowing() {
        return mRoot != null && mRoot.getVisibility() == View.VISIBLE;
    }

    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs) {
        hide();
    }

    @BusEvent(sync = true)
    public void onHideImmediately(IGiftUIListener_onHideImmediately_EventArgs busEventArgs) {
        hide();
    }

    /** The finish tip of task "32" or "256" waits until the button hides. */
    @BusEvent(sync = true)
    public void onTaskFinishDelayTips(ICavalierClient_onTaskFinishDelayTips_EventArgs busEventArgs) {
        String key = busEventArgs.getKey();
        // Only these two task keys are held; other tips are left alone.
        if ("32".equals(key) || "256".equals(key)) {
            mDelayTipsTaskId = key;
            // Posts the remove event at once when the button already shows; otherwise show does it
            // later.
            holdTaskTips();
        }
    }

    private void holdTaskTips() {
        if (isShowing() && !FP.empty(mDelayTipsTaskId)) {
            RxBus.getDefault().post(new ICavalierClient_onRemoveSendTaskTipsRunnable_EventArgs());
        }
    }

    private void showCurrentTaskTips() {
        if (!FP.empty(mDelayTipsTaskId)) {
            // The tip is posted once and then forgotten, so a later hide does not show it again.
            RxBus.getDefault().post(new ICavalierClient_onShowTaskFinishTips_EventArgs(mDelayTipsTaskId));
            mDelayTipsTaskId = null;
        }
    }

    @Override
    public void onDispose() {
        // Hiding first stops the countdown and releases any held tip before the view leaves its
        // parent.
        hide();
        if (mRoot != null && mRoot.getParent() != null) {
            ((ViewGroup) mRoot.getParent()).removeView(mRoot);
        }
        super.onDispose();
    }

    @Override
    protected ViewGroup.LayoutParams getPortraitLayout() {
        // Portrait puts the button 10 dp from the right and 60 dp from the bottom; landscape uses
        // 20 and 20.
        return place(10, 60);
    }

    @Override
    protected ViewGroup.LayoutParams getLandscapeLayout() {
        return place(20, 20);
    }

    private RelativeLayout.LayoutParams place(int rightDp, int bottomDp) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.rightMargin = (int) ResolutionUtils.convertDpToPixel(rightDp, getContext());
        lp.bottomMargin = (int) ResolutionUtils.convertDpToPixel(bottomDp, getContext());
        return lp;
    }
}
