/*
 * Lays out its children as a grid with a set column count. Each cell is an equal share of the
 * measured width and as tall as the tallest child, and the view's own height fits the number of
 * rows needed. setMaxColmun must be given a positive count before the first measure, because both
 * measuring and layout divide by it. setAdapter replaces all children with one view per adapter
 * position. onMeasure stores the cell size that onLayout then uses to place each child.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import com.yy.mobile.util.log.MLog

/**
 *
 * Description : 可以根据内部元素的数目自动处理高度。
 */
class AutoGridViewGroup : ViewGroup {

    private val TAG = "GridViewGroup"

    private var mItemWidth = 0
    private var mItemHeight = 0

    private var mMaxColmun = 0

    fun setMaxColmun(maxColmun: Int) {
        mMaxColmun = maxColmun
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Setting each child's layout width to the cell width makes the measureChildren pass below
        // give every child that width.
        mItemWidth = measuredWidth / mMaxColmun
        (0 until childCount).map { getChildAt(it).layoutParams }.forEach { it.width = mItemWidth }
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // Cell height is the tallest child's measured height, and onLayout gives every child that
        // height.
        mItemHeight = ensureChildHeight()
        val newHeight = this.measureNewHeight(heightMeasureSpec)
        measureChildren(widthMeasureSpec, newHeight)
        setMeasuredDimension(widthMeasureSpec, newHeight)
    }

    private fun measureNewHeight(heightMeasureSpec: Int): Int {
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        val size = MeasureSpec.getSize(heightMeasureSpec)
        // Row count is childCount divided by the column count, rounded up: 7 children in 3 columns
        // give 2 + 1 = 3 rows, and with a 40 px cell height that is 120.
        val newSize = ((if (childCount % mMaxColmun == 0) 0 else 1) + childCount / mMaxColmun) * mItemHeight
        MLog.debug(TAG, "newSize :$newSize")
        return when (mode) {
            // All three MeasureSpec modes return the grid height, so the size limit from the
            // parent is not applied here.
            MeasureSpec.UNSPECIFIED, MeasureSpec.EXACTLY, MeasureSpec.AT_MOST -> {
                newSize
            }
            else -> size
        }
    }

    /**
     * 确保childView中，childView的最大高度。
     */
    private fun ensureChildHeight(): Int {
        var maxChildHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            maxChildHeight = if (child.measuredHeight > maxChildHeight) {
                child.measuredHeight
            } else {
                maxChildHeight
            }
        }
        return maxChildHeight
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var mCurTop = 0
        var mCurLeft = 0
        val childCount = childCount
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            if (childView.visibility != GONE) {
                childView.layout(mCurLeft, mCurTop, mCurLeft + mItemWidth, mCurTop + mItemHeight)
                // Wrapping depends on the child's index i, not on how many children were placed,
                // so a GONE child still counts toward the position of its row.
                if (i % mMaxColmun == mMaxColmun - 1) {
                    mCurTop += mItemHeight
                    mCurLeft = 0
                } else {
                    mCurLeft += mItemWidth
                }
            }
        }
    }

    fun <T> setAdapter(adapter: Adapter<out T>) {
        removeAllViews()
        (0 until adapter.getCount()).map { adapter.getView(this, it) }.forEach { addView(it) }
    }

    interface Adapter<T> {
        fun getCount(): Int

        fun getItem(position: Int): T

        fun getView(viewGroup: ViewGroup, position: Int): View
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

}
