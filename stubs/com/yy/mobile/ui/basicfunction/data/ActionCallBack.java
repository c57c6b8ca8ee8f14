// Stand-in for the host's callback of a slide-function menu entry: the entry's view.
package com.yy.mobile.ui.basicfunction.data;

import android.view.View;

public interface ActionCallBack {
    View onSetView();
}
