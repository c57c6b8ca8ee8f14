// Stand-in for the host's label widget: a row of tappable labels; the labels that do not fit in
// the row limit (rows of the layout width, by their text widths) are left out.
package com.yy.mobile.ui.widget.labelView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class LabelView extends LinearLayout {
    public interface OnLabelClickListener {
        void onLabelClick(Label label, int index);
    }

    private int mLimitRows = Integer.MAX_VALUE;
    private int mLayoutWidth;
    private OnLabelClickListener mListener;

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setLimitRows(int rows) {
        mLimitRows = rows;
    }

    public void setLayoutWidth(int width) {
        mLayoutWidth = width;
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        mListener = listener;
    }

    public void clearAllLabels() {
        removeAllViews();
    }

    public void addAll(List<Label> labels) {
        float used = 0;
        for (final Label label : labels) {
            final TextView view = new TextView(getContext());
            view.setText(label.text);
            view.setTextColor(label.tagTextColor);
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad / 2, pad, pad / 2);
            float width = view.getPaint().measureText(label.text) + 2 * pad;
            if (mLayoutWidth > 0 && used + width > (float) mLayoutWidth * mLimitRows) {
                break;
            }
            used += width;
            final int index = getChildCount();
            view.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onLabelClick(label, index);
                }
            });
            addView(view);
        }
    }
}
