// Stand-in for another plug-in's room component (GiftStreamComponent of the social plug-in).
package com.yy.social.ui;

import com.yy.mobile.ui.basicchanneltemplate.component.Component;

public class GiftStreamComponent extends Component {
    public static GiftStreamComponent newInstance() {
        return new GiftStreamComponent();
    }
}
