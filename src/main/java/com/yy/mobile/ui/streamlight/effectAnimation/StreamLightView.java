/*
 * One banner lane for stream-light gifts. play() fills the banner and its count and slides it in,
 * then posts the leave runnable. updateNum() answers each combo by restarting the stay timer.
 * leave() either extends the stay, when the queue holds more combos of the same gift than are
 * shown, or fades the banner out. Only a fade that runs to its end calls end(), which frees the
 * lane and tells both listeners. stop() and cancelFade() clear the fade field before cancelling,
 * so a cancelled fade never reaches end(). All work runs on the main looper.
 */
package com.yy.mobile.ui.streamlight.effectAnimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.streamlight.StreamLightAnimatorListener;
import com.yy.mobile.ui.streamlight.StreamLightListener;
import com.yymobile.core.gift.GiftConfigItemBase;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.GiftContainer;

/**
 * One stream-light lane: a banner with the sender and the gift slides in, stays while the small
 * gift's combos come, then fades out; its count ("x N") shows beside it in the lane's number layer.
 * At its end the gift is ended and the controller polls the next one.
 */
public class StreamLightView extends RelativeLayout {
    /**
     * The banner is first scheduled to leave at IN_MILLIS + STAY_MILLIS, that is 300 + 3000 = 3300
     * ms after play; each combo pushes that to STAY_MILLIS (3000 ms) after the combo.
     */
    public static final long IN_MILLIS = 300;
    public static final long STAY_MILLIS = 3000;
    public static final long OUT_MILLIS = 300;

    private final int index;
    private final StreamLightListener listener;
    private final StreamLightAnimatorListener animatorListener;
    private final TextView nameText;
    private final TextView giftText;
    private final TextView numText;
    /**
     * Uses the main looper, so leave() and the animators run on the UI thread. The single leave
     * instance lets removeCallbacks cancel a pending leave.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable leave = new Runnable() {
        @Override
        public void run() {
            leave();
        }
    };
    private GiftContainer.GiftItem item;
    /**
     * The count now on screen; leave() compares it with item.num to find combos not yet shown.
     */
    private int shownNum;
    /**
     * Whether the host lets the lane be seen; show() makes the views visible only when this is
     * true and a gift is playing.
     */
    private boolean shown = true;
    private Animator slide;
    private Animator fade;

    public StreamLightView(Context context, int index, RelativeLayout numberLayout,
                           StreamLightListener listener, StreamLightAnimatorListener animatorListener) {
        super(context);
        this.index = index;
        this.listener = listener;
        this.animatorListener = animatorListener;
        LayoutInflater.from(context).inflate(R.layout.stream_light_item, this, true);
        setBackgroundResource(R.drawable.stream_light_bg);
        nameText = (TextView) findViewById(R.id.stream_light_name);
        giftText = (TextView) findViewById(R.id.stream_light_gift);
        // The count lives in the shared number layer, not in this banner, so every visibility
        // change must be applied to both views.
        numText = new TextView(context);
        numberLayout.addView(numText);
        setVisibility(INVISIBLE);
        numText.setVisibility(INVISIBLE);
    }

    public boolean isIdle() {
        return item == null;
    }

    /** The gift shown, or null when the lane is idle. */
    public GiftContainer.GiftItem getItem() {
        return item;
    }

    /**
     * Expects the view to be laid out already: the slide start and placeNumber() both read its
     * layout params, and with none the banner does not slide and the count is not moved.
     */
    public void play(GiftContainer.GiftItem gift) {
        item = gift;
        shownNum = gift.num;
        // With no config for the type, the raw type number is shown in place of the gift name.
        GiftConfigItemBase config = GiftConfigParser.getInstance().getGiftConfigItemByType(gift.giftType);
        nameText.setText(gift.fromName);
        giftText.setText(getResources().getString(R.string.stream_light_gift,
                config == null ? String.valueOf(gift.giftType) : config.name));
        numText.setText(getResources().getString(R.string.stream_light_num, gift.num));
        placeNumber();
        // Resets the alpha a previous fade-out may have left at 0.
        setAlpha(1f);
        show();
        // Starts one banner width to the left of its place, so it slides in from the left edge.
        float from = getLayoutParams() == null ? 0 : -getLayoutParams().width;
        slide = ObjectAnimator.ofFloat(this, "translationX", from, 0f).setDuration(IN_MILLIS);
        slide.start();
        handler.postDelayed(leave, IN_MILLIS + STAY_MILLIS);
    }

