/*
 * Gives modules a default implementation of the ELAbsModule contract. onPreCreateView stores the
 * ELModuleContext, then runs init, which registers with ICoreManagerBase and takes the component's
 * activity and a DialogFactory, and finally calls onEventBind. The shared modudleContext links to
 * the modules manager for back-press subscription, module lookup, initial parameters and event hit
 * tests. Each of these does nothing, or returns null or false, when the context is missing.
 * onDispose reverses set-up and clears the context, while a handler and a presenter are created
 * lazily and cached.
 */
package com.yy.live.basic;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.basic.module.event.BaseModuleEvent;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.basic.module.management.ELModulesManager;
import com.yy.live.helper.DialogFactory;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.util.ActivityUtilKt;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.ylink.bridge.coreapi.LoginApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;

import org.jetbrains.annotations.NotNull;

public abstract class ELBasicModule<P> extends ELAbsModule
        implements EventCompat, BaseModuleEvent.HitChecker {
    private static final String TAG = "ELBasicModule";
    protected FragmentActivity mContext;
    protected Component mComponent;

    protected DialogFactory mDialogFactory;

    protected View mContentView;

    /**
     * Set by onPreCreateView and init and cleared by onDispose; code that reads it checks for null
     * before reaching the modules manager.
     */
    protected ELModuleContext modudleContext;
    private String extendInfoString;
    private Handler mHandler;

    private P mModuleMvpPresenter;


    public static abstract class ModuleInitialParameter {

    }

    /**
     * Looks up parameters by the name of the component the manager is attached to plus this
     * module's name. Returns null when there is no context or manager.
     */
    @Nullable
    protected ModuleInitialParameter getInitialParameter() {
        if (null != modudleContext && modudleContext.getModulesManager() != null) {
            String preModuleName = modudleContext.getModulesManager().getAttachedComponentName();
            return com.yy.moduleconfigs.ModuleInitialParameter.getModuleParamter(preModuleName, getCurrentModuleName());
        }
        return null;
    }

    @Override
    public void onCreateView() {

    }


    @Override
    public void onPreCreateView(@NotNull ELModuleContext moduleContext, @NotNull String extendInfo) {
        modudleContext = moduleContext;
        extendInfoString = extendInfo;
        // init runs before onEventBind, so bindings in subclasses can already use mComponent,
        // mContext and mDialogFactory.
        init(modudleContext,extendInfoString);
        onEventBind();
    }


    @Override
    public void onResume() {

    }


    @Override
    public void onPause() {

    }


    @Override
    public void onDispose() {

        // Unbinding is guarded so that a throwing subclass still has its dialog dismissed, its
        // client registration removed and its handler cleared.
        try {
            onEventUnBind();
        } catch (Throwable throwable) {
            MLog.error(TAG, "onDispose onEventUnBind=" + throwable.getMessage());
        }

        if (null != mDialogFactory) {
            mDialogFactory.dismissDialog();
        }

        ICoreManagerBase.removeClient(this);

        if (null != mHandler) {
            // A null token removes every pending callback and message, so nothing posted through
            // getHandler runs after disposal.
            mHandler.removeCallbacksAndMessages(null);
        }

        modudleContext = null;
    }


    /**
     * Registers with ICoreManagerBase only when a context is given, matching removeClient in
     * onDispose. mContext and mDialogFactory stay null when the context has no component.
     */
    @Override
    public void init(ELModuleContext moduleContext, String extendInfo) {
        //获取Activity
        if (moduleContext != null) {
            ICoreManagerBase.addClient(this);
            modudleContext = moduleContext;
            mComponent = moduleContext.getComponent();

            if (null != mComponent) {
                mContext = mComponent.getActivity();
                mDialogFactory = new DialogFactory(mContext);
            }
        }
    }

    protected Context getContext() {
        return mContext;
    }

    protected IChannelLinkCore getChannelCore() {
        return ICoreManagerBase.getChannelLinkCore();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    public Handler getHandler() {
        if (mHandler == null) {
            // Created on first use and bound to the main looper, so posted work runs on the UI
            // thread whichever thread called getHandler.
            mHandler = new SafeDispatchHandler(Looper.getMainLooper());
        }
        return mHandler;
    }

    protected ELAbsModule getModuleByName(String fullPath) {
        if (null != modudleContext && modudleContext.getModulesManager() != null) {
            return modudleContext.getModulesManager().getModuleByName(fullPath);
        }

        return null;
    }

    protected void login() {
        if(null != CoreApiManager.getInstance().getApi(LoginApi.class)){
            CoreApiManager.getInstance().getApi(LoginApi.class).goToLogin(mContext);
        }
    }

    /**
     * Checks the activity that YYActivityManager reports as current, not mContext.
     */
    protected boolean isLandScape() {
        Activity activity = YYActivityManager.INSTANCE.getCurrentActivity();
        return ActivityUtilKt.isLandScape(activity);
    }

    protected void showLoginDialog() {
        if(null != CoreApiManager.getInstance().getApi(BaseFragmentApi.class)){
            CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(mContext);
        }
    }


    @Override
    public void subscribeBackPressListener() {
        if( null != modudleContext && modudleContext.getModulesManager() != null){
            modudleContext.getModulesManager().subscribeBackPressListener(this);
        }
    }


    @Override
    public void unSubscribeBackPressListener() {
        if( null != modudleContext && modudleContext.getModulesManager() != null){
            modudleContext.getModulesManager().unSubscribeBackPressListener(this);
        }
    }


    @Override
    public boolean onBackPress() {
        return false;
    }


    @Override
    public boolean persist() {
        return false;
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected boolean checkActivityValid() {
        // Example: a finishing activity gives false at any API level. An activity that is not
        // finishing gives true below API 17, and from API 17 only when isDestroyed() is also
        // false.
        if (null == mComponent || null == mComponent.getActivity()) {
            return false;
        }

        Activity activity = mComponent.getActivity();
        if (!activity.isFinishing()) {
            if (Build.VERSION.SDK_INT >= 17) {
                if (!activity.isDestroyed()) {
                    return true;
                }
            } else {
                return true;
            }
        }

        return false;
    }


    /**
     * rxlifecycle
     */
    protected final <T> LifecycleTransformer<T> bindUntilEvent(@android.support.annotation.NonNull FragmentEvent event) {
        // Both rxlifecycle helpers delegate to the component and throw when init found none, so
        // call them only after set-up.
        if (mComponent == null) {
            throw new NullPointerException("module bust have component!");
        }
        return mComponent.bindUntilEvent(event);
    }

    protected final <T> LifecycleTransformer<T> bindToLifecycle() {
        if (mComponent == null) {
            throw new NullPointerException("module bust have component!");
        }
        return mComponent.bindToLifecycle();
    }

    @Override
    public void onEventBind() {

    }

    @Override
    public void onEventUnBind() {

    }


    /**
     * 子类可覆盖以提供Presenter，结果由getPresenter缓存
     */
    @Nullable
    protected P createPresenter() {
        return null;
    }

    protected final P getPresenter() {
        // A null result from createPresenter is not cached, so it is called again on each call
        // until it returns a presenter.
        if (mModuleMvpPresenter == null) {
            mModuleMvpPresenter = createPresenter();
        }

        return mModuleMvpPresenter;
    }

    @Override
    public void onModuleGone() {

    }

    @Override
    public void onModuleInvisible() {

    }

    @Override
    public void onModuleVisible() {

    }

    /**
     * 默认返回类的全名(包名+类名)
     */
    @Override
    public String getCurrentModuleName() {
        // getCanonicalName() is null for anonymous and local classes, so such subclasses would
        // match no event target in isEventHit.
        return this.getClass().getCanonicalName();
    }

    /**
     * 事件命中判断
     */
    @Override
    public boolean isEventHit(@NonNull BaseModuleEvent event) {

        // A disposed module, or one without a manager, matches no event.
        if (null == modudleContext || modudleContext.getModulesManager() == null)
            return false;

        ELModulesManager modulesManager = modudleContext.getModulesManager();

        // A hit needs one target whose component the manager accepts and whose module string
        // equals this module's name. Example: for targets (A, X) and (B, Y) and module Y in
        // component B, the first target fails and the second returns true.
        for (BaseModuleEvent.TargetModuleIdentification target : event.getTargets()) {
            //如果不是同Component则不能命中
            if (!modulesManager.isComponentHit(target.getComponent())
                    || !target.getModule().equals(getCurrentModuleName()))
                continue;

            return true;
        }

        return false;
    }

}
