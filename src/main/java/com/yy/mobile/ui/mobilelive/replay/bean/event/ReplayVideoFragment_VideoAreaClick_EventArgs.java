package com.yy.mobile.ui.mobilelive.replay.bean.event;

/**
 * Plug-in bus event: the replay's video area was tapped.
 */
public class ReplayVideoFragment_VideoAreaClick_EventArgs {
}
