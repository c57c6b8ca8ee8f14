package com.yy.mobile.ui.swivelChair;

/**
 * 下注按钮Item类
 */
public class BettingButtonItem {

    //下注钻石数
    public int money;
    //该按钮是否选中
    public boolean isSelected;
}
