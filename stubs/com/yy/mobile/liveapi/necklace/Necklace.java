// Stand-in for the host's necklace: the row of beads in a container view. A bead added is created,
// its view made and put in the row, and told whether it shows; a bead asking to hide or show has
// its view hidden or shown and is told so.
package com.yy.mobile.liveapi.necklace;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class Necklace {
    private final FragmentActivity mActivity;
    private final ViewGroup mRow;
    private final List<Bead> mBeads = new ArrayList<>();

    public Necklace(FragmentActivity activity, ViewGroup row) {
        mActivity = activity;
        mRow = row;
    }

    public Bead add(BeadFactory factory) {
        final int position = mBeads.size();
        final View[] view = new View[1];
        final boolean[] visible = {true};
        final Bead[] bead = new Bead[1];
        NecklaceContext context = new NecklaceContext() {
            @Override
            public void requestShowSelf() {
                change(true);
            }

            @Override
            public void requestHideSelf() {
                change(false);
            }

            @Override
            public boolean isVisible() {
                return visible[0];
            }

            private void change(boolean show) {
                visible[0] = show;
                if (view[0] != null) {
                    view[0].setVisibility(show ? View.VISIBLE : View.GONE);
                    bead[0].onVisibleChange(show, position);
                }
            }
        };
        bead[0] = factory.create(context, mActivity.getLifecycle(), new BeadsConfig());
        mBeads.add(bead[0]);
        bead[0].onCreate();
        view[0] = bead[0].onCreateView();
        if (view[0] != null) {
            bead[0].onViewCreated(view[0]);
            view[0].setVisibility(visible[0] ? View.VISIBLE : View.GONE);
            mRow.addView(view[0]);
            bead[0].onVisibleChange(visible[0], position);
        }
        return bead[0];
    }

    public void onOrientationChange(boolean isLandscape) {
        for (Bead bead : mBeads) {
            bead.onOrientationChange(isLandscape);
        }
    }

    public void destroy() {
        for (Bead bead : mBeads) {
            bead.onDestroy();
        }
        mBeads.clear();
        mRow.removeAllViews();
    }
}
