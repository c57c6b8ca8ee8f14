/*
 * Loads the logo at logoUrl through Glide as a bitmap and puts it on both of the seat's avatar
 * views, front and back, so the two faces show the same picture. If the load fails, both views get
 * the default portrait instead. In either case the views are made visible only once a result
 * arrives.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.yy.mobile.plugin.pluginunionlive.R

internal class LogoLoader(private val seat: WinnerSeat, private val logoUrl: String) : Function0<Unit> {
    override fun invoke() {
        Glide.with(seat.context).asBitmap()
            .load(logoUrl)
            .into(object : SimpleTarget<Bitmap>() {
                // Each avatar view is optional; a missing one is skipped.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    seat.mAvatarImg?.apply {
                        visibility = View.VISIBLE
                        setImageBitmap(resource)
                    }
                    seat.mBackAvatarImg?.apply {
                        visibility = View.VISIBLE
                        setImageBitmap(resource)
                    }
                }

                // Failure still makes both views visible, so a failed load still shows a picture.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    seat.mAvatarImg?.apply {
                        visibility = View.VISIBLE
                        setImageResource(R.drawable.default_portrait)
                    }
                    seat.mBackAvatarImg?.apply {
                        visibility = View.VISIBLE
                        setImageResource(R.drawable.default_portrait)
                    }
                }
            })
    }
}
