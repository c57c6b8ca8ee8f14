// Stand-in for the host's description of one of the anchor's goods (online business).
package com.yymobile.core.business;

public class BusinessGoodsInfo {
    public int mallType;
    public String itemId;
    public String title;
    public String picUrl;
    public String price;
    public String realCommission;
    public String shareLink;
    /** 1 on the shelf, 0 taken off. */
    public int status;
    /** 1 a best seller, 0 a plain one. */
    public int isHot;
    public boolean isRecommending;

    public boolean isRecommending() {
        return isRecommending;
    }
}
