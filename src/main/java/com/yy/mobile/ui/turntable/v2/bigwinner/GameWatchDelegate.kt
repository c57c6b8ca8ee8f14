/*
 * Drives watch mode of the big-winner game. The start-watch and cancel-watch buttons switch the
 * component in and out of watch mode and reset its game view. onStartWatchGame shows the cancel
 * button, fills score and seat data, then runs a countdown from 3 that starts the lottery at zero.
 * One countdown disposable is kept; it is replaced on each start and disposed by stopCountdown,
 * reset and onDispose.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner

import android.view.View

import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.turntable.bigwinner.IBigWinnerCore
import com.yy.mobile.ui.utils.ViewUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.statistic.IHiidoStatisticCore

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class GameWatchDelegate(val component: BigWinnerComponent) {

    companion object {
        val TAG: String = "GameWatchDelegate"
    }

    private val mCompositeDisposable: CompositeDisposable = CompositeDisposable()
    private var mCountdownDisposable: Disposable? = null

    fun onInit() {
        mCompositeDisposable.add(ViewUtils.clicks(component.mCancelWatchBtn, 1000L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    stopWatch()
                })

        mCompositeDisposable.add(ViewUtils.clicks(component.mStartWatchBtn, 1000L)
                .observeOn(AndroidSchedulers.mainThread())
                .filter {
                    component.checkNetToast()
                }
                .subscribe {
                    startWatch()
                    val pro = Property()
                    //观战统计事件
                    ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getUid(), "51010", "0037", pro)
                })
    }

    fun onDispose() {
        mCompositeDisposable.clear()
        mCountdownDisposable?.dispose()
    }

    fun startWatch() {
        MLog.info(TAG, "startWatch")
        component.watchMode(true)
        component.resetGameStatus()
        component.resetGameView()//包含重置游戏界面
        // Unlike stopWatch, this also asks the core to start watching and disables the start and
        // watch buttons.
        ICoreManagerBase.getCore(IBigWinnerCore::class.java).startWatch()
        component.startAndWatchBtnEnable(false)
    }

    fun stopWatch() {
        MLog.info(TAG, "stopWatch")
        component.watchMode(false)
        component.resetGameStatus()
        component.resetGameView()
    }

    fun reset() {
        hideCancelWatchBtn()
        stopCountdown()
    }

    fun onStartWatchGame() {
        MLog.info(TAG, "onStartWatchGame")
        stopCountdown()
        showCancelWatchBtn()
        component.fillDataIntoAllBackSideScoreList()
        component.updateWatchSeatInfo()
        // Unlike the play side, the lottery starts at zero with no check for winner results. The
        // stopCountdown call above keeps an earlier timer from starting it a second time.
        mCountdownDisposable = CountDownUtil.startCountdown(3, object : OnCountDownListener {
            override fun onCountdown(count: Int, isFinished: Boolean) {
                component.updateBroadcast("准备开始 " + count)
                if (isFinished) {
                    component.startWinnerLottery()
                }
            }
        })
    }

    fun showCancelWatchBtn() {
        component.mCancelWatchBtn.visibility = View.VISIBLE
    }

    fun hideCancelWatchBtn() {
        component.mCancelWatchBtn.visibility = View.INVISIBLE
    }

    fun stopCountdown() {
        mCountdownDisposable?.dispose()
    }
}
