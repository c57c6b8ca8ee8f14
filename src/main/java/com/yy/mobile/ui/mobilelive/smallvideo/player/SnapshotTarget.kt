/*
 * Sizes a Glide request for a snapshot before the view is measured. The constructor parses the
 * resolution and fits it into the player; getSize hands that size to Glide or falls back to
 * measuring the view. onResourceReady shows the image and makes the view visible.
 */
package com.yy.mobile.ui.mobilelive.smallvideo.player

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Shows a video's snapshot, asked of Glide at the size the video takes in the player: the video's
 * final resolution ("width*height") scaled to fit the player's size; when the resolution is not
 * known, Glide's own measure of the view.
 */
internal class SnapshotTarget(view: ImageView, finalDpi: String?, playerSize: Size) : ViewTarget<ImageView, Drawable>(view) {
    val pendingWidth: Int
    val pendingHeight: Int

    init {
        // Accepts '*' or 'x' as separator and drops parts that are not numbers. E.g. "540*960" in
        // a 1080x1920 player gives scale min(2, 2) = 2 and a 1080x1920 request, while a 1080x1080
        // player gives scale min(2, 1.125) = 1.125 and a 608x1080 request.
        val dpi = finalDpi?.split("*", "x")?.mapNotNull { it.trim().toIntOrNull() }
        if (dpi != null && dpi.size == 2 && dpi[0] > 0 && dpi[1] > 0 && playerSize.width > 0 && playerSize.height > 0) {
            val scale = Math.min(playerSize.width.toFloat() / dpi[0], playerSize.height.toFloat() / dpi[1])
            pendingWidth = Math.round(dpi[0] * scale)
            pendingHeight = Math.round(dpi[1] * scale)
        } else {
            pendingWidth = -1
            pendingHeight = -1
        }
    }

    override fun getSize(cb: SizeReadyCallback) {
        if (pendingWidth > 0 && pendingHeight > 0) {
            cb.onSizeReady(pendingWidth, pendingHeight)
        } else {
            super.getSize(cb)
        }
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        view.setImageDrawable(resource)
        view.visibility = View.VISIBLE
    }
}
