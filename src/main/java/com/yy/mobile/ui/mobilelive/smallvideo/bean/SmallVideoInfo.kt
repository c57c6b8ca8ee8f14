package com.yy.mobile.ui.mobilelive.smallvideo.bean

/**
 * A small video: its text, its anchor, the video's url and id, the snapshot's url and the video's
 * final resolution ("width*height", e.g. "540*960").
 */
data class SmallVideoInfo(
        val desc: String? = null,
        val anchorUid: Long = 0,
        val resUrl: String? = null,
        val resId: String? = null,
        val snapshot: String? = null,
        val finalDpi: String? = null
)
