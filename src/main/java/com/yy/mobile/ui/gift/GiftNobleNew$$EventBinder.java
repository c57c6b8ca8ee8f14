/*
 * Connects a GiftNobleNew to the default RxBus. bindEvent stores the component as target and
 * subscribes to six event types with mProjectConsumer. projectEventConsume routes an object of any
 * of those six types to the GiftNobleNew method of the same name. Dispatch happens only while the
 * inherited invoke flag is true, and bindEvent sets that flag on its first call.
 */
package com.yy.mobile.ui.gift;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobelGrowupCardRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobleHonourChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;

public class GiftNobleNew$$EventBinder extends EventProxy<GiftNobleNew> {
    /**
     * If invoke is false, the object is dropped. Each type test is a separate if and is checked in
     * the order written. Objects of other types, and null, pass every test as false and are
     * ignored.
     */
    public void projectEventConsume(Object obj) {
        if (invoke.get()) {
            if (obj instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                ((GiftNobleNew) this.target).leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) obj);
            }
            if (obj instanceof IGiftUIListener_onGiftUIShow_EventArgs) {
                ((GiftNobleNew) this.target).onGiftUIShow((IGiftUIListener_onGiftUIShow_EventArgs) obj);
            }
            if (obj instanceof IGiftUIListener_onGiftUIHide_EventArgs) {
                ((GiftNobleNew) this.target).onGiftUIHide((IGiftUIListener_onGiftUIHide_EventArgs) obj);
            }
            if (obj instanceof IEntIdentityClient_onNobleHonourChanged_EventArgs) {
                ((GiftNobleNew) this.target).onNobleHonourChanged((IEntIdentityClient_onNobleHonourChanged_EventArgs) obj);
            }
            if (obj instanceof IEntIdentityClient_onNobelGrowupCardRsp_EventArgs) {
                ((GiftNobleNew) this.target).onNobelGrowupCardRsp((IEntIdentityClient_onNobelGrowupCardRsp_EventArgs) obj);
            }
            if (obj instanceof IWebViewClient_closeActWindow_EventArgs) {
                ((GiftNobleNew) this.target).closeActWindow((IWebViewClient_closeActWindow_EventArgs) obj);
            }
        }
    }

    @Override
    public void bindEvent(GiftNobleNew giftNobleNew) {
        // The false-to-true swap lets only the first call register. Repeated calls while invoke is
        // still true leave target and the existing subscriptions unchanged, so no event is
        // delivered twice.
        if (this.invoke.compareAndSet(false, true)) {
            // target is set before any subscription, so anything delivered during registration
            // already finds a receiver for the cast in projectEventConsume.
            this.target = giftNobleNew;
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUIShow_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUIHide_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IEntIdentityClient_onNobleHonourChanged_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IEntIdentityClient_onNobelGrowupCardRsp_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
            // Unlike the five registrations above, which pass two true flags, this one passes a
            // single boolean to register. Keep that form when editing it.
            this.mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_closeActWindow_EventArgs.class, true).subscribe(this.mProjectConsumer));
        }
    }
}
