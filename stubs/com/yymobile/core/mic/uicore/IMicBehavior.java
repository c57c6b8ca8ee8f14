// Stand-in for the host's template behaviour: a component that shows the mic queue.
package com.yymobile.core.mic.uicore;

import android.support.v4.app.Fragment;

public interface IMicBehavior {
    Fragment getComponent();
}
