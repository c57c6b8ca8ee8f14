package com.yy.mobile.ui.mobilelive.replay;

/**
 * The replay's video, as the control component that owns the progress bar is handed it.
 */
public interface ReplayVideoComponentProxy {
}
