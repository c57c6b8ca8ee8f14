/*
 * Routes vote events from the bus named plugin_pluginunionlive to a VoteBaseView. bindEvent works
 * only once while the invoke flag is set. It stores the host as target and subscribes the shared
 * plugin consumer to four event types, keeping each subscription in the disposable list.
 * pluginEventConsume then sends each incoming argument to the matching view method, chosen by its
 * runtime type, and only while the flag is true.
 */
package com.yy.live.module.vote.ui;

import com.duowan.mobile.entlive.events.IVoteClient_closeVote_EventArgs;
import com.duowan.mobile.entlive.events.IVoteClient_switchVote_EventArgs;
import com.duowan.mobile.entlive.events.IVoteClient_updateRemainTickets_EventArgs;
import com.duowan.mobile.entlive.events.IVoteClient_updateVoteInfo_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

/**
 * Event binding class
 */
public class VoteBaseView$$EventBinder extends EventProxy<VoteBaseView> {

    public void pluginEventConsume(Object arg) {
        // Events that arrive while the flag is false are dropped, so an unbound view gets no
        // calls.
        if (invoke.get()) {
            
            // Each event type maps to the view method of the same name, and each method unwraps
            // the argument itself.
            if (arg instanceof IVoteClient_closeVote_EventArgs) {
                ((VoteBaseView)target).closeVote(((IVoteClient_closeVote_EventArgs)arg));
            }
            
            if (arg instanceof IVoteClient_switchVote_EventArgs) {
                ((VoteBaseView)target).switchVote(((IVoteClient_switchVote_EventArgs)arg));
            }
            
            if (arg instanceof IVoteClient_updateRemainTickets_EventArgs) {
                ((VoteBaseView)target).updateRemainTickets(((IVoteClient_updateRemainTickets_EventArgs)arg));
            }
            
            if (arg instanceof IVoteClient_updateVoteInfo_EventArgs) {
                ((VoteBaseView)target).updateVoteInfo(((IVoteClient_updateVoteInfo_EventArgs)arg));
            }
        }
    }

    @Override
    public void bindEvent(VoteBaseView host) {
        // compareAndSet turns repeated bindEvent calls into no-ops until the flag is reset, so no
        // event type is subscribed twice.
        if (invoke.compareAndSet(false, true)) {
            target = host;
            
            // Each registration needs the named bus to exist and to be an RxBus. If it is not,
            // that event type is skipped without any error.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                    // Keeping the returned disposable lets this subscription be released later
                    // with the others in the list.
                    mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IVoteClient_closeVote_EventArgs.class, true).subscribe(mPluginConsumer));
                }
            
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                    mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IVoteClient_switchVote_EventArgs.class, true).subscribe(mPluginConsumer));
                }
            
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                    mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IVoteClient_updateRemainTickets_EventArgs.class, true).subscribe(mPluginConsumer));
                }
            
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                    mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IVoteClient_updateVoteInfo_EventArgs.class, true).subscribe(mPluginConsumer));
                }
            
        }
    }
}
