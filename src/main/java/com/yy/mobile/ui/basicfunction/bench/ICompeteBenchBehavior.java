/*
 * A contract for showing and hiding the compete bench popup and for registering the single
 * listener told when it closes.
 */
package com.yy.mobile.ui.basicfunction.bench;

import android.support.v4.app.FragmentManager;

/**
 * The compete bench (竞技榜) popup as the room's component root hands it out by behaviour: shown,
 * hidden, and its listener told when it closes.
 */
public interface ICompeteBenchBehavior {
    interface OnCompeteBenchDismissListener {
        void onCompeteBenchDisMiss();
    }

    void showBenchPopupComponent(FragmentManager fragmentManager, String tag);

    void hideBenchPopupComponent();

    void setListener(OnCompeteBenchDismissListener listener);
}
