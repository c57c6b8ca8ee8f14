// Stand-in for the host's touch handler of the second anchor's strip: it lets the strip's own
// clicks through.
package com.yy.mobile.ui.channeltemplate.template.mobilelive.touchhandler.handler;

import android.view.MotionEvent;
import android.view.View;

import mobile.yy.com.toucheventbus.TouchEventHandler;

public class SecondVideoInfoClickHandler extends TouchEventHandler {
    @Override
    protected boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
