/*
 * Drives the live template's module system: onCreate builds an ELModuleContext holding the
 * component and saved state and initialises a module manager for the LiveComponent template, then
 * view creation, pause, resume, state saving, orientation and disposal are relayed to that
 * manager. It also reacts to bus events, recording the joined channel for analytics, refreshing
 * the mic card URL, confirming a changed gift target, and adding, removing or changing visibility
 * of modules named by simple name. Events are bound in onCreate and unbound in onDestroy, and
 * module requests are acted on only when their context equals the view's activity context.
 */
package com.yy.live.livetemplate;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.duowan.mobile.entlive.events.ILiveComponentClient_onAddComponent_EventArgs;
import com.duowan.mobile.entlive.events.ILiveComponentClient_onRemoveComponent_EventArgs;
import com.duowan.mobile.entlive.events.ILiveComponentClient_onSetComponentVisibility_EventArgs;
import com.duowan.mobile.entlive.events.IMicCardClient_onQueryMicCard_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.basic.ELModudleConfig;
import com.yy.live.basic.module.event.BaseModuleEvent;
import com.yy.live.basic.module.event.ModuleGoneEvent;
import com.yy.live.basic.module.event.ModuleInvisibleEvent;
import com.yy.live.basic.module.event.ModuleVisibleEvent;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.basic.module.management.ELModulesManager;
import com.yy.live.basic.module.management.ModuleManagerOperator;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BasicFunctionApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.EnvUriSetting;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.UriProvider;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.channel.miccard.IMicCardCore;
import com.yymobile.core.channel.userinterfaceQueue.QueueFactory;
import com.yymobile.core.gift.SendGiftMicChangeEventArgs;

public class LiveComponentPresenter extends MvpPresenter<ILiveComponentMvpView> implements EventCompat {

    /**
     * Created in onCreate; while it is null the view hooks do nothing.
     */
    private ELModuleContext mModuleContext;
    /**
     * Built lazily on the first onCreate and reused afterwards, each time re-initialised with the
     * new context.
     */
    private ModuleManagerOperator mELModulesManager;
    private EventBinder mLiveComponentPresenterSniperEventBinder;

    @Override
    public void onEventBind() {
        // The binder is kept and reused; its own guard makes a repeated bind while still bound a
        // no-op.
        if (mLiveComponentPresenterSniperEventBinder == null) {
            mLiveComponentPresenterSniperEventBinder = new LiveComponentPresenter$$EventBinder();
        }
        mLiveComponentPresenterSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mLiveComponentPresenterSniperEventBinder != null) {
            mLiveComponentPresenterSniperEventBinder.unBindEvent();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onEventBind();
        // Pushes the current mic-card image URL to the video core at start, the same update
        // onQueryMicCard repeats while in a channel.
        String micCardUrl = CoreFactory.getCore(IMicCardCore.class).getMicCardUrl();
        ICoreManagerBase.getCore(IMediaVideoBasicCore.class).setMicCardUrl(micCardUrl,micCardUrl, ImageView.ScaleType.FIT_CENTER);
        UriProvider.init(EnvUriSetting.getUriSetting());
        mModuleContext = new ELModuleContext();
        // getView must already be non-null here; the context carries the component that modules
        // attach to.
        mModuleContext.setComponent(getView().getComponent());
        mModuleContext.setSaveInstance(savedInstanceState);
        // Only the first onCreate builds the manager; later calls keep it and pass it the fresh
        // context.
        if(mELModulesManager == null){
            mELModulesManager = onCreateModuleManager();
        }
        mELModulesManager.initManager(mModuleContext);
    }

    /**
     * Subclasses may override to supply another manager; the default uses the same template string
     * the modules factory matches.
     */
    protected ModuleManagerOperator onCreateModuleManager(){
        return ELModulesManager.newInstance("com.yy.live.livetemplate.LiveComponent");
    }

    public void onCreateView(ViewGroup moduleViewBox) {
        // The box is stored before modules create their views so they have a parent container.
        if(mModuleContext != null){
            mModuleContext.setModuleViewBox(moduleViewBox);
        }
        // Both objects come from onCreate, so calling this earlier silently skips module view
        // creation.
        if(mELModulesManager != null && mModuleContext != null){
            mELModulesManager.onCreateView();
        }
    }

