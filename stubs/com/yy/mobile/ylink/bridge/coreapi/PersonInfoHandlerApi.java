// Stand-in for the host's API: a user's profile, asked of the profile core; the listener hears the
// profile server's answer for that user (IProfileClient_onRequestProfile_EventArgs on the bus).
package com.yy.mobile.ylink.bridge.coreapi;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.profile.EntUserInfo;
import com.yymobile.core.profile.IProfileCore;

public class PersonInfoHandlerApi {
    public interface EntInfoListener {
        void onRetrieve(EntUserInfo info);
    }

    public void requestEntUserInfo(final long uid, final EntInfoListener listener) {
        RxBus.getDefault().register(IProfileClient_onRequestProfile_EventArgs.class)
                .filter(e -> e.getInfo() != null && e.getInfo().uid == uid)
                .take(1)
                .subscribe(e -> listener.onRetrieve(e.getInfo()));
        ICoreManagerBase.getCore(IProfileCore.class).requestProfile(uid);
    }
}
