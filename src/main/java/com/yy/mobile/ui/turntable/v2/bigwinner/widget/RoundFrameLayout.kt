/*
 * Clips the drawing of its children to a rectangle with rounded 8 dp corners that matches the
 * view's current size.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

import com.yy.mobile.util.DimenConverter

class RoundFrameLayout :FrameLayout{

    private val mPath = Path()
    private val mRect = RectF()

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The clip path is rebuilt only when the width or height actually changes.
        if (w != oldw || h != oldh) {
            val radius = DimenConverter.dip2px(context, (8).toFloat()).toFloat()

            // The eight values are an x and a y radius for each of the four corners, all equal
            // here.
            val radii = floatArrayOf(radius,radius,radius,radius,radius,radius,radius,radius)
            mPath.reset()
            mRect.set(0f, 0f, w.toFloat(), h.toFloat())
            mPath.addRoundRect(mRect, radii, Path.Direction.CW)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // save and restore keep the clip limited to the children's drawing; the layout's own
        // background is drawn before dispatchDraw and is not clipped.
        canvas.save()
        canvas.clipPath(mPath)
        super.dispatchDraw(canvas)
        canvas.restore()
    }
}
