// Stand-in for the activity service's protocol messages (protobuf nano): picking a PK side.
package com.yy.ent.mobile.activitytemplate.dto.pb.nano;

import com.yymobile.core.ent.protos.EntMessageNano;

public final class Activity {
    /**
     * Javanano-generated messages set every string field to an empty string when built, but the
     * string fields of these stub messages start as null.
     */
    public static final class PickReq extends EntMessageNano {
        public long actId;
        public String groupId;
        public long aid;
    }

    /** The answer to a pick: 0 is success; the anchor's picks and the user's picks left. */
    public static final class PickRsp extends EntMessageNano {
        public int result;
        public long aid;
        public long picks;
        public long leftPicks;
    }

    public static final class PickInfoReq extends EntMessageNano {
    }

    /** One of the two anchors of a pick PK, with the anchor's rank in the activity. */
    public static final class AnchorPickInfo extends EntMessageNano {
        public long aid;
        public String nick;
        public String logo;
        public long picks;
        public int rank;
    }

    /** The state of the pick PK for the user (status 1 readying, 2 running). */
    public static final class PickInfoRsp extends EntMessageNano {
        public long actId;
        public int type;
        public int status;
        public String groupId;
        public long leftPicks;
        public String backgroundUrl;
        public String choiceAnchorTips;
        public String choiceAnchorBtnTips;
        public String choiceAnchorDsc;
        public long fullBarPicks;
        public long highestPicks;
        public AnchorPickInfo anchorOne;
        public AnchorPickInfo anchorTwo;
    }

    /** Broadcast: the activity starts (readying). */
    public static final class ActStartNotice extends EntMessageNano {
        public int type;
        public String backgroundUrl;
        public String choiceAnchorTips;
        public String choiceAnchorBtnTips;
        public String choiceAnchorDsc;
    }

    /** Broadcast: the pick PK of a group and its counts (status 1 readying, 2 running). */
    public static final class ActPickNotice extends EntMessageNano {
        public long actId;
        public int type;
        public int status;
        public String groupId;
        /** Seconds until the PK ends. */
        public long leftTime;
        public long fullBarPicks;
        public long highestPicks;
        public AnchorPickInfo anchorOne;
        public AnchorPickInfo anchorTwo;
    }

    /** One anchor of the final ranking. */
    public static final class PkAnchor extends EntMessageNano {
        public long uid;
        public String nick;
        public String logo;
        public long picks;
        public boolean picked;
    }

    /** Broadcast: the activity ends, with the anchors' final ranking. */
    public static final class ActEndNotice extends EntMessageNano {
        public int type;
        public String backgroundUrl;
        public PkAnchor[] pkAnchors = new PkAnchor[0];
    }
}
