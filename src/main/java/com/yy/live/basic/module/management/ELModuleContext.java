/*
 * Holds the state that a component's modules share, set once by the owner through the setters and
 * read by the modules. getView looks up one layer of the module view box on each call and keeps no
 * reference to the layers.
 */
package com.yy.live.basic.module.management;

import android.os.Bundle;
import android.view.ViewGroup;

import com.yy.mobile.ui.basicchanneltemplate.component.Component;

/**
 * What the modules of one component share: the component, its saved state, its module manager
 * and the layers of its module view box.
 */
public class ELModuleContext {
    private Component mComponent;
    private Bundle mSaveInstance;
    private ViewGroup mModuleViewBox;
    private ELModulesManager mModulesManager;

    public Component getComponent() {
        return mComponent;
    }

    public void setComponent(Component component) {
        mComponent = component;
    }

    public Bundle getSaveInstance() {
        return mSaveInstance;
    }

    public void setSaveInstance(Bundle saveInstance) {
        mSaveInstance = saveInstance;
    }

    public void setModuleViewBox(ViewGroup moduleViewBox) {
        mModuleViewBox = moduleViewBox;
    }

    /**
     * Layer {@code index} of the module view box (0 the main layer, 1 the PK and activity layer,
     * 3 the web dialog layer), or null before the view box exists.
     */
    public ViewGroup getView(int index) {
        // ViewGroup.getChildAt returns null for an index outside the children, so an index past
        // the last layer also gives null. A child that isn't a ViewGroup throws ClassCastException
        // on the cast.
        return mModuleViewBox == null ? null : (ViewGroup) mModuleViewBox.getChildAt(index);
    }

    public ELModulesManager getModulesManager() {
        return mModulesManager;
    }

    /**
     * Stores the manager as given; the module manager's getter reads it back.
     */
    public void setModulesManger(ELModulesManager modulesManager) {
        mModulesManager = modulesManager;
    }
}
