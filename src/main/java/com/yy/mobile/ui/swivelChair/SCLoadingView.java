/*
 * A vertical view with a spinner above a text line, centred horizontally. Its owner lays it over a
 * page and removes it when the content arrives.
 */
package com.yy.mobile.ui.swivelChair;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The "loading" view laid over a page until its data (or web page) has come: a spinner and a
 * line of text. Its owner removes it.
 */
public class SCLoadingView extends LinearLayout {
    public SCLoadingView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("正在加载...");
        addView(text);
    }
}
