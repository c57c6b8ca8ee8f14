package com.yy.live.module.weekstar;

/**
 * The slide menu's "chuanyunjian" (穿云箭) action of the week star.
 */
public class WeekStartCXJSlideActionEvent {
}
