// Stand-in for the host's core interface IProfileBasicCore (a core the host registers).
package com.yy.mobile.ui.profile.uicore;

import android.view.View;

public interface IProfileBasicCore {
    /** Hides the host's personal page that holds the view. */
    void hidePersonalPageComponent(View view);
}
