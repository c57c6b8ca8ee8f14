/*
 * Event carrying one flag fixed at construction; receivers read it through isShow to choose
 * between showing the marquee or the revenue.
 */
package com.yy.live.basic.module.event;

/**
 * 用来让要求出现流水的模块出现Marquee(每次后面出现条就隐藏礼物币)
 *
 */

public class ModuleShowRevenueMarqueEvent extends BaseModuleEvent{

    private final boolean mIsShow;

    public ModuleShowRevenueMarqueEvent(boolean isShow) {
        mIsShow = isShow;
    }

    /**
     * true为隐藏东西并显示Marquee， false为隐藏Marquee并显示流水
     */
    public boolean isShow() {
        return mIsShow;
    }
}
