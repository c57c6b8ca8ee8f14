/*
 * Provides the root view of a replay component container by inflating its layout resource.
 */
package com.yy.mobile.ui.mobilelive.replay.uicore;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.yy.mobile.plugin.pluginunionlive.R;

public class ReplayContainer extends AbstractComponentContainer {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves the inflated view unattached, so the framework adds it to the
        // parent itself.
        return inflater.inflate(R.layout.fragment_replay_container, container, false);
    }
}
