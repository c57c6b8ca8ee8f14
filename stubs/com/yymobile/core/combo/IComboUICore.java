// Stand-in for the host's core interface IComboUICore (the combo button's UI state; a core the host
// registers).
package com.yymobile.core.combo;

import android.widget.RelativeLayout;

public interface IComboUICore {
    void setComboExtensionBar(RelativeLayout bar);
}
