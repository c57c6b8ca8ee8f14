// Stand-in for the host's necklace: a bead (a button of the row) and the hooks the necklace calls.
package com.yy.mobile.liveapi.necklace;

import android.view.View;

public abstract class Bead {
    protected final NecklaceContext necklace;

    public Bead(NecklaceContext necklace) {
        this.necklace = necklace;
    }

    public View onCreateView() {
        return null;
    }

    public void onViewCreated(View view) {
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    public void onOrientationChange(boolean isLandscape) {
    }

    public void onVisibleChange(boolean visible, int position) {
    }
}
