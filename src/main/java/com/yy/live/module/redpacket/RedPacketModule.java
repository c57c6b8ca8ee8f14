/*
 * Hosts the red packet UI of the live room: init adds a full-size RelativeLayout to the context's
 * first view and hands it, with the module context, to the RedPacketController returned by
 * getInstatnce. setComponentVisibility then shows or hides that container, and onDispose destroys
 * the controller before the base disposal.
 */
package com.yy.live.module.redpacket;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.live.basic.ELAbsBehaviorComponent;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.redpacket.RedPacketController;

public class RedPacketModule extends ELAbsBehaviorComponent {
    public RedPacketController controller;

    ViewGroup parent;
    ViewGroup mRootView;

    @Override
    public void init(ELModuleContext moduleContext, String type) {
        super.init(moduleContext, type);
        // The view at index 0 is the parent that receives the container.
        parent  = (ViewGroup)moduleContext.getView(0);
        // With no component, neither the container nor the controller is created, so the later
        // null checks turn visibility changes and disposal into no-ops.
        if(mComponent!=null){
            mRootView = new RelativeLayout(mComponent.getContext());
            mRootView.setId(R.id.redpacket_container_layout_entlive_module);
            mRootView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            parent.addView(mRootView);
            // The controller is obtained from getInstatnce rather than constructed, then
            // initialised with this module's container.
            controller = RedPacketController.getInstatnce();
            controller.init(mContext,mRootView);
        }
    }

    @Override
    public void onDispose() {
        if (controller != null) {
            controller.destroy();
        }
        super.onDispose();
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {

    }

    @Override
    public void setComponentVisibility(int pageType, int viewVisibility) {
        // The requested visibility is converted through convertToViewVisibility before it is
        // applied.
        if (mRootView != null) {
            mRootView.setVisibility(convertToViewVisibility(viewVisibility));
        }
    }

}
