/*
 * Shows one history entry as an avatar image and a score line, inflated from a layout into this
 * LinearLayout. The setters store a value and refresh the views only while the item is attached to
 * a window. onAttachedToWindow refreshes again, so values set before attachment appear once the
 * item is shown. The avatar comes from the image cache when it is there; otherwise Glide loads it
 * as a bitmap, which is then cached and set.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.image.ImageConfig
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.util.FP

class HistoryScoreListItem : LinearLayout {

    private var mAvatar: ImageView? = null
    private var mScoreTxv: TextView? = null
    /**
     * The current avatar address, which the load callback checks so that a result for a replaced
     * address is not shown.
     */
    internal var mUrl: String? = null
    private var mScore = "0"
    /**
     * Gates updateView so that the child views are only updated between attach and detach.
     */
    private var mIsAttached: Boolean = false

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        View.inflate(getContext(), R.layout.layout_winner_history_scorelist_item, this)
        mAvatar = findViewById(R.id.avatar)
        mScoreTxv = findViewById(R.id.score)
    }

    fun setAvatarUrl(url: String) {
        mUrl = url
        updateView()
    }

    fun setGiftNum(score: String) {
        mScore = score
        updateView()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mIsAttached = true
        updateView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mIsAttached = false
    }

    private fun updateView() {
        if (mIsAttached) {
            doUpdateView()
        }
    }

    private fun doUpdateView() {
        val tmpScoreTxv = mScoreTxv
        if (tmpScoreTxv != null) {
            // The score is shown after a fixed label and stays "0" until setGiftNum is called.
            tmpScoreTxv.text = "积分：$mScore"
        }

        val tmpAvatar = mAvatar
        if (tmpAvatar != null) {
            // A null or empty address leaves the avatar image as it already is.
            if (!FP.empty(mUrl)) {
                var drawable = ImageLoader.getBitmapFromCache(mUrl, ImageConfig.smallImageConfig()) as Drawable?
                if(drawable == null){
                    val url = mUrl
                    // Copying mUrl into url keeps the address this request was made for, because
                    // mUrl may be replaced before the bitmap arrives.
                    Glide.with(context).asBitmap().load(url).into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            val context = BasicConfig.getInstance().appContext
                            val drawable = BitmapDrawable(context.resources, resource)
                            // The bitmap is cached under the address it was loaded from, and is
                            // shown only if that address is still the current one.
                            ImageLoader.addBitmapToCache(url, drawable, ImageConfig.smallImageConfig())
                            if (url == mUrl) {
                                tmpAvatar.setImageDrawable(drawable)
                            }
                        }
                    })
                }

                // This second lookup sets the avatar when the bitmap is already in the cache,
                // including when the callback above has already stored it; otherwise the callback
                // sets it once loading finishes.
                drawable = ImageLoader.getBitmapFromCache(mUrl, ImageConfig.smallImageConfig())
                if (drawable != null) {
                    tmpAvatar.setImageDrawable(drawable)
                }
            }
        }
    }
}
