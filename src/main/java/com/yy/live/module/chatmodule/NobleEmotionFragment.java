/*
 * A Component whose whole view is the treasure_fragment_guide layout; it keeps no state and adds
 * no behavior.
 */
package com.yy.live.module.chatmodule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;

public class NobleEmotionFragment extends Component {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout params and the caller
        // attaches the returned view.
        View mRootView = inflater.inflate(R.layout.treasure_fragment_guide, container, false);
        return mRootView;

    }
}
