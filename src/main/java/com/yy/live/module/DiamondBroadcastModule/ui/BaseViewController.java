/*
 * Base for modules that inflate their own view. init fills the module context, component and
 * activity itself, registers with ICoreManagerBase, and then calls the subclass init hook.
 * Subclasses inflate layouts through inflaterView and must assign mRoot. They also supply portrait
 * and landscape layout params, which orientation changes apply to mRoot. The class adds visibility
 * toggles, core lookup and a network check that shows a toast when offline.
 */
package com.yy.live.module.DiamondBroadcastModule.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.NetworkUtils;
import com.yymobile.core.IBaseCore;
import com.yymobile.core.ICoreManagerBase;

public abstract class BaseViewController extends ELBasicModule {

    protected RelativeLayout.LayoutParams pp;
    protected RelativeLayout.LayoutParams ll;

    private LayoutInflater inflater;
    private RelativeLayout relativeLayout;

    public View mRoot;
    @Override
    public void init(ELModuleContext moduleContext, String pluginName) {
        // Sets the inherited fields directly rather than calling super.init, so the subclass hook
        // below finds them filled.
        modudleContext = moduleContext;
        mComponent = modudleContext.getComponent();
        mContext = mComponent.getActivity();
        ICoreManagerBase.addClient(this);
        // Used only as the parent for inflation so that correct layout params are built. Inflated
        // views are not attached to it, because attachToRoot is false.
        relativeLayout = new RelativeLayout(getContext());
        inflater = LayoutInflater.from(getContext());
        // Runs last so that the inflater and context already exist when the subclass inflates.
        init();
    }

    protected abstract void init();

    protected View inflaterView(int layoutId) {
        // Valid only after init, because inflater is null before then.
        return inflater.inflate(layoutId, relativeLayout, false);
    }

    @Override
    public void onDispose() {
        super.onDispose();
    }

    /**
     *  show view.
     */
    public void show(){
        // Requires the subclass to have set mRoot; otherwise this throws NullPointerException, as
        // do hide and both layout methods.
        mRoot.setVisibility(View.VISIBLE);
    }

    /**
     * hide view.
     */
    public void hide(){
        // INVISIBLE keeps the view's space in the layout, unlike GONE.
        mRoot.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onOrientationChanges(boolean isLandscape){
        // Each change replaces mRoot's params with the ones the subclass gives for the new
        // orientation.
        if (isLandscape) {
            onLandscapeLayout();
        }else{
            onPortraitLayout();
        }
    }

    protected abstract ViewGroup.LayoutParams getPortraitLayout();

    protected abstract ViewGroup.LayoutParams getLandscapeLayout();

    public void onLandscapeLayout(){
        mRoot.setLayoutParams(getLandscapeLayout());
    }

    /**
     * 初始布局
     */
    public void onPortraitLayout(){
        mRoot.setLayoutParams(getPortraitLayout());
    }

    public <T extends IBaseCore> T getCore(Class<T> coreType){
        return ICoreManagerBase.getCore(coreType);
    }

    /**
     * check net toast
     */
    public boolean checkNetToast(){
        // Returns the strict availability result; when it is false, a toast is shown as a side
        // effect.
        boolean falg = isNetworkAvailable();
        if(!falg){
            Toast.makeText(getContext(),"网络不给力",0).show();
        }
        return falg;
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkStrictlyAvailable(getContext());
    }
}
