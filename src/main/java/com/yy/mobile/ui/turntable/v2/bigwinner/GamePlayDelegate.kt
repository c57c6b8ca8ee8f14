/*
 * Drives the player side of the big-winner game on a BigWinnerComponent. The start and cancel
 * button clicks call the core's matching methods, the core's curGameStatus sets button visibility
 * and broadcast text, and a countdown runs before the lottery. startCountdown, stopCountdown and
 * startBigWinnerGame share mIsCountdown, so the lottery begins only after the countdown is stopped
 * and winner results are present. onInit subscribes the click streams, and onDispose releases them
 * together with the countdown and query disposables. reset stops both timers and rebuilds the UI
 * from the current status.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View

import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.turntable.bigwinner.IBigWinnerCore
import com.yy.mobile.ui.utils.SafeDrawableUtils
import com.yy.mobile.ui.utils.ViewUtils
import com.yy.mobile.ui.widget.CustomImageSpan
import com.yy.mobile.util.DimenConverter
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yyproto.utils.FP

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class GamePlayDelegate(val component: BigWinnerComponent) {

    companion object {
        val TAG = "GameDelegate"
    }

    /**
     * Holds the click subscriptions from onInit. Calling clear() in onDispose disposes them but
     * leaves the container usable, so onInit can run again.
     */
    private val mCompositeDisposable: CompositeDisposable = CompositeDisposable()
    private var mCountdownDisposable: Disposable? = null
    private var mQueryWinnerResultDisposable: Disposable? = null
    /**
     * True only between startCountdown and the next stopCountdown. While it is true,
     * startBigWinnerGame refuses to start the lottery.
     */
    private var mIsCountdown = false
    fun onInit() {
        mCompositeDisposable.add(ViewUtils.clicks(component.mStartBtn, 1000L)
                .filter {
                    // A click passes only while checkNetToast returns true; otherwise nothing
                    // below runs.
                    component.checkNetToast()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    //启动游戏
                    component.resetGameStatus()
                    component.startAndWatchBtnEnable(false)
                    ICoreManagerBase.getCore(IBigWinnerCore::class.java).startGameMatching()
                })

        mCompositeDisposable.add(ViewUtils.clicks(component.mCancelBtn, 1000L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    //取消游戏
                    ICoreManagerBase.getCore(IBigWinnerCore::class.java).cancelGameMatching()
                            .subscribe({ result ->
                                if (result) {
                                    val curGamestatus = ICoreManagerBase.getCore(IBigWinnerCore::class.java).curGameStatus
                                    if (curGamestatus < 2) {
                                        //如果已经开始比赛，则cancelBtn不可取消
                                        component.resetGameStatus()
                                    }
                                } else {
                                    component.toast("取消匹配失败")
                                }

                            }, RxUtils.errorConsumer(TAG, "cancelGameMatching error"))
                })
    }

    fun onDispose() {
        mCompositeDisposable.clear()
        mCountdownDisposable?.dispose()
        mQueryWinnerResultDisposable?.dispose()
        mIsCountdown = false
    }

    fun showPlayAgainBtn() {
        component.mStartBtn.visibility = View.VISIBLE
        component.mStartWatchBtn.visibility = View.VISIBLE
        component.mCancelBtn.visibility = View.INVISIBLE
        updateStartBtn("再玩一局")
    }

    fun hideAllBtn() {
        component.mStartBtn.visibility = View.INVISIBLE
        component.mStartWatchBtn.visibility = View.INVISIBLE
        component.mCancelBtn.visibility = View.INVISIBLE
    }

    fun showCancelBtn() {
        component.mStartBtn.visibility = View.INVISIBLE
        component.mStartWatchBtn.visibility = View.INVISIBLE
        component.mCancelBtn.visibility = View.VISIBLE
    }

    fun showJoinBtn() {
        component.mStartBtn.visibility = View.VISIBLE
        component.mStartWatchBtn.visibility = View.VISIBLE
        component.mCancelBtn.visibility = View.INVISIBLE
        updateStartBtn("我要参与")
    }

    /**
     * Picks the button set from the core status: 0 shows join, 1 shows cancel, 2 or 3 hides all,
     * and 4 shows play again. Any other value leaves visibility unchanged.
     */
    fun updateBtn() {
        val curGamestatus = ICoreManagerBase.getCore(IBigWinnerCore::class.java).curGameStatus
        when (curGamestatus) {
            0 -> {
                showJoinBtn()
            }
            1 -> showCancelBtn()
            2 -> hideAllBtn()
            3 -> hideAllBtn()
            4 -> showPlayAgainBtn()

        }
    }

    /**
     * Only statuses 0, 1 and 4 change the broadcast. For any other value the current text, such as
     * the countdown text, stays.
     */
    fun updateBoradcast() {
        val curGamestatus = ICoreManagerBase.getCore(IBigWinnerCore::class.java).curGameStatus
        when (curGamestatus) {
            0 -> {
                component.updateBroadcast("9人依次抽奖，中奖最大者通吃全部奖品")
            }
            1 -> {
                component.updateBroadcast("正在匹配玩家...")
            }
            4 -> {
                component.updateBroadcast("比赛结束")
            }
        }
    }

    fun startCountdown() {
        MLog.info(TAG, "doStartCountDown")
        //开奖提示
        stopCountdown()
        mIsCountdown = true
        // With 3, the broadcast shows 3, 2, 1, 0 one second apart. At 0, stopCountdown clears the
        // flag before startBigWinnerGame runs; without that, startBigWinnerGame would see
        // mIsCountdown true and return false.
        mCountdownDisposable = CountDownUtil.startCountdown(3, object : OnCountDownListener {
            override fun onCountdown(count: Int, isFinished: Boolean) {
                MLog.debug(TAG, "countdown :" + count)
                component.updateBroadcast("准备开始 " + count)
                if (isFinished) {
                    MLog.debug(TAG, "countdown finished")
                    stopCountdown()
                    if (!startBigWinnerGame()) {
                        // Reached when no winner results are present yet, so a waiting message
                        // replaces the countdown text. This path does not try again.
                        component.updateBroadcast("系统正在抽奖...")
                    }
                }
            }
        })
        startQueryWinnerResultTask()
    }

    fun startBigWinnerGame(): Boolean {
        MLog.info(TAG, "startBigWinnerGame")
        val winnerResults = ICoreManagerBase.getCore(IBigWinnerCore::class.java).winnerResults
        // Returns false when results are null or their list is empty, or while a countdown is
        // running. On success it stops the result query and fills the score lists before starting
        // the lottery.
        if ((winnerResults == null) || (FP.empty(winnerResults.bigWinnerResults)) || mIsCountdown) {
            MLog.debug(TAG, "winner result error: " + winnerResults + " iscountdown: " + mIsCountdown)
            return false
        } else {
            stopQueryWinnerResultTask()
            component.fillDataIntoAllBackSideScoreList()
            component.startWinnerLottery()
            return true
        }
    }

    fun stopCountdown() {
        mIsCountdown = false
        mCountdownDisposable?.dispose()
    }

    /**
     * Stops the countdown and the query, then redraws the buttons and broadcast from the current
     * core status.
     */
    fun reset() {
        stopCountdown()
        stopQueryWinnerResultTask()
        updateBtn()
        updateBoradcast()
    }

    fun startQueryWinnerResultTask() {
    }

    fun stopQueryWinnerResultTask() {
        mQueryWinnerResultDisposable?.dispose()
    }

    /**
     * For example, "再玩一局" becomes "再玩一局[JUAN]x10". The six-character placeholder spans indexes 4
     * to 10 and is covered by a 22dp icon span. If the drawable is null, the placeholder text
     * stays visible.
     */
    private fun updateStartBtn(text: String) {
        //开始或一玩一局
        //参与或重新参与
        val context = component.getContext()
        val juanHolder = "[JUAN]"
        val playBtnStrBuilder = SpannableStringBuilder(text).apply {
            append(juanHolder)
            append("x10")
        }
        val fullDrawableStr = playBtnStrBuilder.toString()
        val idxJuanHolderIdx = fullDrawableStr.indexOf(juanHolder)
        SafeDrawableUtils.getDrawable(R.drawable.turntable_lottery_icon)?.also {
            it.setBounds(0, 0, DimenConverter.dip2px(context, 22f),
                    DimenConverter.dip2px(context, 22f))
        }?.also {
            playBtnStrBuilder.setSpan(CustomImageSpan(it, 2,
                    DimenConverter.dip2px(context, 8f).toFloat(),
                    DimenConverter.dip2px(context, 2f).toFloat()), idxJuanHolderIdx, idxJuanHolderIdx + juanHolder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        component.mStartBtn.text = playBtnStrBuilder
    }
}
