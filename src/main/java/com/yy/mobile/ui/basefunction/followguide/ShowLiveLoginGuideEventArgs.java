/*
 * Event carrying only a show flag for the live login guide; toString prints it as
 * ShowLiveLoginGuideEventArgs{mIsShow=false}.
 */
package com.yy.mobile.ui.basefunction.followguide;

public class ShowLiveLoginGuideEventArgs {
    public boolean mIsShow;

    public ShowLiveLoginGuideEventArgs(boolean isShow) {
        this.mIsShow = isShow;
    }

    @Override
    public String toString() {
        return "ShowLiveLoginGuideEventArgs{" +
                "mIsShow=" + mIsShow +
                '}';
    }
}
