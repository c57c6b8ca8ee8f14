// Stand-in for the host's status views of its base pages (loading, no data, reload, network
// error): one at a time, laid over the page's view; a text one runs its listener when tapped.
package com.yy.mobile.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

public class StatusViews {
    private View mStatusView;

    public static View loading(Context context) {
        return context == null ? null : new ProgressBar(context);
    }

    /** A text status with its icon above it (0: none). */
    public static TextView text(Context context, int drawable, String text, View.OnClickListener listener) {
        if (context == null) {
            return null;
        }
        TextView status = new TextView(context);
        status.setText(text);
        status.setCompoundDrawablesWithIntrinsicBounds(0, drawable, 0, 0);
        status.setOnClickListener(listener);
        return status;
    }

    /** Shows the status over the root, in place of the one before; with no root yet, on attach(). */
    public void show(View root, View status) {
        hide();
        mStatusView = status;
        attach(root);
    }

    /** Lays the status that waits for a view over the root. */
    public void attach(View root) {
        if (mStatusView != null && mStatusView.getParent() == null && root instanceof ViewGroup) {
            ((ViewGroup) root).addView(mStatusView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void hide() {
        if (mStatusView != null && mStatusView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mStatusView.getParent()).removeView(mStatusView);
        }
        mStatusView = null;
    }
}
