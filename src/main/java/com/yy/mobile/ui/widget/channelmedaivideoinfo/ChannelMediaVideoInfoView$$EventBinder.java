/*
 * Routes bus events to a ChannelMediaVideoInfoView. bindEvent stores the view and subscribes a
 * shared consumer to three event types; projectEventConsume casts each delivered event to its type
 * and calls the matching handler on the view. Events arriving while the proxy is not bound are
 * dropped.
 */
package com.yy.mobile.ui.widget.channelmedaivideoinfo;

public class ChannelMediaVideoInfoView$$EventBinder extends com.yy.android.sniper.api.event.EventProxy<ChannelMediaVideoInfoView> {
                               @Override public void projectEventConsume(final java.lang.Object eventObj) {
                                             if (invoke.get()) {
                              // Each type is tested with a separate if rather than else-if, so an
                              // object matching several types would reach each matching handler.
                              if (eventObj instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs) {
                               target.onJoinChannelProgress(((com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs)eventObj));
                               }if (eventObj instanceof com.yy.mobile.plugin.main.events.IMobileLiveClient_onAnchorStopLiveBroad_EventArgs) {
                               target.onAnchorStopBroadcast(((com.yy.mobile.plugin.main.events.IMobileLiveClient_onAnchorStopLiveBroad_EventArgs)eventObj));
                               }if (eventObj instanceof com.yy.mobile.sdkwrapper.yylive.media.event.MediaLinkInfoEventArgs) {
                               target.registerChannelMediaAudioStateEvent(((com.yy.mobile.sdkwrapper.yylive.media.event.MediaLinkInfoEventArgs)eventObj));
                               }
            }
                           }
  
      public void bindEvent(final ChannelMediaVideoInfoView t) {
                       // The compare-and-set from false to true lets only the first bindEvent call
                       // set the target and subscribe, so binding again does not add duplicate
                       // subscriptions.
                       if (invoke.compareAndSet(false, true)) {
                                target = t;
                                // The join-progress registration passes an extra true flag that
                                // the other two registrations omit; every subscription is kept in
                                // the disposable list.
                                mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs.class, true, true).subscribe(mProjectConsumer));
                               mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IMobileLiveClient_onAnchorStopLiveBroad_EventArgs.class, true).subscribe(mProjectConsumer));
                               mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.sdkwrapper.yylive.media.event.MediaLinkInfoEventArgs.class, true).subscribe(mProjectConsumer));
                    }
                }
  


}
