/*
 * Holds one row of data: type selects whether the shop item fields (SHOP_INFO_TYPE, 1) or the
 * buyer fields (BUYER_INFO_TYPE, 2) apply.
 */
package com.yy.mobile.ui.onlinebusiness;

public class SubscribeShopBean {
    public static final int SHOP_INFO_TYPE = 1;
    public static final int BUYER_INFO_TYPE = 2;
    public int type;
    public String picUrl;
    public String shopName;
    public String price;
    public int mallType;
    public String itemId;
    public String shareUrl;
    public String taoToken;
    public String pid;

    /***
     * 购买中的用户数
     */
    public int usersNum;
    /***
     * 购买该商品的昵称
     */
    public String userName;

}
