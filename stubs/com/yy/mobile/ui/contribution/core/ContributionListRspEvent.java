// Stand-in for the host's event: the contribution server's answer with the room's contribution
// list, highest first.
package com.yy.mobile.ui.contribution.core;

import java.util.List;

public class ContributionListRspEvent {
    public static class Contributor {
        public final long uid;
        public final String icon;
        public final long value;

        public Contributor(long uid, String icon, long value) {
            this.uid = uid;
            this.icon = icon;
            this.value = value;
        }
    }

    private final List<Contributor> mList;

    public ContributionListRspEvent(List<Contributor> list) {
        mList = list;
    }

    public List<Contributor> getList() {
        return mList;
    }
}
