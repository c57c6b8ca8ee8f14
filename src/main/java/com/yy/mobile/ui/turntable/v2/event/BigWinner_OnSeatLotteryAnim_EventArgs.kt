package com.yy.mobile.ui.turntable.v2.event

/**
 * 摇奖动画事件
 *
 * @param index [0, 8]
 * @param step 0 start, 1 front to back stop, 2 back to front stop, 3 stop
 */
class BigWinner_OnSeatLotteryAnim_EventArgs(
        val index: Int,
        val step: Int) {
    /**
     * Spells out the fields so logged events are readable.
     */
    override fun toString(): String {
        return "BigWinner_OnSeatLotteryAnim_EventArgs(index=$index, step=$step)"
    }
}
