/*
 * Small-gift combo button with a countdown. Construction inflates the layout, starts a timer on
 * the main looper and posts a bus event saying the small combo is shown. The count goes from 30
 * down to 0 in 100 ms ticks, so an untouched view lasts about 3 seconds. Each press, or each
 * clickSmallCombo call, puts the count back to 30 and first restarts the timer if the count had
 * reached zero. When time runs out, onDestroy stops the timer, disables the button and detaches
 * the view, posting a hidden event if it had a parent, and then a combo-finish event is posted.
 */
package com.yy.mobile.ui.streamlight;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IGiftComboClient_onComboFinish_EventArgs;
import com.duowan.mobile.entlive.events.IGiftComboClient_onGiftComboTypeState_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yymobile.core.gift.GiftComboType;

/**
 * 小礼物combo效果的控件UI
 */
public class SmallComboView extends RelativeLayout {

    private Context mContext;
    private View smallCombo;
    private TextView countTxt1, countTxt2;
    private Button comboBtn;
    private RelativeLayout comboExtensionBar; // 礼物扩展按钮栏目
    /**
     * Ticks left; one tick is 100 ms, so 30 is about 3 seconds.
     */
    private int countTime = 30;
    private SafeDispatchHandler timeHandler;
    /**
     * Public flags read by callers. isTimeOut is true before the first start and after onDestroy.
     * isAddToParentt is set true at construction and false only once onDestroy removes the view.
     */
    public boolean isTimeOut = true;
    public boolean isAddToParentt = false;

    public SmallComboView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public SmallComboView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Main-looper handler, so countdown ticks run on the UI thread.
        timeHandler = new SafeDispatchHandler(Looper.getMainLooper());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflated with a null root, so the layout params are set explicitly on the next line.
        smallCombo = LayoutInflater.from(mContext).inflate(R.layout.giftstreamlight_small_combo_layout, null);
        smallCombo.setLayoutParams(lp);
        addView(smallCombo);
        countTxt1 = (TextView) smallCombo.findViewById(R.id.timeCount1);
        countTxt2 = (TextView) smallCombo.findViewById(R.id.timeCount2);
        comboBtn = (Button) smallCombo.findViewById(R.id.small_combo_btn);

        // 5.0 以上对button的点击动效进行屏蔽
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            comboBtn.setStateListAnimator(null);
        }

        // Returning false lets the button still handle the click, so a listener set through
        // setClickListener fires after this touch code.
        comboBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A countdown that has reached zero schedules no more ticks, so it is
                    // restarted before the reset.
                    if (countTime <= 0) {
                        startTime();
                    }
                    resetTime();
                    comboBtn.setBackgroundResource(R.drawable.smallcombo_press);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    comboBtn.setBackgroundResource(R.drawable.smallcombo_normal);
                }
                return false;
            }
        });
        comboExtensionBar = (RelativeLayout) smallCombo.findViewById(R.id.rl_extension_bar);
        // Counting starts as soon as the view is built.
        startTime();
        isAddToParentt = true;

        // 通知小礼物出来了
        PluginBus.INSTANCE.get().post(new IGiftComboClient_onGiftComboTypeState_EventArgs(true, GiftComboType.SMALL));
    }

    /**
     * 模拟点击一次combo：必要时重新开始计时，并重置倒计时。
     */
    public void clickSmallCombo() {
        // Same restart-and-reset path as a press on the button, but without the background change.
        if (countTime <= 0) {
            startTime();
        }
        resetTime();
    }

    private OnClickListener mListener;

    /**
     * Null listeners are ignored, so this method cannot clear a listener that is already set.
     */
    public void setClickListener(OnClickListener listener) {
        if (comboBtn == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        mListener = listener;
        comboBtn.setOnClickListener(mListener);
    }

    /**
     * Posted through the view so the labels update on the UI thread after a tick.
     */
    private Runnable setCountTxtRunnable = new Runnable() {
        @Override
        public void run() {
            countTxt1.setText(String.valueOf(countTime));
            countTxt2.setText(String.valueOf(countTime));
        }
    };

    private Runnable countTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // From 30, the 30th tick, at 3.0 s, reaches 0 and the 31st, at 3.1 s, ends the combo.
            if (countTime > 0) {
                countTime--;
                post(setCountTxtRunnable);
                timeHandler.postDelayed(countTimeRunnable, 100);
            } else {
                onDestroy();
                PluginBus.INSTANCE.get().post(new IGiftComboClient_onComboFinish_EventArgs());
            }
        }
    };

    /**
     * Resets only the count and the labels; it schedules no ticks, so startTime must run when none
     * are pending.
     */
    private void resetTime() {
        countTime = 30;
        countTxt1.setText(String.valueOf(countTime));
        countTxt2.setText(String.valueOf(countTime));
        isTimeOut = false;
    }

    private void startTime() {
        isTimeOut = false;
        timeHandler.postDelayed(countTimeRunnable, 100);
    }

    public void onDestroy() {
        // Cancels pending ticks and label updates so that neither fires after removal.
        timeHandler.removeCallbacks(countTimeRunnable);
        removeCallbacks(setCountTxtRunnable);
        comboBtn.setEnabled(false);
        mListener = null;
        isTimeOut = true;
        setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup) getParent();
        // The hidden event is posted only when the view was attached, so a second onDestroy does
        // not post it again.
        if (parent != null) {
            parent.removeView(this);
            isAddToParentt = false;

            // 通知小礼物走了
            PluginBus.INSTANCE.get().post(
                    new IGiftComboClient_onGiftComboTypeState_EventArgs(false, GiftComboType.SMALL));
        }
    }

    /**
     * 礼物扩展按钮栏目
     */
    public RelativeLayout getComboExtensionBar() {
        return comboExtensionBar;
    }
}
