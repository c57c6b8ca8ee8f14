// Stand-in for the host's holder of the pick PK's state, shared by the plug-ins of the room.
package com.yymobile.core.newpk;

import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity;

public class NewPkActivitiesGiftDataCore {
    private static final NewPkActivitiesGiftDataCore sInstance = new NewPkActivitiesGiftDataCore();
    private Activity.AnchorPickInfo mAnchorOne;
    private Activity.AnchorPickInfo mAnchorTwo;
    private int mStatus;
    private int mType;
    private String mAnchorTips;
    private String mAnchorBtnTips;
    private String mAnchorDsc;

    public static NewPkActivitiesGiftDataCore getInstance() {
        return sInstance;
    }

    public synchronized void setAnchorPickInfo(Activity.AnchorPickInfo anchorOne, Activity.AnchorPickInfo anchorTwo) {
        mAnchorOne = anchorOne;
        mAnchorTwo = anchorTwo;
    }

    public synchronized Activity.AnchorPickInfo getAnchorOne() {
        return mAnchorOne;
    }

    public synchronized Activity.AnchorPickInfo getAnchorTwo() {
        return mAnchorTwo;
    }

    public synchronized void setMStatus(int status) {
        mStatus = status;
    }

    public synchronized void setType(int type) {
        mType = type;
    }

    public synchronized void setMAnchorTips(String tips) {
        mAnchorTips = tips;
    }

    public synchronized String getMAnchorTips() {
        return mAnchorTips;
    }

    public synchronized void setMAnchorBtnTips(String tips) {
        mAnchorBtnTips = tips;
    }

    public synchronized void setMAnchorDsc(String dsc) {
        mAnchorDsc = dsc;
    }
}
