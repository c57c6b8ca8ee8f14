// Stand-in for the host's description of the user's noble title and wealth.
package com.yymobile.core.noble.bean;

public class NobleInfoBean {
    public enum AnimationType {
        NULL,
        FIRST_IN,
        FIRST_ASSET,
        CAN_TONNOBLE,
        FIRST_NOBLE
    }

    public int type;
    public int level;
    public int nextType;
    public int nextLevel;
    /** Wealth so far, and what the next title takes (thousandths of a point). */
    public long asset;
    public long nextAsset;
    public long upgradeValue;
    /** Wealth towards keeping the title. */
    public long assetGet;
    public long assetThreshold;
    /** 1: the title is about to go down. */
    public int notice;
    public boolean needPlayIconEffect;
    public AnimationType animationType = AnimationType.NULL;
    /** Red-diamond coupons given back, and when the title ends (seconds). */
    public int rebate;
    public long expireTime;
    /** 1: a title of the old noble system; 1: that title has ended. */
    public int isOldNoble;
    public int isOldNobleExpired;
}
