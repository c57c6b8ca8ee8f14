/*
 * Connects a SwivelChairView to two RxBus event streams and passes each received event to the
 * matching handler method on that view. bindEvent takes effect once per binder through the
 * compareAndSet on invoke: it stores the target, then subscribes the default bus for logout,
 * kick-off and connectivity events and the "plugin_pluginunionlive" bus for the turn-chair events.
 * Default-bus subscriptions use mProjectConsumer and plugin-bus subscriptions use mPluginConsumer,
 * and all resulting disposables are collected in mSniperDisposableList. The two consume methods
 * dispatch by event type and both check invoke first.
 */
package com.yy.mobile.ui.swivelChair;

import com.duowan.mobile.entlive.events.ITurnChairClient_chairChangeState_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_gameEnd_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairBetting_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairLottery_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairMain_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairPapular_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairPublic_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairRecord_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairUserInfo_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_updateUI_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_updateUserDiamondInfo_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_updateUserDiamondNumber_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;

/**
 * The type parameter fixes what target is; it is stored as a field from EventProxy and cast back
 * to SwivelChairView at every dispatch.
 */
public class SwivelChairView$$EventBinder extends EventProxy< com.yy.mobile.ui.swivelChair.SwivelChairView> {


    @Override
    public void projectEventConsume(Object event) {
        // Events pass only while invoke is true, and in this class only bindEvent sets it, so
        // anything reaching this method before binding is ignored.
        if(invoke.get()) {
            // The checks are independent ifs rather than else-if, so every type an event matches
            // gets its handler called, in the order written here.
            if (event instanceof IAuthClient_onLogout_EventArgs) {
                ((com.yy.mobile.ui.swivelChair.SwivelChairView) target).onLogout((com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs) event);
            }
            if (event instanceof IAuthClient_onKickOff_EventArgs) {
                ((com.yy.mobile.ui.swivelChair.SwivelChairView) target).onKickOff((com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs) event);
            }
            if (event instanceof IConnectivityClient_onConnectivityChange_EventArgs) {
                ((com.yy.mobile.ui.swivelChair.SwivelChairView) target).onConnectivityChange((com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs) event);
            }
        }

       
    }

    @Override
    public void pluginEventConsume(Object event) {
        // Same gate as the project channel: turn-chair events reach the view only once bindEvent
        // has set invoke.
        if(invoke.get()) {
            // Each of the twelve types tested here has a matching register call in the plugin
            // block of bindEvent; a new handler needs both, or its events never arrive.
            if (event instanceof ITurnChairClient_updateUI_EventArgs) {
                ((com.yy.mobile.ui.swivelChair.SwivelChairView) target).updateUI((com.duowan.mobile.entlive.events.ITurnChairClient_updateUI_EventArgs) event);
            }
            if (event instanceof ITurnChairClient_gameEnd_EventArgs) {
                ((com.yy.mobile.ui.swivelChair.SwivelChairView) target).gameEnd((com.duowan.mobile.entlive.events.ITurnChairClient_gameEnd_EventArgs) event);
            }
            if (event instanceof ITurnChairClient_onTurnChairMain_EventArgs) {
                ((com.yy.mobile.ui.swivelChair.SwivelChairView) target).onTurnChairMain((com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairMain_EventArgs) event);
            }
            if (event instanceof ITurnChairClient_updateUserDiamondInfo_EventArgs) {
                ((com.yy.mobile.ui.swivelChair.SwivelChairView) target).updateUserDiamondInfo((com.duowan.mobile.entlive.events.ITurnChairClient_updateUserDiamondInfo_EventArgs) event);
            }
            if (event instanceof ITurnChairClient_updateUserDiamondNumber_EventArgs) {
                ((com.yy.mobile.ui.swivelChair.SwivelChairView) target).updateUserDiamondNumber((com.duowan.mobile.entlive.events.ITurnChairClient_updateUserDiamondNumber_EventArgs) event);
            }
            if (event instanceof ITurnChairClient_onTurnChairBetting_EventArgs) {
                ((com.yy.mobile.ui.swivelChair.SwivelChairView) target).onTurnChairBetting((com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairBetting_EventArgs) event);
            }
            if (event instanceof ITurnChairClient_onTurnChairPapular_EventArgs) {
                ((com.yy.mobile.ui.swivelChair.SwivelChairView) target).onTurnChairPapular((com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairPapular_EventArgs) event);
            }
            if (event instanceof ITurnChairClient_onTurnChairLottery_EventArgs) {
                ((com.yy.mobile.ui.swivelChair.SwivelChairView) target).onTurnChairLottery((com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairLottery_EventArgs) event);
            }
            if (event instanceof ITurnChairClient_onTurnChairUserInfo_EventArgs) {
                ((com.yy.mobile.ui.swivelChair.SwivelChairView) target).onTurnChairUserInfo((com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairUserInfo_EventArgs) event);
            }
            if (event instanceof ITurnChairClient_onTurnChairRecord_EventArgs) {
                ((com.yy.mobile.ui.swivelChair.SwivelChairView) target).onTurnChairRecord((com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairRecord_EventArgs) event);
            }
            if (event instanceof ITurnChairClient_chairChangeState_EventArgs) {
                ((com.yy.mobile.ui.swivelChair.SwivelChairView) target).chairChangeState((com.duowan.mobile.entlive.events.ITurnChairClient_chairChangeState_EventArgs) event);
            }
            if (event instanceof ITurnChairClient_onTurnChairPublic_EventArgs) {
                ((com.yy.mobile.ui.swivelChair.SwivelChairView) target).onTurnChairPublic((com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairPublic_EventArgs) event);
            }
        }

       
    }

