// Stand-in for the host's red-packet SDK: the answer to a grab or a grab broadcast (result 0 ok,
// 2 grabbed already, 5 the round ended).
package com.yymobile.core.redpacket;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class GrabRedPacketInfo implements Parcelable, Serializable {
    public static final Creator<GrabRedPacketInfo> CREATOR = RedPacketEntity.creator(GrabRedPacketInfo.class);

    public String redPacketId;
    public int result;
    public String errorMsg;
    public String treasureErrorTips;
    public RedPacketUser grabUser;
    public List<RedPacketUser> grabUserList;
    public long owerUid;
    public String owerNick;
    public String owerIcon;
    public long toUId;
    public boolean isAnchor;
    public int moneyType;
    public long total;
    public long remain;
    public int grabnum;
    public int sendnum;
    public long gold;
    public long diamond;
    public AdRedPacketResult adRedPacketResult;

    /** A user who grabbed, and how much. */
    public static class RedPacketUser implements Serializable {
        public String redPacketId;
        public long uid;
        public String nick;
        public String icon;
        public long money;
        public boolean isAnchor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    @Override
    public String toString() {
        return "GrabRedPacketInfo{" + redPacketId + " result=" + result + "}";
    }
}
