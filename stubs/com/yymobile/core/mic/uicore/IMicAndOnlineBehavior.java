// Stand-in for the host's template behaviour: the panel of the mic queue (and online users).
package com.yymobile.core.mic.uicore;

import android.support.v4.app.DialogFragment;

public interface IMicAndOnlineBehavior {
    DialogFragment getComponent();
}
