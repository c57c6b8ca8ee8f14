/*
 * Declares how a host drives its home page's task hints: it sets up the effect with a layout and a
 * red-dot view, reports the current tab, forwards resume and pause, and tears the hints down.
 */
package com.yy.mobile.ui.startask;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The task hints of the host's home page as the host drives them: it sets up the effects on its
 * page, tells the tab the user is on ("/YY5LiveIndex/Home", "/Me/Home", ...), and passes on its
 * page's lifecycle.
 */
public interface AbsTaskManager {
    void initTaskEffect(Context context, RelativeLayout layout, View redDotView);

    void setCurrentTag(String currentTag);

    void onResume();

    void onPause();

    void deInit();
}