    /** The shown small gift's count grew: the new count shows and the banner stays longer. */
    public void updateNum() {
        // Skipped when the lane is idle or the count has not changed, so repeated notices for the
        // same count do not restart the timer.
        if (item == null || item.num == shownNum) {
            return;
        }
        shownNum = item.num;
        numText.setText(getResources().getString(R.string.stream_light_num, shownNum));
        // A combo that comes during the fade-out brings the banner back to full alpha, and the
        // cancelled fade no longer ends the gift.
        cancelFade();
        // The count pulses, shrinking from 1.5x to normal width over IN_MILLIS.
        ObjectAnimator.ofFloat(numText, "scaleX", 1.5f, 1f).setDuration(IN_MILLIS).start();
        handler.removeCallbacks(leave);
        handler.postDelayed(leave, STAY_MILLIS);
    }

    /** Hides the lane (e.g. under the chat input) or shows it again; a gift keeps playing. */
    public void setShown(boolean shown) {
        this.shown = shown;
        // Only visibility changes here; the leave timer and the animators keep running while the
        // lane is hidden.
        show();
    }

    /** Stops at once without ending the gift (its queues are emptied or the lane goes away). */
    public void stop() {
        // Neither endStreamLight nor onEndAnimation is called here, because the fade is cleared
        // before it is cancelled.
        handler.removeCallbacks(leave);
        item = null;
        cancelFade();
        if (slide != null) {
            // end() jumps the slide to translationX 0, so the next play starts from a settled
            // view.
            slide.end();
        }
        show();
    }

    private void cancelFade() {
        if (fade != null) {
            // The field is cleared before cancel(), because cancel() calls onAnimationEnd straight
            // away and the listener must see that this fade is no longer current.
            Animator running = fade;
            fade = null;
            running.cancel();
        }
        setAlpha(1f);
    }

    private void show() {
        // Visible only while a gift is playing and the host allows it; an idle lane is always
        // hidden.
        int visibility = item != null && shown ? VISIBLE : INVISIBLE;
        setVisibility(visibility);
        numText.setVisibility(visibility);
    }

    /** The count sits right of the banner, on the banner's line. */
    private void placeNumber() {
        RelativeLayout.LayoutParams lane = (RelativeLayout.LayoutParams) getLayoutParams();
        if (lane == null) {
            return;
        }
        // The count is as tall as the lane. It copies the lane's top or bottom alignment (bottom
        // unless the lane aligns to the top) and its vertical margins.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, lane.height);
        int[] rules = lane.getRules();
        lp.addRule(rules[ALIGN_PARENT_TOP] != 0 ? ALIGN_PARENT_TOP : ALIGN_PARENT_BOTTOM);
        lp.topMargin = lane.topMargin;
        lp.bottomMargin = lane.bottomMargin;
        // Example: a lane with leftMargin 10 and width 200 puts the count at leftMargin 210.
        lp.leftMargin = lane.leftMargin + lane.width;
        numText.setLayoutParams(lp);
    }

    private void leave() {
        if (item == null) {
            return;
        }
        // Asks for the queued small gift with the same key and sender side. If it is this same
        // item and holds more combos than shown, the stay is extended instead of fading.
        GiftContainer.GiftItem waiting = listener.getSmallSLQueue(item.key, item.isSelf);
        if (waiting == item && item.num > shownNum) {
            updateNum();
            return;
        }
        // The fade is kept in a field so that a combo or stop() can cancel it.
        final Animator fadeOut = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).setDuration(OUT_MILLIS);
        fade = fadeOut;
        fadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // a cancelled fade (a combo came) is no longer the lane's fade
                if (fade == fadeOut) {
                    fade = null;
                    end();
                }
            }
        });
        fadeOut.start();
    }

    private void end() {
        GiftContainer.GiftItem done = item;
        // The item is cleared first, so isIdle() is already true when the listeners below run.
        item = null;
        show();
        if (done != null) {
            // The gift is ended with its key and sender side before the controller is told that
            // this lane index has finished.
            listener.endStreamLight(done.key, done.isSelf);
        }
        animatorListener.onEndAnimation(index);
    }
}
