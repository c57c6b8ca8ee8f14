// Stand-in for the host's record of the replays that the replay-leave page offers.
package com.yymobile.core.mobilelive;

public class LeaveReplayInfo {
    /** One replay card. */
    public static class LeaveReplayPageInfo {
        public String liveId;
        public String imageUrl;
        public int recordViewer;
        public int guestCount;
        public String title;
        public String videoUrl;
        public long anchorUid;
    }
}
