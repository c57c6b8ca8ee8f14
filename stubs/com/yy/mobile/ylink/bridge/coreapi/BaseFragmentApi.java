// Stand-in for the host's API: the host's common dialogs (a sign-in service, not here).
package com.yy.mobile.ylink.bridge.coreapi;

import android.content.Context;

public interface BaseFragmentApi {
    void showLoginDialog(Context context);
}
