// Stand-in for the host's profile UI core: the host's personal page is not here; hiding it is logged.
package com.yy.mobile.ui.profile.uicore;

import android.view.View;

import com.yy.mobile.util.log.MLog;

public class ProfileBasicCoreImpl implements IProfileBasicCore {
    @Override
    public void hidePersonalPageComponent(View view) {
        MLog.info("ProfileBasicCore", "hidePersonalPageComponent");
    }
}
