/*
 * Drives a sports guessing entrance inside a live channel. Joining a channel first checks a
 * whitelist, then asks the server whether the entrance is open; when it is, the controller listens
 * for guess results and shows a tip once per channel. An entrance-change broadcast and H5 pushes
 * can close the entrance, or schedule the view to hide after a number of seconds the server
 * supplies. Four Rx subscriptions hold the running work, and each register method returns early
 * while its subscription is still live. Leaving the channel or onDestroy disposes all four.
 * mHasCloseEntrance is written by the query response and the change broadcast, and read by
 * onReceiveH5Push.
 */
package com.yy.mobile.ui.guess.controller

import android.text.TextUtils

import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.ui.guess.ILiveGuessView
import com.yy.mobile.ui.webview.event.WebViewPopupComponentDismissEvent
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.guess.ILiveGuessCore
import com.yymobile.core.guess.protocol.LiveGuessProtocols.QueryEntertainmentSportEntranceReq
import com.yymobile.core.guess.protocol.LiveGuessProtocols.QueryEntertainmentSportEntranceResp
import com.yymobile.core.guess.protocol.LiveGuessProtocols.SportEntranceChangeRsp
import com.yymobile.core.guess.protocol.LiveGuessProtocols.SportGuessResultRsp
import com.yymobile.core.h5push.H5PushRsp
import com.yymobile.core.mobilelive.IMobileLiveCore

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class EntertaimentSportGuessController : BaseGuessController() {

    /**
     * Set by the entrance query when resultCode is 0 and busiCode is 3 or 4, and by platform-2
     * change broadcasts. While true, onReceiveH5Push drops every push. onLeaveChannel does not
     * reset it.
     */
    private var mHasCloseEntrance = false // 是否有关闭入口，true-关闭，false-未关闭

    private var mQueryEntranceDisposable: Disposable? = null // 查询是否命中竞猜游戏，执行客态绑定之后请求接口
    private var mDelayHideGuessViewTimer: Disposable? = null // 延迟隐藏竞猜按钮Timer

    private var mGuessResultDisposable: Disposable? = null // 游戏结果通知
    private var mEntranceChangeDisposable: Disposable? = null // 游戏开关变化

    /**
     * Cleared in onLeaveChannel so that the next channel can show its tip once.
     */
    private var mHasShowGuessTipsInCurChannel = false // 是否已经显示竞猜气泡，每个频道只显示一次

    override fun onCreate(guessView: ILiveGuessView) {
        super.onCreate(guessView)
    }

    /**
     * Replaces the interface default key with this controller's own biz key.
     */
    override fun getGuessBiz(): String {
        return "sportQuiz"
    }

    @BusEvent
    fun onOldWebDismiss(eventArgs: WebViewPopupComponentDismissEvent) {
        // Reached through the event binder whenever a web popup is dismissed. Nothing runs when
        // mGuessView is null.
        mGuessView?.excuetWebMethod("refreshDiamond")
    }

    override fun onJoinChannelSuccess() {
        super.onJoinChannelSuccess()
        // The entrance query and the entrance-change subscription both start on every successful
        // join; their guards stop duplicates if a join repeats.
        queryGuessEntrance()
        registEntranceChangeBroadCast()
    }

    override fun onLeaveChannel(evetArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        super.onLeaveChannel(evetArgs)
        cancelQueryEntrance()
        unRegistGuessResultBroadcast()
        unRegistEntranceChangeBroadCast()
        stopDelayHideTime()
        mHasShowGuessTipsInCurChannel = false
    }


    /**
     * Returns early while an earlier query is still running, so a repeated join does not send a
     * second request. The chain emits true only when both the whitelist check and the server
     * response (busiCode 1) pass.
     */
    private fun queryGuessEntrance() {
        if (null != mQueryEntranceDisposable && !mQueryEntranceDisposable!!.isDisposed) {
            return
        }

        MLog.debug(TAG, "queryGuessEntrance")
        mQueryEntranceDisposable = ICoreManagerBase.getCore(ILiveGuessCore::class.java).isInEntertaimentSportGuestWhiteList()
        .flatMap { isInWhiteList ->
            MLog.debug(TAG, "queryGuessEntrance->isInWhiteList:" + isInWhiteList)
            // A user outside the whitelist gets false without any request, so mHasCloseEntrance
            // keeps its earlier value.
            if (isInWhiteList) {
                sendQueryEntranceReq()
            } else {
                Flowable.just(false)
            }
        }
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe({
            MLog.info(TAG, "queryGuessEntrance result ->" + it)
            if (it == true) {
                showGuessView()  // 白名单通过，显示字样，不点击气泡话隔一段时间隐藏，没命中不显示字样
                // Uses the fixed 3000 delay; showGuessTips ignores the call if a tip was already
                // shown in this channel.
                showGuessTips(com.yy.mobile.ui.guess.controller.EntertaimentSportGuessController.Companion.DELAY_HIDE_TIPS_MILLSECONDS)
            }
        }, RxUtils.errorConsumer(com.yy.mobile.ui.guess.controller.EntertaimentSportGuessController.Companion.TAG, "queryGuessEntrance error"))
    }

    private fun sendQueryEntranceReq(): Flowable<Boolean> {
        val req = QueryEntertainmentSportEntranceReq()
        val core = ICoreManagerBase.getCore(IMobileLiveCore::class.java)
        // isAnchor is 1 when the logged-in user is the one broadcasting, otherwise 0.
        req.isAnchor = if(core.isLoginUserMobileLive()) 1 else 0
        return sendRequest(QueryEntertainmentSportEntranceResp::class.java, req)
        .map {
            MLog.info(TAG, "" +
                    "sendQueryEntranceReq->resultCode:" + it.resultCode +
                    ",busiCode:" + it.busiCode)
            // Example: resultCode 0 with busiCode 3 sets the flag and emits false. resultCode 0
            // with busiCode 1 clears the flag and emits true. Any non-zero resultCode clears the
            // flag and emits false.
            mHasCloseEntrance = (it.resultCode == 0 && (it.busiCode == 3 || it.busiCode == 4))
            it.resultCode == 0 && it.busiCode == 1
        }
    }

    private fun cancelQueryEntrance() {
        RxUtils.dispose(mQueryEntranceDisposable)
    }

    /**
     * Here "showing" only starts listening for result broadcasts; the guard in
     * registGuessResultBroadcast makes repeat calls harmless.
     */
    private fun showGuessView() {
        registGuessResultBroadcast()
    }

    /**
     * A closed entrance drops the push completely, including the base class handling and the tip.
     */
    override fun onReceiveH5Push(h5PushRsp: H5PushRsp) {
        if (mHasCloseEntrance) {
            MLog.debug(TAG, "onReceiveH5Push entrance has close")
            return
        }
        super.onReceiveH5Push(h5PushRsp)
        showGuessTips(com.yy.mobile.ui.guess.controller.EntertaimentSportGuessController.Companion.DELAY_HIDE_TIPS_MILLSECONDS)
        // 有推送数据，隔一段时间隐藏
        val showTimeStr: String? = h5PushRsp.extendInfo?.get("showTime") as String?
        MLog.debug(TAG, "onReceiveH5Push->showTime" + showTimeStr)
        // showTime is a number of seconds given as text; "30" hides the view 30 seconds later.
        // Non-numeric text makes toLong throw out of this method.
        if (null != showTimeStr && !TextUtils.isEmpty(showTimeStr)) {
            delayHideGuessView(showTimeStr.toLong())
        }
    }

    /**
     * Cancels any pending hide first, so only the newest push's timer fires. It also makes sure
     * result broadcasts are being received.
     */
    private fun delayHideGuessView(delayHideTime: Long) {
        stopDelayHideTime()
        showGuessView()

        // The timer emits once after the delay; the emission is moved to the main thread before
        // the view is hidden.
        mDelayHideGuessViewTimer = Flowable.timer(delayHideTime, TimeUnit.SECONDS)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe({
            hideGuessView()
        }, RxUtils.errorConsumer(com.yy.mobile.ui.guess.controller.EntertaimentSportGuessController.Companion.TAG, "delayHideGuessView error"))
    }

    private fun stopDelayHideTime() {
        RxUtils.dispose(mDelayHideGuessViewTimer)
    }

    /**
     * The flag is set even when super is skipped, so only the first call in a channel shows a tip.
     * Later calls do nothing, whatever delay they pass.
     */
    override fun showGuessTips(delayHideTime: Long) {
        if (!mHasShowGuessTipsInCurChannel) {
            super.showGuessTips(delayHideTime)
        }
        mHasShowGuessTipsInCurChannel = true
    }

    private fun registGuessResultBroadcast() {
        if (null != mGuessResultDisposable && !mGuessResultDisposable!!.isDisposed) {
            return
        }
        mGuessResultDisposable = registBroadcast(SportGuessResultRsp::class.java)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe({
            val result = it.result
            // Results for users who are not in the channel are dropped and never shown.
            if (!result!!.isInChannel) {
                MLog.info(TAG, "receiveGuessResult and not in channel")
                return@subscribe // 广播数据也隐藏不在频道里的用户
            }
            MLog.info(TAG, "receiveGuessResult->" + it.result)
            showGuessResult(it.result)
        }, RxUtils.errorConsumer(com.yy.mobile.ui.guess.controller.EntertaimentSportGuessController.Companion.TAG, "registGuessResultBroadcast error"))
    }

    private fun unRegistGuessResultBroadcast() {
        RxUtils.dispose(mGuessResultDisposable)
    }

    private fun registEntranceChangeBroadCast() {
        if (null != mEntranceChangeDisposable && !mEntranceChangeDisposable!!.isDisposed) {
            return
        }
        mEntranceChangeDisposable = registBroadcast(SportEntranceChangeRsp::class.java)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe({
            MLog.info(TAG, "receiveEntranceChange->" +
                    "platform:" + it.plateform +
                    ",busiCode:" + it.busiCode +
                    ",msg:" + it.msg)
            // Only platform 2 counts. busiCode 0 clears the closed flag without re-querying or
            // showing the view. Any other code marks the entrance closed and runs the close
            // handling.
            if (it.plateform == 2) {
                mHasCloseEntrance = it.busiCode != 0
                if (it.busiCode != 0) {
                    onGuessCloseByProduct()
                }
            }
        }, RxUtils.errorConsumer(com.yy.mobile.ui.guess.controller.EntertaimentSportGuessController.Companion.TAG, "registEntranceChangeBroadCast error"))
    }

    /**
     * On top of the base handling, this stops an unfinished entrance query and any pending hide
     * timer. The result broadcast subscription stays registered.
     */
    override fun onGuessCloseByProduct() {
        super.onGuessCloseByProduct()
        cancelQueryEntrance()
        stopDelayHideTime()
    }

    private fun unRegistEntranceChangeBroadCast() {
        RxUtils.dispose(mEntranceChangeDisposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        //移除所有广播
        cancelQueryEntrance()
        unRegistGuessResultBroadcast()
        unRegistEntranceChangeBroadCast()
        stopDelayHideTime()
    }

    companion object {

        const val TAG = "EntertaimentSportGuessController"

        /**
         * Passed to showGuessTips both after a successful entrance query and on each accepted H5
         * push.
         */
        private const val DELAY_HIDE_TIPS_MILLSECONDS = 3000L
    }


    /**
     * Creates the binder only once and reuses it afterwards; the binder's own bindEvent ignores
     * repeated calls.
     */
    override fun onEventBind() {
        super.onEventBind()
        if(null == mEntertaimentSportGuessControllerSniperEventBinder){
            mEntertaimentSportGuessControllerSniperEventBinder = `EntertaimentSportGuessController$$EventBinder`()
        }
        mEntertaimentSportGuessControllerSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        if(null != mEntertaimentSportGuessControllerSniperEventBinder) {
            mEntertaimentSportGuessControllerSniperEventBinder!!.unBindEvent()
        }
    }

    private var mEntertaimentSportGuessControllerSniperEventBinder: `EntertaimentSportGuessController$$EventBinder`? = null

}
