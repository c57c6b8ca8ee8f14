// Stand-in for the host's red-packet SDK: the prize of an ad packet grab (giftType 1 red
// diamonds, 2/3 gifts).
package com.yymobile.core.redpacket;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AdRedPacketResult implements Parcelable, Serializable {
    public static final Creator<AdRedPacketResult> CREATOR = RedPacketEntity.creator(AdRedPacketResult.class);

    public String redPacketId;
    public String giftId;
    public int giftType;
    public String giftName;
    public String giftIconUrl;
    public String giftAwardUrl;
    public long giftGrabRediamond;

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
        return "AdRedPacketResult{" + giftId + " type=" + giftType + " " + giftName + "}";
    }
}
