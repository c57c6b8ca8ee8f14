// Stand-in for the host's API type (the plug-in implements it): components for other plug-ins.
package com.yy.mobile.liveapi;

import com.yy.mobile.ui.basicchanneltemplate.component.Component;

public abstract class GetComponentApi {
    public abstract Component getNobleSeatComponent();

    public abstract Component getGiftStreamComponent();

    public abstract Component getGiftNotifyAllComponent();

    public abstract Component getNoFaceComponent();

    public abstract Component getNobleEffectComponent();

    public abstract Component getActWebviewComponent();

    public abstract Component getMarqueeComponent();
}
