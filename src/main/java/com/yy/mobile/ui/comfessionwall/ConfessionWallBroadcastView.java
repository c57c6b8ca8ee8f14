/*
 * A fixed-width banner for one confession: the sender, receiver and gift text sits on the left,
 * and the seconds left sit on the right. The background comes from the bean's type. Its height is
 * the shared container height, and its top margin is given by whoever creates it. setData fills
 * every part at once, and setCountDownTime can then update just the seconds. A tap is passed to
 * the listener until onDisponse clears it.
 */
package com.yy.mobile.ui.comfessionwall;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.ResolutionUtils;

/**
 * The banner of a new confession: "who 送给 whom gift NxM" and the seconds left, on the style's
 * background, as high as the wall's badge and placed at its height. A tap tells the listener.
 */
public class ConfessionWallBroadcastView extends RelativeLayout {

    /**
     * Computed once, when the class loads, from the application context: 250 dp in pixels at that
     * display density.
     */
    public static int BroadCastViewWidth = (int) ResolutionUtils.convertDpToPixel(250, BasicConfig.getInstance().getAppContext());

    private final TextView mContentTv;
    private final TextView mTimeTv;
    private OnBroadcastViewClickListener mListener;

    public ConfessionWallBroadcastView(Context context, int topMargin) {
        super(context);
        // The height comes from ConfessionWallViewManager.commonContainerHeight, so the banner
        // lines up with the wall's badge at the caller's topMargin.
        LayoutParams lp = new LayoutParams(BroadCastViewWidth, ConfessionWallViewManager.commonContainerHeight);
        lp.topMargin = topMargin;
        setLayoutParams(lp);

        mContentTv = new TextView(context);
        mContentTv.setSingleLine();
        mContentTv.setTextSize(10);
        mContentTv.setTextColor(Color.WHITE);
        LayoutParams contentLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentLp.addRule(CENTER_VERTICAL);
        contentLp.leftMargin = (int) ResolutionUtils.convertDpToPixel(8, context);
        addView(mContentTv, contentLp);

        mTimeTv = new TextView(context);
        mTimeTv.setTextSize(9);
        mTimeTv.setTextColor(Color.WHITE);
        mTimeTv.setTypeface(Typeface.DEFAULT_BOLD);
        mTimeTv.setGravity(Gravity.CENTER);
        LayoutParams timeLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        timeLp.addRule(CENTER_VERTICAL);
        // The time text is pinned to the right edge and the content text to the left, each inset
        // by 8 dp and centred vertically.
        timeLp.addRule(ALIGN_PARENT_RIGHT);
        timeLp.rightMargin = (int) ResolutionUtils.convertDpToPixel(8, context);
        addView(mTimeTv, timeLp);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // After onDisponse or before setListener, taps are ignored.
                if (mListener != null) {
                    mListener.onClickBroadCast(v);
                }
            }
        });
    }

    public void setData(WallDetailBean bean) {
        // A null bean leaves the previous background and texts as they were.
        if (bean == null) {
            return;
        }
        setBackgroundResource(ConfessionUtils.getBgLevelDrawableId(bean.type));
        mContentTv.setText(bean.userNick + " 送给 " + bean.anchorNick + " " + bean.giftInfo);
        setCountDownTime(bean.time);
    }

    /** The seconds left; nothing shows once none are. */
    public void setCountDownTime(int time) {
        // For example, 12 shows "12s", while 0 or any negative value empties the text.
        mTimeTv.setText(time > 0 ? time + "s" : "");
    }

    public void setListener(OnBroadcastViewClickListener listener) {
        mListener = listener;
    }

    /**
     * Drops the listener and cancels any property animation running on this view, such as a sweep
     * still in progress.
     */
    public void onDisponse() {
        mListener = null;
        animate().cancel();
    }

    interface OnBroadcastViewClickListener {
        void onClickBroadCast(View view);
    }
}
