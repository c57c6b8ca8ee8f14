package com.yy.mobile.ui.mobilelive.replay.bean.event;

/**
 * Plug-in bus event: the replay's close button was tapped.
 */
public class ReplayControlFragment_onClickClose_EventArgs {
}
