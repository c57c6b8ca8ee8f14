// Stand-in for the host's popup component base used by most room popups.
package com.yy.mobile.ui.basicchanneltemplate.component;

public class BasePopupComponent extends PopupComponent {
    /** The activity the popup is attached to. */
    protected android.content.Context mContext;

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /** Closes the popup, also after its activity saved its state. */
    public void hideSelf() {
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}
