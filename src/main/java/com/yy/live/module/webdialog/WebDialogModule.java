/*
 * Hosts the answer-card web dialog. init builds one CommonWebDialogController for the
 * VIEW_STYLE_DOWN_ANSWCARD level and the down_answcard_web_dialog_containter id, with null initial
 * info, then attaches and creates it. Orientation changes are forwarded so the dialog is
 * re-placed, and onDispose destroys the controller.
 */
package com.yy.live.module.webdialog;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yymobile.core.webdialog.WebDialogDataInfo;

public class WebDialogModule extends ELBasicModule {

    CommonWebDialogController commonWebDialogController;

    @Override
    public void init(ELModuleContext context, String extend) {
        super.init(context, extend);
        if (commonWebDialogController == null) {
            commonWebDialogController = new CommonWebDialogController(mComponent.getChildFragmentManager(),
                    R.id.down_answcard_web_dialog_containter, WebDialogDataInfo.VIEW_STYLE_DOWN_ANSWCARD,null);
            commonWebDialogController.attach(mContext);
            commonWebDialogController.create(context.getSaveInstance(), modudleContext.getView(3));
        }
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        if (commonWebDialogController != null) {
            commonWebDialogController.onOrientationChanges(isLandscape);
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
        // Nulling the field after destroyAll lets a later init build a fresh controller.
        if (commonWebDialogController != null) {
            commonWebDialogController.destroyAll();
            commonWebDialogController = null;
        }
    }
}
