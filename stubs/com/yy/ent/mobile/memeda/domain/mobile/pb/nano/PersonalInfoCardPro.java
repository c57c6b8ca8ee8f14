// Stand-in for the host's protocol messages of the personal info card: the share rank.
package com.yy.ent.mobile.memeda.domain.mobile.pb.nano;

public final class PersonalInfoCardPro {
    public static final class ShareRankRsp {
        public ShareRank[] list = new ShareRank[0];

        public static final class ShareRank {
            public long uid;
            public String name = "";
            public String logo = "";
            /** The fans the user brought by sharing the room. */
            public long count;
        }
    }
}
