// Stand-in for the activity service's protocol messages (protobuf nano): picking a PK side.
package com.yy.ent.mobile.activitytemplate.dto.pb.nano;

import com.yymobile.core.ent.protos.EntMessageNano;

public final class Activity {
    public static final class PickReq extends EntMessageNano {
        public long actId;
        public String groupId;
        public long aid;
    }

    public static final class PickRsp extends EntMessageNano {
    }

    public static final class PickInfoReq extends EntMessageNano {
    }

    public static final class PickInfoRsp extends EntMessageNano {
    }
}
