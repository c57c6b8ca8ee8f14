/*
 * Builds its two children in code. The back button is pinned to the left edge and stays hidden
 * until setLeftBtn gives it an image and a click handler. The single-line title is centred in the
 * whole bar, so showing the button does not shift the title.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A page's title bar: a back (left) button and a centred title.
 */
public class SimpleTitleBar extends RelativeLayout {
    private final ImageView mLeftBtn;
    private final TextView mTitle;

    public SimpleTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLeftBtn = new ImageView(context);
        // GONE rather than INVISIBLE, so an unused button takes no space and cannot be clicked.
        mLeftBtn.setVisibility(GONE);
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        left.addRule(ALIGN_PARENT_LEFT);
        addView(mLeftBtn, left);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setSingleLine(true);
        LayoutParams title = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        title.addRule(CENTER_IN_PARENT);
        addView(mTitle, title);
    }

    /**
     * Replaces the title text; a long title stays on one line.
     */
    public void setTitlte(String title) {
        mTitle.setText(title);
    }

    public void setLeftBtn(int imageRes, View.OnClickListener listener) {
        mLeftBtn.setImageResource(imageRes);
        mLeftBtn.setOnClickListener(listener);
        mLeftBtn.setVisibility(VISIBLE);
    }
}
