/*
 * Drives one page of a slidable short-video list. As the page starts to appear it shows the
 * anchor's details, a loading view and a snapshot sized to the player; once fully visible it
 * starts playback and listens to player callbacks; when it leaves view it stops. The shared
 * expectPlaying flag is true only between completeVisible and invisible or onDestroy, and pause,
 * resume and every player callback do nothing while it is false. Snapshot loads wait for the
 * player view's measured size through PlayerSizeTarget.
 */
package com.yy.mobile.ui.mobilelive.smallvideo.player

import android.view.View
import com.bumptech.glide.Glide
import com.yy.mobile.sdkwrapper.player.vod.PlayerPlayInfo
import com.yy.mobile.sdkwrapper.player.vod.SimplePlayerCallback
import com.yy.mobile.ui.mobilelive.smallvideo.bean.SmallVideoInfo
import com.yy.mobile.ui.mobilelive.smallvideo.livestatus.SmallVideoLiveStatusPresenter
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.widget.SlideDirection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * fetchVideoInfo maps a slide direction to the video for that page and is called afresh by
 * startVisible, completeVisible and preload.
 */
open class SmallVideoPlayerPresenterImpl(
        private val ui: SmallVideoPlayerUI,
        private val fetchVideoInfo: (direction: SlideDirection) -> SmallVideoInfo
) : SmallVideoPlayerPresenter {

    private var expectPlaying = false
    /**
     * Handle for the delayed snapshot hide; it is disposed before rescheduling and on destroy, so
     * at most one hide is pending.
     */
    private var hideSnapshotDis: Disposable? = null

    override fun onPause() {
        MLog.info("YvesSmallVideoPresenter", "pause, expectPlaying = $expectPlaying.")
        if (expectPlaying) {
            ui.videoPlayer.pausePlayer()
        }
    }

    override fun onResume() {
        MLog.info("YvesSmallVideoPresenter", "resume, expectPlaying = $expectPlaying.")
        if (expectPlaying) {
            ui.videoPlayer.resumePlayer()
        }
    }

    /**
     * Stops playback only if it was started, but always releases the player, cancels any pending
     * snapshot hide and unbinds the live-status presenter if one exists.
     */
    override fun onDestroy() {
        MLog.info("YvesSmallVideoPresenter", "destroy, releasePlayer.")
        if (expectPlaying) {
            ui.videoPlayer.stopPlayer()
            expectPlaying = false
        }
        ui.videoPlayer.releasePlayer()
        hideSnapshotDis?.dispose()
        liveStatus?.onEventUnBind()
    }

    override fun startVisible(direction: SlideDirection) {
        // Skips all setup while the UI has no activity, since the live-status presenter is built
        // from it.
        ui.activity?.run {
            fetchVideoInfo(direction).apply {
                MLog.info("YvesSmallVideoPresenter", "startVisible direction = $direction, videoInfo = $this.")
                ui.seekBar.progress = 0
                ui.descTextView.text = desc
                ui.programInfoUI?.updateUser(this.anchorUid)
                ui.loadingView.visibility = View.VISIBLE
                showSnapshot(this)
                (liveStatus ?: SmallVideoLiveStatusPresenter(this@run, ui.liveStatusBtn).also {
                    liveStatus = it
                }).updateUser(anchorUid)
            }
        }
    }

    override fun completeVisible(direction: SlideDirection) {
        fetchVideoInfo(direction).apply {
            MLog.info("YvesSmallVideoPresenter", "onCompleteVisible direction = $direction, info = ${this}")
            val playerInfo = PlayerPlayInfo()
            playerInfo.mPlayUrl = resUrl
            // A missing or non-numeric resId becomes 0: "123" gives 123, "abc" gives 0.
            playerInfo.mResId = resId?.toLongOrNull() ?: 0
            playerInfo.mOwnerId = anchorUid
            MLog.info("YvesSmallVideoPresenter", "snapshot = ${ui.snapshotImageView.drawable} " +
                    "width = ${ui.snapshotImageView.width} height = ${ui.snapshotImageView.height} ")
            ui.videoPlayer.play(playerInfo)
            // Each callback checks expectPlaying, so events arriving after invisible or onDestroy
            // leave the UI untouched.
            ui.videoPlayer.setPlayerCallback(object : SimplePlayerCallback() {
                override fun onVideoPlaying() {
                    if (expectPlaying) {
                        MLog.info("YvesSmallVideoPresenter", "onVideoPlayerStart")
                        ui.loadingView.visibility = View.GONE
                        hideSnapshotDis?.dispose()
                        // The loading view goes at once but the snapshot only 500 ms later;
                        // disposing the previous handle first keeps one pending hide.
                        hideSnapshotDis = AndroidSchedulers.mainThread().scheduleDirect({
                            ui.snapshotImageView.visibility = View.GONE
                        }, 500, TimeUnit.MILLISECONDS)
                        ui.seekBar.progress = 0
                    }
                }

                // Loops playback: on end the snapshot and loading view return and the same
                // playerInfo is played again.
                override fun onPlayEnd() {
                    if (expectPlaying) {
                        MLog.info("YvesSmallVideoPresenter", "onPlayEnd, replay.")
                        showSnapshot(this@apply)
                        ui.loadingView.visibility = View.VISIBLE
                        ui.videoPlayer.play(playerInfo)
                        ui.seekBar.progress = 0
                    }
                }

                override fun onError(errorCode: Int) {
                    if (expectPlaying) {
                        ui.loadingView.visibility = View.GONE
                        // Codes 0 through 9 show the second message; negative codes or codes above
                        // 9 show the first.
                        if (0 > errorCode || 9 < errorCode) {
                            SingleToastUtil.showToast("视频播放异常!")
                        } else {
                            SingleToastUtil.showToast("网络异常，播放失败!")
                        }
                        MLog.error("YvesSmallVideoPresenter", "player error code = $errorCode.")
                    }
                }

                override fun onProgressUpdate(totalLength: Int, playProgress: Int) {
                    if (expectPlaying) {
                        // Percentage of the total length: 30 of 120 gives 25.
                        ui.seekBar.progress = (playProgress * 100f / totalLength).toInt()
                    }
                }
            })
            expectPlaying = true
        }
    }

    /**
     * Waits until the player view is measured, then loads the snapshot into a SnapshotTarget built
     * from the video's finalDpi and that size.
     */
    internal fun showSnapshot(videoInfo: SmallVideoInfo) {
        PlayerSizeTarget(this, ui.videoPlayer).getSize { width, height ->
            val size = Size(width, height)
            Glide.with(ui.snapshotImageView)
                    .load(videoInfo.snapshot)
                    .into(SnapshotTarget(ui.snapshotImageView, videoInfo.finalDpi, size))
        }
    }

    override fun invisible(direction: SlideDirection) {
        if (expectPlaying) {
            MLog.info("YvesSmallVideoPresenter", "invisible direction = $direction, stopPlay.")
            ui.videoPlayer.stopPlayer()
            expectPlaying = false
        }
    }

    /**
     * Warms Glide's cache with the snapshot of the video in that direction; if the SnapshotTarget
     * built for the measured player size reports positive pending width and height, the image is
     * preloaded at that size, otherwise at its original size.
     */
    override fun preload(direction: SlideDirection) {
        val view = ui.snapshotImageView
        val preloadInfo = fetchVideoInfo(direction)
        PlayerSizeTarget(this, ui.videoPlayer).getSize { width, height ->
            val size = Size(width, height)
            val target = SnapshotTarget(view, preloadInfo.finalDpi, size)
            val width = target.pendingWidth
            val height = target.pendingHeight
            Glide.with(view)
                    .load(preloadInfo.snapshot)
                    .apply {
                        if (width > 0 && height > 0) {
                            preload(width, height)
                        } else {
                            preload()
                        }
                    }
        }
    }

    private fun getPlayerSize(onLayoutFinish: (Size) -> Unit) {
        PlayerSizeTarget(this, ui.videoPlayer).getSize { width, height ->
            onLayoutFinish(Size(width, height))
        }
    }

    /**
     * Null until a page is shown with an activity; created in startVisible and unbound in
     * onDestroy.
     */
    private var liveStatus: SmallVideoLiveStatusPresenter? = null

    companion object {
        protected const val TAG = "YvesSmallVideoPresenter"
    }
}
