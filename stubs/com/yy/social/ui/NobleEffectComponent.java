// Stand-in for another plug-in's room component (NobleEffectComponent of the social plug-in).
package com.yy.social.ui;

import com.yy.mobile.ui.basicchanneltemplate.component.Component;

public class NobleEffectComponent extends Component {
}
