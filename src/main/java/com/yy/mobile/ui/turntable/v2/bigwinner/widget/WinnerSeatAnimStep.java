package com.yy.mobile.ui.turntable.v2.bigwinner.widget;

/**
 * @ClassName: WinnerSeatAnimStep
 * @Description: 中奖座位动画步骤
 */
public class WinnerSeatAnimStep {
    public static final int ANIM_STEP_START = 0;
    /**
     * The steps are consecutive integers starting at 0, in the order the flip animation runs.
     */
    public static final int ANIM_STEP_FRONT_BACK = ANIM_STEP_START + 1;
    public static final int ANIM_STEP_BACK_FRONT = ANIM_STEP_FRONT_BACK + 1;
    public static final int ANIM_STEP_STOP = ANIM_STEP_BACK_FRONT + 1;
}
