// Stand-in for another plug-in's room component (NoFaceComponent of the social plug-in).
package com.yy.social.ui;

import com.yy.mobile.ui.basicchanneltemplate.component.Component;

public class NoFaceComponent extends Component {
    public static NoFaceComponent newInstance() {
        return new NoFaceComponent();
    }
}
