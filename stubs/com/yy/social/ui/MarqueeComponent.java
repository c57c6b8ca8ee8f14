// Stand-in for another plug-in's room component (MarqueeComponent of the social plug-in).
package com.yy.social.ui;

import com.yy.mobile.ui.basicchanneltemplate.component.Component;

public class MarqueeComponent extends Component {
    public static MarqueeComponent newInstance() {
        return new MarqueeComponent();
    }
}
