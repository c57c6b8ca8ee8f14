package com.yy.live.module.heart;

/**
 * The slide menu's "心动" (send heart) action was chosen.
 */
public class SendHeartSlideActionEvent {
}
