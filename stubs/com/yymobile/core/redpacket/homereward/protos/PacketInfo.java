// Stand-in for the host's reward SDK: a top-mic red packet and the images of its outcome pages.
package com.yymobile.core.redpacket.homereward.protos;

import android.os.Parcel;
import android.os.Parcelable;

public class PacketInfo implements Parcelable {
    public static final Creator<PacketInfo> CREATOR = new Creator<PacketInfo>() {
        @Override
        public PacketInfo createFromParcel(Parcel source) {
            PacketInfo info = new PacketInfo();
            info.id = source.readLong();
            info.unloginMsg = source.readString();
            info.bigSuccUri = source.readString();
            info.bigFailUri = source.readString();
            info.bigUnloginUri = source.readString();
            return info;
        }

        @Override
        public PacketInfo[] newArray(int size) {
            return new PacketInfo[size];
        }
    };

    public long id;
    public String unloginMsg;
    public String bigSuccUri;
    public String bigFailUri;
    public String bigUnloginUri;

    public long getId() {
        return id;
    }

    public String getUnloginMsg() {
        return unloginMsg;
    }

    public String getBigSuccUri() {
        return bigSuccUri;
    }

    public String getBigFailUri() {
        return bigFailUri;
    }

    public String getBigUnloginUri() {
        return bigUnloginUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(unloginMsg);
        dest.writeString(bigSuccUri);
        dest.writeString(bigFailUri);
        dest.writeString(bigUnloginUri);
    }
}
