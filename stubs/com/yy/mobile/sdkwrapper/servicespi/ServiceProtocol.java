// Stand-in for the media SDK's service protocol: the service groups joined (type, group id) are
// kept and logged; the server is not here.
package com.yy.mobile.sdkwrapper.servicespi;

import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

public class ServiceProtocol {
    private final List<String> mGroups = new ArrayList<>();

    public static class Factory {
        private static final ServiceProtocol sInstance = new ServiceProtocol();

        public static ServiceProtocol get() {
            return sInstance;
        }
    }

    public synchronized void joinGroup(long type, long groupId) {
        MLog.info("ServiceProtocol", "joinGroup %d/%d", type, groupId);
        mGroups.add(type + "/" + groupId);
    }

    public synchronized void leaveGroup(long type, long groupId) {
        MLog.info("ServiceProtocol", "leaveGroup %d/%d", type, groupId);
        mGroups.remove(type + "/" + groupId);
    }

    /** The groups joined and not left, as "type/groupId". */
    public synchronized List<String> getGroups() {
        return new ArrayList<>(mGroups);
    }
}
