// Stand-in for another plug-in's room component (GiftNotifyAllComponent of the social plug-in).
package com.yy.social.ui;

import com.yy.mobile.ui.basicchanneltemplate.component.Component;

public class GiftNotifyAllComponent extends Component {
    public static GiftNotifyAllComponent newInstance() {
        return new GiftNotifyAllComponent();
    }
}
