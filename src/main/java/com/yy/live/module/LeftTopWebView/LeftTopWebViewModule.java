/*
 * Connects a ComTopLeftCornerNoticeController to the live room module lifecycle, but only when the
 * current scene is ENTERTAINMENT at the time init runs. init builds the controller over the first
 * view of the module context and passes it the optional live-type flag from the initial parameter.
 * Orientation, visibility and dispose calls are then forwarded to that controller. Outside that
 * scene the controller stays null, and each forwarding method skips its call.
 */
package com.yy.live.module.LeftTopWebView;

import android.widget.RelativeLayout;

import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.duowan.mobile.basemedia.watchlive.template.Scene;
import com.yy.live.basic.ELAbsBehaviorComponent;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;

/**
 * 演出页直播间左上角活动组件
 */
public class LeftTopWebViewModule extends ELAbsBehaviorComponent {
    private ComTopLeftCornerNoticeController comTopLeftCornerNoticeController;

    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        super.init(moduleContext, extend);
        // Slot 0 of the module context must hold a RelativeLayout, or this cast throws
        // ClassCastException.
        RelativeLayout relativeLayout = (RelativeLayout) moduleContext.getView(0);
        if(ViewingRoomProcessor.getInstance().getCurrentScene() == Scene.ENTERTAINMENT) {
            // The null check keeps a repeated init from building a second controller over the same
            // layout.
            if (comTopLeftCornerNoticeController == null) {
                comTopLeftCornerNoticeController = new ComTopLeftCornerNoticeController(mContext, relativeLayout, mComponent.getChildFragmentManager());
                // The initial parameter is optional; when it is null, isLiveType is not called on
                // the controller at all.
                LeftTopWebViewModuleParameter leftTopWebViewModuleParameter = (LeftTopWebViewModuleParameter) getInitialParameter();
                if(leftTopWebViewModuleParameter != null) {
                    comTopLeftCornerNoticeController.isLiveType(leftTopWebViewModuleParameter.isLiveType());
                }
            }
        }
    }
    @Override
    public void onOrientationChanges(boolean isLandscape) {
        if (comTopLeftCornerNoticeController != null) {
            comTopLeftCornerNoticeController.onOrientationChanged(isLandscape);
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
        if (comTopLeftCornerNoticeController != null) {
            comTopLeftCornerNoticeController.destroy();
        }
    }

    @Override
    public void setComponentVisibility(int context, int visibility) {
        if (comTopLeftCornerNoticeController != null) {
            comTopLeftCornerNoticeController.setComponentVisibility(visibility);
        }
    }
    /**
     * Initial parameter for this module; its live-type flag is read once in init, and only in the
     * ENTERTAINMENT scene.
     */
    public static class LeftTopWebViewModuleParameter extends ELBasicModule.ModuleInitialParameter {

        private boolean isLiveType;
        public LeftTopWebViewModuleParameter(boolean isLiveType) {
            this.isLiveType = isLiveType;
        }

        public boolean isLiveType() {
            return isLiveType;
        }
    }

}
