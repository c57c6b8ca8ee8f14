package com.yy.live.module.pk;

/**
 * The slide menu's "channel rank" action: open the PK ranking.
 */
public class PKRankSlideActionEvent {
}
