// Stand-in for the host's component base: the mark of a room popup.
package com.yy.mobile.ui.basicchanneltemplate.component;

public interface IPopupComponent {
}
