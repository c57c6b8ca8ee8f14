package com.yy.mobile.ui.mobilelive.replay.bean.event;

/**
 * Plug-in bus event: the replay's video plays: its loading view goes.
 */
public class HideLoadingViewEvent {
}
