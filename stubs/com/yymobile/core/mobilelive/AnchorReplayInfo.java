// Stand-in for the host's record of an anchor's replay list (a page of the server's answer).
package com.yymobile.core.mobilelive;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AnchorReplayInfo {
    public List<AnchorReplayPageInfo> replayList = new ArrayList<>();
    public boolean isLastPage;

    public boolean isLastPage() {
        return isLastPage;
    }

    /** One replay of the list. */
    public static class AnchorReplayPageInfo implements Parcelable {
        public String liveId;
        public String imageUrl;
        public int recordViewer;
        public int guestCount;
        public String title;
        public String videoUrl;
        public long anchorUid;

        public AnchorReplayPageInfo() {
        }

        protected AnchorReplayPageInfo(Parcel in) {
            liveId = in.readString();
            imageUrl = in.readString();
            recordViewer = in.readInt();
            guestCount = in.readInt();
            title = in.readString();
            videoUrl = in.readString();
            anchorUid = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(liveId);
            dest.writeString(imageUrl);
            dest.writeInt(recordViewer);
            dest.writeInt(guestCount);
            dest.writeString(title);
            dest.writeString(videoUrl);
            dest.writeLong(anchorUid);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<AnchorReplayPageInfo> CREATOR = new Creator<AnchorReplayPageInfo>() {
            @Override
            public AnchorReplayPageInfo createFromParcel(Parcel in) {
                return new AnchorReplayPageInfo(in);
            }

            @Override
            public AnchorReplayPageInfo[] newArray(int size) {
                return new AnchorReplayPageInfo[size];
            }
        };
    }
}
