// Stand-in for the host's combo UI core: keeps the bar beside the shown combo button, where the host
// puts its extension buttons (none here).
package com.yymobile.core.combo;

import android.widget.RelativeLayout;

public class ComboUICoreImpl implements IComboUICore {
    private RelativeLayout mComboExtensionBar;

    @Override
    public void setComboExtensionBar(RelativeLayout bar) {
        mComboExtensionBar = bar;
    }
}
