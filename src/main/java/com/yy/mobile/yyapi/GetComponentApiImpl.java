/*
 * Supplies the channel template with UI components. Each getter builds a new instance of one
 * concrete Component subclass and returns it as the base Component type, so callers never depend
 * on the concrete classes. No instance is cached, so every call yields a separate object and the
 * caller owns it.
 */
package com.yy.mobile.yyapi;

import com.yy.mobile.liveapi.GetComponentApi;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.webview.ActWebViewComponent;
import com.yy.social.ui.GiftNotifyAllComponent;
import com.yy.social.ui.GiftStreamComponent;
import com.yy.social.ui.MarqueeComponent;
import com.yy.social.ui.NoFaceComponent;
import com.yy.social.ui.NobleEffectComponent;
import com.yy.social.ui.NobleSeatComponent;

public class GetComponentApiImpl extends GetComponentApi {

    @Override
    public Component getNobleSeatComponent() {
        // Built through the class's newInstance factory; the other getters do the same, except
        // getNobleEffectComponent.
        NobleSeatComponent nobleSeatComponent = NobleSeatComponent.newInstance();
        return  nobleSeatComponent;
    }

    @Override
    public Component getGiftStreamComponent() {
        GiftStreamComponent mGiftStreamComponent = GiftStreamComponent.newInstance();
        return mGiftStreamComponent;
    }

    @Override
    public Component getGiftNotifyAllComponent() {
        GiftNotifyAllComponent notifyAllComponent = GiftNotifyAllComponent.newInstance();
        return notifyAllComponent;
    }

    @Override
    public Component getNoFaceComponent() {
        NoFaceComponent noFaceComponent = NoFaceComponent.newInstance();
        return noFaceComponent;
    }

    @Override
    public Component getNobleEffectComponent() {
        // Built with the public constructor, unlike the factory-built components.
        NobleEffectComponent nobleEffectComponent = new NobleEffectComponent();
        return nobleEffectComponent;
    }

    @Override
    public Component getActWebviewComponent() {
        ActWebViewComponent actWebViewComponent = new ActWebViewComponent();
        actWebViewComponent = ActWebViewComponent.newInstance();
        return actWebViewComponent;
    }

    @Override
    public Component getMarqueeComponent() {
        MarqueeComponent marqueeComponent = MarqueeComponent.newInstance();
        return marqueeComponent;
    }

}
