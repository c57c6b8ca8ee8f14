/*
 * Holds one mutable dp value, which @JvmField exposes to Java as a static field, that the parsers
 * use to lower video below the top bars.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser

/**
 * Layout values shared by the video layout parsers.
 */
object VideoLayoutConstants {
    /**
     * Top margin of the video in dp: the status bar plus the room's top bars (94 + 44), as the
     * live-template activity sets it.
     */
    @JvmField
    var DEFAULT_VIDEO_TOP = 94 + 44

    /**
     * Affects every layout computed afterwards.
     */
    fun setVideoMarginTopDp(marginTopDp: Int) {
        DEFAULT_VIDEO_TOP = marginTopDp
    }
}
