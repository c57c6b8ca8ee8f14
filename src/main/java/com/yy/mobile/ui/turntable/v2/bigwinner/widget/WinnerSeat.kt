/*
 * A card-like seat view with a front and a back face that flip around the Y axis, plus a light
 * sweep, a top icon, a score label, avatar images and a list of score items. Both click flips and
 * autoFlipAnim post their work with postOnAnimation instead of starting it at once. Posted and
 * running checks then drop a second request while one is pending or playing. mIsBackShown records
 * which face is up and picks the direction of each click flip. Detaching clears the flags, removes
 * the last posted runnable and cancels the animators.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.support.v4.view.ViewCompat
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView

import com.yy.mobile.image.RoundConImageView
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.util.DimenConverter
import com.yy.mobile.util.log.MLog

class WinnerSeat : FrameLayout {

    private val TAG = "WinnerSeat"

    /**
     * Duration in milliseconds; here it times the light sweep in backLightAnim.
     */
    internal val DEFAULT_FLIP_ANIM_DURATON = 350L 

    var mFrontView: View? = null

    /**
     * The back face starts transparent, so only the front is seen until a flip.
     */
    var mBackView: View? = null
    private var mLightView: View? = null

    var mAvatarImg: RoundConImageView? = null

    var mBackAvatarImg: RoundConImageView? = null

    /**
     * Set by the attach and detach callbacks; doFlipAnim and backLightAnim do nothing while it is
     * false.
     */
    var mIsAttached = false

    /**
     * Gates only click-started flips; resetFront and autoFlipAnim do not check it.
     */
    private var mEnableFlip = true

    private var mClickFlipAnimSet: AnimatorSet? = null

    var mAutoFlipAnimSet: AnimatorSet? = null

    var mLightAnim: Animator? = null

    private var mIsRunningClickFlipAnim = false

    private var mIsRunningAutoFlipAnim = false

    /**
     * Toggled as soon as a click flip starts, not when it ends, so during a flip it names the face
     * being turned to.
     */
    var mIsBackShown = false

    /**
     * True from posting the click runnable until it runs, so rapid clicks in one frame post only
     * once.
     */
    private var mIsPostClickFlipAnimRunnable = false 

    private var mIsPostAutoFlipAnimRunnable = false

    var mOnSeatAutoFlipListener: OnSeatAutoFlipListener? = null

    /**
     * Holds only the latest posted runnable, so detaching can remove just this one.
     */
    private var mCurAnimRunnable: Runnable? = null

    /**
     * A set that is started but still in its start delay also counts as running.
     */
    private val isClickFlipAnimRunning: Boolean
        get() {
            val curAnimator = mClickFlipAnimSet
            if (curAnimator != null) {
                return curAnimator.isStarted || curAnimator.isRunning
            }
            return false
        }

    private val isAutoFlipAnimRunning: Boolean
        get() {
            val curAnimator = mAutoFlipAnimSet
            if (curAnimator != null) {
                return curAnimator.isStarted || curAnimator.isRunning
            }
            return false
        }

    /**
     * Invoked as createFlipAnim(from, to); it returns the AnimatorSet that doFlipAnim starts and
     * keeps.
     */
    internal var createFlipAnim = FlipAnimCreator(this)

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)  {
        init()
    }

    private fun init() {
        inflate(context, R.layout.layout_winner_seat, this)
        findViewById<View?>(R.id.front)?.apply {
            // A large camera distance limits perspective stretching while the face turns on
            // rotationY.
            cameraDistance = 6000f
            alpha = 1f
            // Both faces use the same handler, so the seat flips whichever side is showing.
            setOnClickListener {
                startClickFlip()
            }
            mFrontView = this
        }
        findViewById<View?>(R.id.back)?.apply {
            cameraDistance = 6000f
            alpha = 0f
            setOnClickListener {
                startClickFlip()
            }
            mBackView = this
        }
        mLightView = findViewById<View?>(R.id.light)
        mAvatarImg = findViewById<RoundConImageView>(R.id.avatar).apply {
            setRoundConerRadius(DimenConverter.dip2px(context, 10f))
        }
        mBackAvatarImg = findViewById<RoundConImageView>(R.id.avatar_back).apply {
            setRoundConerRadius(DimenConverter.dip2px(context, 10f))
        }
    }

    private fun startClickFlip() {
        if (mEnableFlip) {
            startFlipAnimInner()
        }
    }

    fun autoFlipAnim() {
        doAutoFlipAnim()
    }

    /**
     * Acts only when the back is up. Animated, it stops everything and posts a flip, which reads
     * mIsBackShown as true and turns back to front. Otherwise it snaps both faces to zero
     * rotation, with the front opaque and the back transparent.
     */
    fun resetFront(isAnim: Boolean = true) {
        if (mIsBackShown) {
            stopAllAnim()
            if (isAnim) {
                startFlipAnimInner()
            } else {
                mIsBackShown = false
                mFrontView?.apply {
                    rotationY = 0f
                    alpha = 1f
                }
                mBackView?.apply {
                    rotationY = 0f
                    alpha = 0f
                }
            }
        }
    }

    fun setAutoFlipListener(listener: OnSeatAutoFlipListener?) {
        mOnSeatAutoFlipListener = listener
    }

    fun stopAllAnim() {
        // Only sets that are started or running are cancelled. Nulling the fields afterwards makes
        // both running checks read false.
        mClickFlipAnimSet?.takeIf { it.isRunning || it.isStarted }?.cancel()
        mAutoFlipAnimSet?.takeIf { it.isRunning || it.isStarted }?.cancel()
        mLightAnim?.cancel()
        mClickFlipAnimSet = null
        mAutoFlipAnimSet = null
        mLightAnim = null
        // Also stops any pending alpha change made by updateTopIcon.
        ViewCompat.animate(findViewById<View>(R.id.top)).cancel()
    }

    /**
     * Two clicks in one frame: the first sets the posted flag and posts, and the second is
     * dropped. The runnable clears the flag before flipping.
     */
    private fun startFlipAnimInner() {
        if (!isClickFlipAnimRunning) {
            if (!mIsPostClickFlipAnimRunnable) {
                mIsPostClickFlipAnimRunnable = true
                mCurAnimRunnable = Runnable {
                    mIsPostClickFlipAnimRunnable = false
                    doFlipAnim()
                }
                ViewCompat.postOnAnimation(this, mCurAnimRunnable)
            }
        }
    }

    /**
     * Sweeps the light's translationY linearly from minus to plus its height, for example -40 to
     * 40 for a 40 px view. The height is read when the runnable runs. Any earlier sweep is
     * cancelled first.
     */
    internal fun backLightAnim() {
        if (mIsAttached) {
            mLightView?.let {
                val light = it
                mLightAnim?.cancel()
                mCurAnimRunnable = Runnable {
                    // Sweep the light from above the view to below it
                    ValueAnimator.ofFloat(-light.height.toFloat(), light.height.toFloat()).apply {
                        interpolator = LinearInterpolator()
                        duration = DEFAULT_FLIP_ANIM_DURATON
                        addUpdateListener {
                            light.translationY = this.animatedValue as Float
                        }
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(p0: Animator?) {
                                // The light is shown only while the sweep plays.
                                light.visibility = View.VISIBLE
                            }

                            override fun onAnimationEnd(p0: Animator?) {
                                light.visibility = View.INVISIBLE
                                p0?.removeListener(this)
                            }
                        })
                        start()
                        // Kept so stopAllAnim and the next sweep can cancel it.
                        mLightAnim = this
                    }
                }
                ViewCompat.postOnAnimation(this, mCurAnimRunnable)
            }
        }
    }

    /**
     * The face now showing is passed first as the one to turn away. With the back up, the call
     * becomes createFlipAnim(back, front).
     */
    private fun doFlipAnim() {
        if (mIsAttached) {
            val front = mFrontView
            val back = mBackView
            if (front != null && back != null) {
                MLog.debug(TAG, "isBackShown :$mIsBackShown")
                mClickFlipAnimSet = if (!mIsBackShown) {
                    createFlipAnim(front, back).also {
                        MLog.debug(TAG, "front to back anim")
                        it.start()
                    }
                } else {
                    createFlipAnim(back, front).also {
                        MLog.debug(TAG, "back to front anim")
                        it.start()
                    }
                }
                mIsBackShown = !mIsBackShown
            }
        }
    }

    /**
     * Cancels a running click flip first, since both flips move the same faces. Unless an auto
     * flip is already running or posted, it turns off clicking on the seat and marks the front as
     * shown. It then posts the auto animation.
     */
    private fun doAutoFlipAnim() {
        if (isClickFlipAnimRunning) {
            MLog.debug(TAG, "clickFlipAnim running, cancel it")
            mClickFlipAnimSet?.cancel()
        }
        if (!isAutoFlipAnimRunning) {
            if (!mIsPostAutoFlipAnimRunnable) {
                mIsPostAutoFlipAnimRunnable = true
                isClickable = false
                mIsBackShown = false
                // Built now but invoked only when the posted runnable runs.
                val animImpl = AutoFlipAnimImpl(this)
                mCurAnimRunnable = Runnable {
                    mIsPostAutoFlipAnimRunnable = false
                    animImpl()
                }
                ViewCompat.postOnAnimation(this, mCurAnimRunnable)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mIsAttached = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mIsAttached = false
        mIsBackShown = false
        // Both posted flags are cleared so new requests can post again after the pending runnable
        // is removed.
        mIsPostAutoFlipAnimRunnable = false

        mIsPostClickFlipAnimRunnable = false
        removeCallbacks(mCurAnimRunnable)
        stopAllAnim()
    }

    fun setEnableFlip(enable: Boolean) {
        mEnableFlip = enable
    }

    /**
     * Animated, it uses ViewCompat.animate, which stopAllAnim can cancel. Otherwise it sets alpha
     * at once.
     */
    fun updateTopIcon(isShown: Boolean, isAnim: Boolean = true) {
        findViewById<View>(R.id.top).let {
            if (isAnim) {
                if (isShown) {
                    ViewCompat.animate(it).alpha(1f)
                } else {
                    ViewCompat.animate(it).alpha(0f)
                }
            } else {
                it.alpha = if (isShown) {
                    1f
                } else {
                    0f
                }
            }
        }
    }

    fun updateScore(score: Int, isShown: Boolean) {
        // The layout must contain R.id.score, or !! throws.
        findViewById<TextView?>(R.id.score)!!.apply {
            visibility = if (isShown) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

            // The text is set even when hidden, and INVISIBLE keeps the label's space.
            text = score.toString()
        }
    }

    fun clearSeatInfo() {
        mAvatarImg?.apply {
            visibility = View.INVISIBLE
            setImageBitmap(null)
        }
        mBackAvatarImg?.let {
            it.apply {
                visibility = View.INVISIBLE
                setImageBitmap(null)
            }
        }
    }

    fun updateSeatInfo(logoUrl: String?) {
        MLog.debug(TAG, "update seat : $logoUrl")
        // A null or empty URL clears both avatars instead of loading.
        if (!logoUrl.isNullOrEmpty()) {
            LogoLoader(this, logoUrl).invoke()
        } else {
            clearSeatInfo()
        }
    }

    fun addScoreItem(giftId: Int, giftNum: Int) {
        // Each call appends one item, 50 dp wide and wrap-content high, with no merging of
        // repeated gift ids; clearScoreList removes all of them.
        findViewById<ViewGroup?>(R.id.score_list)!!.apply {
            addView(WinnerSeatScoreItem(this@WinnerSeat.context).apply {
                 setGiftId(giftId)
                 setGiftNum(giftNum)
            }, DimenConverter.dip2px(this@WinnerSeat.context, 50f), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun clearScoreList() {
        findViewById<ViewGroup?>(R.id.score_list)!!.removeAllViews()
    }
}
