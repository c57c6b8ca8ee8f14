/*
 * Hidden at first, it builds a TextView bubble in onCreateView. Each notice is stored, shown and
 * given a hide timer. mHideTask clears the stored notice and hides the bubble; a tap runs the same
 * task and then calls the dismiss listener. The toast method repeats the notice only while it is
 * still stored, that is, before the timer or a tap has cleared it.
 */
package com.yy.mobile.ui.chatemotion;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.widget.toast.Toast;

/**
 * The moral-quality (人品值) bubble over the chat input: it shows the chat server's violation
 * notice for a few seconds; a tap on it closes the chat input. A notice still up when the input
 * comes back is told again as a toast.
 */
public class CharacterValuesTipController extends AbstractViewController {
    /**
     * 5000 ms: each notice stays up five seconds from its latest arrival.
     */
    private static final long SHOW_MILLIS = 5000;

    public interface OnMakeChatComponentDismissListener {
        void onMakeChatComponentDismiss();
    }

    private OnMakeChatComponentDismissListener mDismissListener;
    private TextView mBubble;
    private String mNotice;
    private final Runnable mHideTask = new Runnable() {
        @Override
        public void run() {
            // Clearing the notice here is what stops onToastMoralQualityStateNotice from repeating
            // a notice that has already gone.
            mNotice = null;
            hide();
        }
    };

    public CharacterValuesTipController(Activity activity, RelativeLayout container) {
        attach(activity);
    }

    public void setOnMakeChatComponentDismissListener(OnMakeChatComponentDismissListener listener) {
        mDismissListener = listener;
    }

    @Override
    protected void onCreatePrepare(Bundle savedInstanceState) {
        // The bubble stays hidden until the first notice calls show().
        isInitHidden = true;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBubble = new TextView(inflater.getContext());
        mBubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHideTask.run();
                if (mDismissListener != null) {
                    mDismissListener.onMakeChatComponentDismiss();
                }
            }
        });
        return mBubble;
    }

    /** Shows the notice in the bubble. */
    public void onTypeCViolationNotice(String notice) {
        // Before onCreateView has made the bubble, notices are dropped, not queued.
        if (mBubble == null || notice == null) {
            return;
        }
        mNotice = notice;
        mBubble.setText(notice);
        show();
        // Removing the pending task first restarts the timer. A notice at 0 s and another at 3 s
        // keeps the bubble up until 8 s.
        getHandler().removeCallbacks(mHideTask);
        getHandler().postDelayed(mHideTask, SHOW_MILLIS);
    }

    /** Tells the notice still up as a toast. */
    public void onToastMoralQualityStateNotice() {
        if (mNotice != null && getActivity() != null) {
            Toast.makeText(getActivity(), mNotice, 0).show();
        }
    }
}
