/*
 * Connects the PK feature to the live module framework. init sends the component's landscape mode
 * to IPkCore, then creates one PKController for context view 1, attaches it and creates it with
 * the saved state. Later orientation changes update IPkCore and the controller, and dispose
 * destroys the controller. The PK type comes from an optional PKModuleParameter.
 */
package com.yy.live.module.pk;

import android.view.ViewGroup;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.liveapi.pk.IPkCore;
import com.yymobile.core.CoreFactory;

public class PKModule extends ELBasicModule<PKController> {

    private PKController mPKController;

    @Override
    public void init(ELModuleContext moduleContext, String contextId) {
        super.init(moduleContext, contextId);
        ViewGroup parent = (ViewGroup) moduleContext.getView(1);
        IPkCore pkCore=CoreFactory.getCore(IPkCore.class);
        // The mode is read from mComponent, not from a passed flag, and it is set before the
        // controller exists so the core already knows the layout when the PK view starts.
        pkCore.setLandScapeMode(mComponent.isLandScapeMode());
        if (mPKController == null) {
            mPKController = createPresenter();
            mPKController.attach(mContext);
            mPKController.create(moduleContext.getSaveInstance(), parent);
        }
    }

    @Override
    public void onOrientationChanges(boolean islandscape) {
        IPkCore pkCore=CoreFactory.getCore(IPkCore.class);
        // IPkCore gets the component's own mode, while the controller gets the islandscape
        // argument. The two come from different sources.
        pkCore.setLandScapeMode(mComponent.isLandScapeMode());
        if (mPKController != null)
            mPKController.orientationChanged(islandscape);
    }

    @Override
    public void onDispose() {
        super.onDispose();
        if (mPKController != null) {
            mPKController.destroy();
        }
    }

    @Override
    protected PKController createPresenter() {
        super.createPresenter();
        Object object = getInitialParameter();
        PKModuleParameter pkModuleParameter = (PKModuleParameter) object;
        // The initial parameter must be a PKModuleParameter or null, since any other type makes
        // the cast throw. For example, new PKModuleParameter(PK_TYPE_HOST_LIVE) yields
        // PKController(1), and a null parameter yields PKController(0).
        return new PKController(pkModuleParameter != null ? pkModuleParameter.pkType : PKConstant.PK_TYPE_LIVE);
    }


    /**
     * Passed as the module's initial parameter to choose the PK type for the controller.
     */
    public static class PKModuleParameter extends ModuleInitialParameter {


        private int pkType;

        public PKModuleParameter(int pkType) {
            this.pkType = pkType;
        }
    }

}
