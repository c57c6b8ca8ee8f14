// Stand-in for the host's profile core: the profile server is not here; requests are logged and
// kept (requests()), and the profiles of its answers on the bus are cached.
package com.yymobile.core.profile;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProfileCoreImpl implements IProfileCore {
    private final Map<Long, EntUserInfo> mCache = new ConcurrentHashMap<>();
    private final List<Long> mRequests = new ArrayList<>();

    public ProfileCoreImpl() {
        RxBus.getDefault().register(IProfileClient_onRequestProfile_EventArgs.class).subscribe(e -> {
            if (e.getInfo() != null) {
                mCache.put(e.getInfo().uid, e.getInfo());
            }
        });
    }

    @Override
    public EntUserInfo getCachedProfileInfo(long uid) {
        return mCache.get(uid);
    }

    @Override
    public void requestProfile(long uid) {
        MLog.info("ProfileCore", "requestProfile %d", uid);
        mRequests.add(uid);
    }

    public List<Long> requests() {
        return mRequests;
    }
}
