/*
 * Carries one replay's anchor uid, background image URL, program id, play URL, title and two int
 * type codes between components as a Parcelable. The setters return this so a caller can build an
 * instance in one chained expression. CREATOR rebuilds an instance through the protected Parcel
 * constructor, which reads fields in the same order writeToParcel writes them.
 */
package com.yy.mobile.ui.mobilelive.replay;

import android.os.Parcel;
import android.os.Parcelable;

public class ReplayLeaveInfo implements Parcelable {

    public long mAnchorUid;

    // 背景图片
    public String mBgImgUrl;
    // 直播Id
    public String mProgamId;
    // 录像视频地 址
    public String mPlayUrl;
    // 直播标题
    public String mMobileLiveTitle;
    /**
     * 录像来源
     */
    public int mReplayTypeFrom;

    /**
     * 录像类型
     */
    public int mReplayVideoType;



    /**
     * Standard Parcelable factory; newArray only allocates an array of the given size, with every
     * slot null.
     */
    public static final Creator<ReplayLeaveInfo> CREATOR = new Creator<ReplayLeaveInfo>() {
        public ReplayLeaveInfo createFromParcel(Parcel source) {
            return new ReplayLeaveInfo(source);
        }

        public ReplayLeaveInfo[] newArray(int size) {
            return new ReplayLeaveInfo[size];
        }
    };


    /**
     * Read order must match writeToParcel exactly: one long, four strings, then two ints; adding
     * or reordering a field on one side only makes every later field read the wrong data.
     */
    protected ReplayLeaveInfo(Parcel in) {
        this.mAnchorUid = in.readLong();
        this.mBgImgUrl = in.readString();
        this.mProgamId = in.readString();
        this.mPlayUrl = in.readString();
        this.mMobileLiveTitle = in.readString();
        this.mReplayTypeFrom = in.readInt();
        this.mReplayVideoType = in.readInt();

    }
    public ReplayLeaveInfo() {
    }

    /**
     * Each setter returns this for chaining, e.g. new
     * ReplayLeaveInfo().setmAnchorUid(uid).setmPlayUrl(url).
     */
    public ReplayLeaveInfo setmAnchorUid(long mAnchorUid) {
        this.mAnchorUid = mAnchorUid;
        return this;
    }

    public ReplayLeaveInfo setmBgImgUrl(String mBgImgUrl) {
        this.mBgImgUrl = mBgImgUrl;
        return this;
    }

    public ReplayLeaveInfo setmProgamId(String mProgamId) {
        this.mProgamId = mProgamId;
        return this;
    }

    public ReplayLeaveInfo setmPlayUrl(String mPlayUrl) {
        this.mPlayUrl = mPlayUrl;
        return this;
    }

    public ReplayLeaveInfo setmMobileLiveTitle(String mMobileLiveTitle) {
        this.mMobileLiveTitle = mMobileLiveTitle;
        return this;
    }

    public ReplayLeaveInfo setmReplayVideoType(int mReplayVideoType) {
        this.mReplayVideoType = mReplayVideoType;
        return this;
    }

    public ReplayLeaveInfo setmReplayTypeFrom(int mReplayTypeFrom) {
        this.mReplayTypeFrom = mReplayTypeFrom;
        return this;
    }

    @Override
    public String toString() {
        return "ReplayLeaveInfo{" +
                "mAnchorUid=" + mAnchorUid +
                ", mBgImgUrl='" + mBgImgUrl + '\'' +
                ", mProgamId='" + mProgamId + '\'' +
                ", mPlayUrl='" + mPlayUrl + '\'' +
                ", mMobileLiveTitle='" + mMobileLiveTitle + '\'' +
                ", mReplayTypeFrom=" + mReplayTypeFrom +
                ", mReplayVideoType=" + mReplayVideoType +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract the Parcel constructor depends on, so both must change
     * together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mAnchorUid);
        dest.writeString(this.mBgImgUrl);
        dest.writeString(this.mProgamId);
        dest.writeString(this.mPlayUrl);
        dest.writeString(this.mMobileLiveTitle);
        dest.writeInt(this.mReplayTypeFrom);
        dest.writeInt(this.mReplayVideoType);

    }
}
