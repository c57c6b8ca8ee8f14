// Stand-in for the host's popup component base used by most room popups.
package com.yy.mobile.ui.basicchanneltemplate.component;

public class BasePopupComponent extends PopupComponent {
    /** Closes the popup, also after its activity saved its state. */
    public void hideSelf() {
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}
