/*
 * Base activity for replay screens: it logs its creation, runs the plugin live activity's setup,
 * then sets the replay layout as its content.
 */
package com.yy.mobile.ui.mobilelive;

import android.os.Bundle;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.BasePluginEntLiveActivity;
import com.yy.mobile.util.log.MLog;

public class BaseReplayActivity extends BasePluginEntLiveActivity {

    private static final String TAG = "BaseReplayActivity";

    @Override protected void onCreate(Bundle savedInstanceState) {
        MLog.info(TAG, "dev BaseReplayActivity onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_replay_component_structure);
    }

}
