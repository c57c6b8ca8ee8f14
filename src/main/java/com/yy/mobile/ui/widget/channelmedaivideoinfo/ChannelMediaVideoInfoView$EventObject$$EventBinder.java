/*
 * Delivers four channel and media event types to a ChannelMediaVideoInfoView.EventObject.
 * bindEvent records the target once and subscribes one shared consumer per type on the default
 * RxBus, keeping each subscription in the disposable list. projectEventConsume then dispatches by
 * type to the handler of the same name. Until binding has happened, incoming events are ignored.
 */
package com.yy.mobile.ui.widget.channelmedaivideoinfo;

public class ChannelMediaVideoInfoView$EventObject$$EventBinder extends com.yy.android.sniper.api.event.EventProxy<ChannelMediaVideoInfoView.EventObject> {
                               @Override public void projectEventConsume(final java.lang.Object eventObj) {
                                             if (invoke.get()) {
                              // The type tests are independent ifs, not else-if, so each event is
                              // checked against all four types and the request-exist,
                              // join-success, leave and anchor-info handlers are chosen purely by
                              // class.
                              if (eventObj instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelExist_EventArgs) {
                               target.onRequestJoinChannelExist(((com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelExist_EventArgs)eventObj));
                               }if (eventObj instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                               target.onJoinChannelSuccess(((com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs)eventObj));
                               }if (eventObj instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                               target.leaveCurrentChannel(((com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs)eventObj));
                               }if (eventObj instanceof com.yy.mobile.plugin.main.events.IMediaClient_addChannelMediaAnchorInfoExt_EventArgs) {
                               target.addChannelMediaAnchorInfoExt(((com.yy.mobile.plugin.main.events.IMediaClient_addChannelMediaAnchorInfoExt_EventArgs)eventObj));
                               }
            }
                           }
  
      public void bindEvent(final ChannelMediaVideoInfoView.EventObject t) {
                       // Only the call that flips the flag from false to true sets the target and
                       // registers; later calls return without subscribing again.
                       if (invoke.compareAndSet(false, true)) {
                                target = t;
                                // All four registrations pass the same two true flags, so every
                                // event type here is subscribed the same way.
                                mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelExist_EventArgs.class, true, true).subscribe(mProjectConsumer));
                               mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
                               mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
                               mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IMediaClient_addChannelMediaAnchorInfoExt_EventArgs.class, true, true).subscribe(mProjectConsumer));
                    }
                }
  


}