    @Override
    public void bindEvent(com.yy.mobile.ui.swivelChair.SwivelChairView t) {
        // compareAndSet makes binding happen once: a later call while invoke is still true returns
        // without adding duplicate subscriptions, and the check and flip are a single atomic step
        // across threads.
        if(invoke.compareAndSet(false,true)){
            // Assigned before the first subscribe, so any event delivered while subscriptions are
            // being set up already has a target to cast to.
            target=t;
            { // project channel            

                // Logout and kick-off are registered with two true flags and connectivity with
                // one, each passed unchanged to RxBus.register; every returned disposable is kept
                // in mSniperDisposableList.
                mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLogout_EventArgs.class,true,true).subscribe(mProjectConsumer));

                mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs.class,true,true).subscribe(mProjectConsumer));

                // Connectivity uses the shorter register overload, unlike the other two project
                // events.
                mSniperDisposableList.add(RxBus.getDefault().register(IConnectivityClient_onConnectivityChange_EventArgs.class,true).subscribe(mProjectConsumer));

             
            }

            { // plugin plugin_pluginunionlive channel

                // Each plugin registration looks the bus up again by name and skips that type when
                // the bus is missing or not an RxBus. If the bus is absent at bind time, no
                // turn-chair event is subscribed, and a later bindEvent call does not retry
                // because invoke is already true.
                if (EventApi.getPluginBus("plugin_pluginunionlive")!=null&&EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus ){

                // Plugin events go to mPluginConsumer, kept separate from the consumer used on the
                // default bus.
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(ITurnChairClient_updateUI_EventArgs.class,true,true).subscribe(mPluginConsumer));
 }  

                if (EventApi.getPluginBus("plugin_pluginunionlive")!=null&&EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus ){

                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(ITurnChairClient_gameEnd_EventArgs.class,true,true).subscribe(mPluginConsumer));
 }  

                if (EventApi.getPluginBus("plugin_pluginunionlive")!=null&&EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus ){

                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(ITurnChairClient_onTurnChairMain_EventArgs.class,true,true).subscribe(mPluginConsumer));
 }  

                if (EventApi.getPluginBus("plugin_pluginunionlive")!=null&&EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus ){

                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(ITurnChairClient_updateUserDiamondInfo_EventArgs.class,true,true).subscribe(mPluginConsumer));
 }  

                if (EventApi.getPluginBus("plugin_pluginunionlive")!=null&&EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus ){

                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(ITurnChairClient_updateUserDiamondNumber_EventArgs.class,true,true).subscribe(mPluginConsumer));
 }  

                if (EventApi.getPluginBus("plugin_pluginunionlive")!=null&&EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus ){

                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(ITurnChairClient_onTurnChairBetting_EventArgs.class,true,true).subscribe(mPluginConsumer));
 }  

                if (EventApi.getPluginBus("plugin_pluginunionlive")!=null&&EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus ){

                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(ITurnChairClient_onTurnChairPapular_EventArgs.class,true,true).subscribe(mPluginConsumer));
 }  

                if (EventApi.getPluginBus("plugin_pluginunionlive")!=null&&EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus ){

                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(ITurnChairClient_onTurnChairLottery_EventArgs.class,true,true).subscribe(mPluginConsumer));
 }  

                if (EventApi.getPluginBus("plugin_pluginunionlive")!=null&&EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus ){

                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(ITurnChairClient_onTurnChairUserInfo_EventArgs.class,true,true).subscribe(mPluginConsumer));
 }  

                if (EventApi.getPluginBus("plugin_pluginunionlive")!=null&&EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus ){

                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(ITurnChairClient_onTurnChairRecord_EventArgs.class,true,true).subscribe(mPluginConsumer));
 }  

                if (EventApi.getPluginBus("plugin_pluginunionlive")!=null&&EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus ){

                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(ITurnChairClient_chairChangeState_EventArgs.class,true,true).subscribe(mPluginConsumer));
 }  

                if (EventApi.getPluginBus("plugin_pluginunionlive")!=null&&EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus ){

                // This completes the plugin registrations, one for each type tested in
                // pluginEventConsume.
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(ITurnChairClient_onTurnChairPublic_EventArgs.class,true,true).subscribe(mPluginConsumer));
 }  
             
            }

           
        }
    }

    


    
}
