package com.yy.mobile.ui.mobilelive.replay.bean.event;

/**
 * Plug-in bus event: the replay moved on to a segment: the screen shows it.
 */
public class ReplayVideoFragment_UpdateEventArgs {
}
