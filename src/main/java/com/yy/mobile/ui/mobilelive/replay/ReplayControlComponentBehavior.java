/*
 * Declares what a replay control component offers: setting the progress bar's shown state,
 * receiving the video playback proxy, and toggling the progress layout's visibility.
 */
package com.yy.mobile.ui.mobilelive.replay;

import com.yy.mobile.ui.basicchanneltemplate.component.IComponentBehavior;

public interface ReplayControlComponentBehavior extends IComponentBehavior {

    /**
     * 修改进度条状态
     *
     * @param show
     */
    void updateProgressShowStatus(final Boolean show);

    void setVideoPlayComponentProxy(final ReplayVideoComponentProxy componentProxy);

    void changProgressLayoutVisibility();
}
