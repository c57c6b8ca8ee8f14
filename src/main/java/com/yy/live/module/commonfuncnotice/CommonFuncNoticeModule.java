/*
 * Owns a CommonFuncNoticeController for the module's lifetime. init builds it with the component's
 * link dialog manager, attaches the context, and creates it on the module context's fourth view
 * with the saved state. onDispose destroys the controller and clears the field.
 */
package com.yy.live.module.commonfuncnotice;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;

/**
 * 通用小黄条逻辑模块
 */

public class CommonFuncNoticeModule extends ELBasicModule {

    CommonFuncNoticeController commonFuncNoticeController;

    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        super.init(moduleContext, extend);
        // The null check prevents a second controller on a repeated init; since onDispose clears
        // the field, an init after dispose builds a new one.
        if (commonFuncNoticeController == null) {
            /*初始化数据*/
            commonFuncNoticeController = new CommonFuncNoticeController(mComponent.getLinkDialogManager());
            commonFuncNoticeController.attach(mContext);
            commonFuncNoticeController.create(moduleContext.getSaveInstance(), moduleContext.getView(3));
        }
    }

    /**
     * Orientation changes are not passed on to the controller.
     */
    @Override
    public void onOrientationChanges(boolean _isLandscape) {
    }

    @Override
    public void onDispose() {
        super.onDispose();

        if (commonFuncNoticeController != null) {
            commonFuncNoticeController.destroy();
            commonFuncNoticeController = null;
        }
    }
}
