// Stand-in for the host's plug-in centre protocol messages.
package com.yymobile.core.plugincenter;

import com.yymobile.core.ent.protos.EntMessageNano;

import java.util.ArrayList;
import java.util.List;

public class PluginCenterProtocol {
    /** The server says a plug-in was opened in the channel. */
    public static class PluginOpenRsp {
        public long taskId;
        public String pluginId;
    }

    /** Sets the channel's plug-in operators. */
    public static class SetOwUsersReq extends EntMessageNano {
        public final List<Long> uids = new ArrayList<>();
    }
}
