// Stand-in for the host's red-packet SDK: the server's pre-set config for sending a red packet.
package com.yymobile.core.redpacket;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class PreSetPacketInfo implements Parcelable, Serializable {
    public static final Creator<PreSetPacketInfo> CREATOR = RedPacketEntity.creator(PreSetPacketInfo.class);

    public long realPopularity;
    public int redPacketMinAmount;
    public String yesterdayUserNick;
    public long yesterdayMaxYBAmount;
    public List<String> words;
    public boolean goldRemind;
    public String remindText;
    public List<AdConfigInfo> adConfigInfos;

    public long getRealPopularity() {
        return realPopularity;
    }

    public int getRedPacketMinAmount() {
        return redPacketMinAmount;
    }

    public String getYesterdayUserNick() {
        return yesterdayUserNick;
    }

    public long getYesterdayMaxYBAmount() {
        return yesterdayMaxYBAmount;
    }

    public List<String> getWords() {
        return words;
    }

    public boolean getGoldRemind() {
        return goldRemind;
    }

    public String getRemindText() {
        return remindText;
    }

    public List<AdConfigInfo> getAdConfigInfos() {
        return adConfigInfos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
