package com.yy.mobile.ui.basicfunction.danmu;

/**
 * 弹幕开启状态
 */
public @interface DanmuOpenStatusType {
    /**
     * 默认状态，独立渲染，从下到上(娱乐无逻辑页面)
     */
    int TYPE_FROM_BOTTOM_TO_TOP = 0;

    /**
     * 娱乐弹幕页面
     */
    int TYPE_ENTERTAINMENT = 1;

    /**
     * 游戏弹幕页面（自由模板和画质切换）
     */
    int TYPE_GAME_TEMPLATE = 2;


}
