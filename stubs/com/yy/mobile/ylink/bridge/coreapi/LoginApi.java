// Stand-in for the host's API: the login page (a sign-in service, not here).
package com.yy.mobile.ylink.bridge.coreapi;

import android.content.Context;

public interface LoginApi {
    void goToLogin(Context context);
}
