/*
 * Exposes the player and views a video page's presenter drives: playback through videoPlayer,
 * progress on seekBar, and snapshot and loading views over the video.
 */
package com.yy.mobile.ui.mobilelive.smallvideo.player

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.yy.mobile.sdkwrapper.player.vod.BaseSmallVideoPlayer
import com.yy.mobile.ui.mobilelive.smallvideo.programinfo.SmallVideoProgramInfoUI

interface SmallVideoPlayerUI {
    val videoPlayer: BaseSmallVideoPlayer
    val snapshotImageView: ImageView
    val seekBar: SeekBar
    val descTextView: TextView
    val programInfoUI: SmallVideoProgramInfoUI?
    val liveStatusBtn: View
    val loadingView: View

    /**
     * When null, startVisible skips all of its setup.
     */
    val activity: Activity?
}
