/*
 * Shows one gift as an icon plus a count such as x5 inside a LinearLayout. The setters only store
 * the gift id or number. Drawing happens in doUpdateView, which runs only while the view is
 * attached, and attaching runs it again so values set earlier still appear. The icon comes from an
 * ImageLoader cache keyed by the gift's icon path, and a cache miss starts a Glide load that fills
 * the cache.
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
import com.yymobile.core.gift.GiftConfigParser

class WinnerSeatScoreItem @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var mGiftIconImg: ImageView? = null
    private var mGiftNumTxv: TextView? = null
    /**
     * Gate for updateView; it is set in onAttachedToWindow and cleared in onDetachedFromWindow.
     */
    private var mIsAttached = false

    private var mGiftId = 0
    private var mGiftNum = 0

    init {
        init()
    }

    private fun init() {
        // Inflates the item layout into this view itself, which is where gift_icon and gift_num
        // are then found.
        View.inflate(context, R.layout.layout_winner_score_item, this)
        mGiftIconImg = findViewById(R.id.gift_icon)
        mGiftNumTxv = findViewById(R.id.gift_num)
    }

    /**
     * 更新礼物图标
     */
    fun setGiftId(giftId: Int) {
        mGiftId = giftId
        updateView()
    }

    /**
     * 更新礼物数量
     */
    fun setGiftNum(giftNum: Int) {
        mGiftNum = giftNum
        updateView()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mIsAttached = true
        // Renders whatever id and number were set while the view was detached.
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
        // The count is written before the id checks, so it updates even when there is no valid
        // icon; for example, 12 shows as x12.
        mGiftNumTxv?.text = "x$mGiftNum"
        mGiftIconImg?.apply {
            // These returns leave doUpdateView entirely, so a gift id of 0 or below, or an empty
            // icon path, keeps whatever icon was shown before.
            if (mGiftId <= 0) {
                return
            }
            val url =
                GiftConfigParser.getInstance().getGiftIconPath(mGiftId)
            if (url.isEmpty()) {
                return
            }
            var drawable: Drawable? = ImageLoader.getBitmapFromCache(url, ImageConfig.smallImageConfig())
            if (drawable == null) {
                // The id is captured so that a late Glide result for an older gift is cached but
                // not shown if setGiftId changed in the meantime.
                val requestGiftId = mGiftId
                Glide.with(this@WinnerSeatScoreItem.context).asBitmap().load(url)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            val bitmapDrawable = BitmapDrawable(BasicConfig.getInstance().appContext.resources, resource)
                            ImageLoader.addBitmapToCache(
                                url,
                                bitmapDrawable,
                                ImageConfig.smallImageConfig()
                            )
                            if (requestGiftId == mGiftId) {
                                setImageDrawable(bitmapDrawable)
                            }
                        }
                    })
            }
            // The cache is read again after the miss branch; on a first-time hit this finds the
            // same entry, and the image is set only when an entry is present.
            drawable = ImageLoader.getBitmapFromCache(url, ImageConfig.smallImageConfig())
            if (drawable != null) {
                setImageDrawable(drawable)
            }
        }
    }
}
