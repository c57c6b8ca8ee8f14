package com.yy.mobile.ui.mobilelive.smallvideo.player

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Only used to measure the player view; never receives a resource.
 */
internal class PlayerSizeTarget(private val presenter: SmallVideoPlayerPresenterImpl, view: View) : ViewTarget<View, Drawable>(view) {
    /**
     * Only the size callback of the ViewTarget is used; no image is ever loaded into this target.
     */
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // nothing to do.
    }
}
