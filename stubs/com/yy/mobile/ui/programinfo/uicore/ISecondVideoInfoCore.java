// Stand-in for the host's core interface ISecondVideoInfoCore (a core the host registers).
package com.yy.mobile.ui.programinfo.uicore;

import android.widget.RelativeLayout;

public interface ISecondVideoInfoCore {
    /** Where the host placed the second anchor's strip, or null to let the strip place itself. */
    RelativeLayout.LayoutParams getLayoutParams();
}
