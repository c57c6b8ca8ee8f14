/*
 * Plain data holder for the follow-guide bubble event; the constructor sets both public fields,
 * and toString prints them as ShowFollowGuideEventArgs{mType=1, mIsShow=true}.
 */
package com.yy.mobile.ui.basefunction.followguide;

/**
 * 显示关注引导气泡的Event
 */
public class ShowFollowGuideEventArgs {
    public int mType;
    public boolean mIsShow;

    public ShowFollowGuideEventArgs(int type, boolean isShow) {
        this.mType = type;
        this.mIsShow = isShow;
    }

    @Override
    public String toString() {
        return "ShowFollowGuideEventArgs{" +
                "mType=" + mType +
                ", mIsShow=" + mIsShow +
                '}';
    }
}
