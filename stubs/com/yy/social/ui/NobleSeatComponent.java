// Stand-in for another plug-in's room component (NobleSeatComponent of the social plug-in).
package com.yy.social.ui;

import com.yy.mobile.ui.basicchanneltemplate.component.Component;

public class NobleSeatComponent extends Component {
    public static NobleSeatComponent newInstance() {
        return new NobleSeatComponent();
    }
}
