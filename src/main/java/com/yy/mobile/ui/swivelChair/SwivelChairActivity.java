/*
 * Hosts the swivel-chair game screen: onCreate inflates the layout, makes the title bar's back
 * button finish the activity, adds a newly built SwivelChairView to the container and fires the
 * main-open event. Resume, pause and destroy are passed on to that view, and a static flag tracks
 * whether an instance has been created and not yet destroyed.
 */
package com.yy.mobile.ui.swivelChair;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.BasePluginEntLiveActivity;
import com.yy.mobile.ui.widget.SimpleTitleBar;

public class SwivelChairActivity extends BasePluginEntLiveActivity {

    private SimpleTitleBar mTitleBar;
    private RelativeLayout mViewContainerRl;
    private SwivelChairView swivelChairView;
    /**
     * Public and static, so other code can read it without holding the activity; it is set true in
     * onCreate and false after super.onDestroy.
     */
    public static boolean isCreateTurnChairAttachedActivity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreateTurnChairAttachedActivity = true;
        setContentView(R.layout.layout_swivelchair_main);
        initTitleBar();
        mViewContainerRl = (RelativeLayout) findViewById(R.id.view_container_rl);
        swivelChairView = new SwivelChairView(this);
        mViewContainerRl.addView(swivelChairView);
        SCHildoEvent.hildoEvent_MainOpen();
    }
    private void initTitleBar() {
        mTitleBar = (SimpleTitleBar) findViewById(R.id.title_bar_swivelchair);
        mTitleBar.setTitlte("欢乐转椅");
        mTitleBar.setLeftBtn(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwivelChairActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (swivelChairView != null) {
            swivelChairView.onDispose();
        }
        super.onDestroy();
        isCreateTurnChairAttachedActivity = false;
    }

    @Override
    protected void onResume() {
        if (swivelChairView != null) {
            swivelChairView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (swivelChairView != null) {
            swivelChairView.onPause();
        }
        super.onPause();
    }
}
