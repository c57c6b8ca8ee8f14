// Stand-in for the host's multi-window helper: one per activity; lays the watched view out again
// when the multi-window mode changes.
package com.yy.mobile.ui.activity;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class MultiWindowViewModel {
    private static final Map<Activity, MultiWindowViewModel> sModels = new WeakHashMap<>();

    private final List<View> mViews = new ArrayList<>();
    private boolean mInMultiWindowMode;

    public static synchronized MultiWindowViewModel get(Activity activity) {
        MultiWindowViewModel model = sModels.get(activity);
        if (model == null) {
            model = new MultiWindowViewModel();
            sModels.put(activity, model);
        }
        return model;
    }

    public void addActivityLayoutChangeLisenter(View view) {
        mViews.add(view);
    }

    public void updateMultiWindowModeChanged(boolean inMultiWindowMode) {
        mInMultiWindowMode = inMultiWindowMode;
        for (View view : mViews) {
            view.requestLayout();
        }
    }
}