    public void onSaveInstanceState(Bundle outState){
        if(mELModulesManager != null){
            mELModulesManager.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mELModulesManager != null){
            mELModulesManager.onPause();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if(mELModulesManager != null){
            mELModulesManager.onResume();
        }
        // Marks the live component as in the foreground while resumed; the flag is cleared in
        // onStop, not onPause, and both are skipped when the API is not registered.
        BasicFunctionApi basicFunction
                = CoreApiManager.getInstance().getApi(BasicFunctionApi.class);
        if (basicFunction != null) {
            basicFunction.setIsInLiveComponentDataHolder(true);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        BasicFunctionApi basicFunction
                = CoreApiManager.getInstance().getApi(BasicFunctionApi.class);
        if (basicFunction != null) {
            basicFunction.setIsInLiveComponentDataHolder(false);
        }
    }

    /**
     * Modules are disposed with the view, while event bindings live on until onDestroy.
     */
    public void onDestroyView() {
        if(mELModulesManager != null){
            mELModulesManager.onDispose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Queue teardown comes before unbinding; events stay delivered until this point.
        QueueFactory.destory();
        onEventUnBind();
    }

    public void onOrientationChanged(boolean isLandscape) {
        if(mELModulesManager != null){
            mELModulesManager.onOrientationChanges(isLandscape);
        }
    }

    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        ChannelInfo channelInfo = busEventArgs.getInfo();
        // Stores the top sid as text, so topSid 12345 becomes "12345" under key1, replacing any
        // earlier value.
        LiveComponent.HIIDO_CHANNEL_PROPERTY.putString("key1", String.valueOf(channelInfo.topSid));
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onQueryMicCard(IMicCardClient_onQueryMicCard_EventArgs busEventArgs) {
        // Refreshes the URL only while in a channel; in any other state the request is ignored.
        if (ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel) {
            String micCardUrl = CoreFactory.getCore(IMicCardCore.class).getMicCardUrl();
            ICoreManagerBase.getCore(IMediaVideoBasicCore.class).setMicCardUrl(micCardUrl,micCardUrl, ImageView.ScaleType.FIT_CENTER);
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void showSendGiftChangeDialog(SendGiftMicChangeEventArgs busEventArgs){
        // The OK listener is empty, so the dialog only informs and triggers nothing afterwards.
        getView().getLinkDialogManager().showContentOkDialog("送礼对象发生改变，请确认\n是否为当前用户送礼", "确定", false, false, new DialogLinkManager.OkDialogListener() {
            @Override
            public void onOk() {

            }
        });
    }

    @BusEvent(sync = true)
    public void onRemoveComponent(ILiveComponentClient_onRemoveComponent_EventArgs busEventArgs){
        // Requests for another activity context are ignored, as are empty names below.
        int context = busEventArgs.getContext();
        String componentName = busEventArgs.getComponentName();
        if(context == getView().getActivityContext()){
            if(!StringUtils.isEmpty(componentName)){
                // Unknown simple names resolve to null, which drops the request without error.
                String definedName = getDefinedModuleName(componentName);
                if(!StringUtils.isEmpty(definedName)){
                    // Static removal keyed by the template name; the module key is the configured
                    // name with "com.yy.live.module." prepended.
                    ELModulesManager.removeModule("com.yy.live.livetemplate.LiveComponent", "com.yy.live.module." + definedName);
                }
            }
        }
    }

    @BusEvent(sync = true)
    public void onAddComponent(ILiveComponentClient_onAddComponent_EventArgs busEventArgs){
        int context = busEventArgs.getContext();
        String componentName = busEventArgs.getComponentName();
        if(context == getView().getActivityContext()){
            if(!StringUtils.isEmpty(componentName)){
                String definedName = getDefinedModuleName(componentName);
                if(!StringUtils.isEmpty(definedName)){
                    // Same lookup and key building as removal, but adds the module instead.
                    ELModulesManager.addModule("com.yy.live.livetemplate.LiveComponent", "com.yy.live.module." + definedName);
                }
            }
        }
    }

    /**
     * Linear search over the configured module names, comparing the text after each entry's last
     * dot with simpleName and returning the first whole entry that matches, or null. For an entry
     * "a.b.GiftModule" and simpleName "GiftModule", the suffix "GiftModule" matches and
     * "a.b.GiftModule" is returned.
     */
    private String getDefinedModuleName(String simpleName){
        if(!StringUtils.isEmpty(simpleName)){
            String[] names = ELModudleConfig.elModules.names;
            int length = names.length;
            for(int i = 0; i < length; i++){
                String name = names[i];
                int lastIndexOf = name.lastIndexOf(".");
                // Skips entries with no dot or only a leading dot; an entry ending in a dot yields
                // an empty suffix, which is skipped below.
                if(lastIndexOf > 0){
                    String mname = name.substring(lastIndexOf + 1);
                    if(!StringUtils.isEmpty(mname)){
                        // The first match wins, so two entries with the same simple name resolve
                        // to the earlier one.
                        if(StringUtils.equal(mname, simpleName)){
                            return name;
                        }
                    }
                }
            }
        }
        return null;
    }

    @BusEvent(sync = true)
    public void onSetComponentVisibility(ILiveComponentClient_onSetComponentVisibility_EventArgs busEventArgs){
        int context = busEventArgs.getContext();
        String moduleName = busEventArgs.getComponentName();
        // Codes map 0 to visible, 1 to invisible and 2 to gone; any other value leaves event null
        // and nothing is posted.
        int componentVisibility = busEventArgs.getComponentVisibility();
        if(context == getView().getActivityContext()){
            if(!StringUtils.isEmpty(moduleName)){
                moduleName = getDefinedModuleName(moduleName);
                if(!StringUtils.isEmpty(moduleName)){
                    moduleName = "com.yy.live.module." + moduleName;
                    BaseModuleEvent event = null;
                    if(componentVisibility == 0){
                        event = new ModuleVisibleEvent();
                    } else if(componentVisibility == 1){
                        event = new ModuleInvisibleEvent();
                    } else if(componentVisibility == 2){
                        event = new ModuleGoneEvent();
                    }
                    if(null != event){
                        // The event is addressed to one module within the LiveComponent template
                        // and posted on the plugin bus instead of going through the manager.
                        event.addTargetModule("com.yy.live.livetemplate.LiveComponent"
                                , moduleName);
                        PluginBus.INSTANCE.get().post(event);
                    }
                }
            }
        }
    }
}
