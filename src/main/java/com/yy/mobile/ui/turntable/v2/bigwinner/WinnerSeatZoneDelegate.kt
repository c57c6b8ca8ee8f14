/*
 * Drives a nine-seat WinnerSeatZone for a big-winner turntable round, reading seat avatars,
 * per-seat gift lists and scores from IBigWinnerCore and pushing them into seats addressed by
 * index 0 to 8. The host calls onInit, startLotteryAnim when a round begins, showWinnerScore and
 * updateWinnerTopLabel as each seat is revealed, and stopLotteryAnim to reset every seat. The
 * shared state is mTopSeatPair, the current leading seat and its score, plus the watch-mode flag
 * that makes getResults read watchResults instead of winnerResults.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner

import android.support.annotation.IntRange
import android.support.v4.view.ViewCompat
import com.yy.mobile.ui.turntable.bigwinner.BigWinnerResult
import com.yy.mobile.ui.turntable.bigwinner.BigWinnerResults
import com.yy.mobile.ui.turntable.bigwinner.IBigWinnerCore
import com.yy.mobile.ui.turntable.v2.bigwinner.widget.WinnerSeatZone
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yyproto.utils.FP

class WinnerSeatZoneDelegate(val seatZone: WinnerSeatZone) {
    companion object {
        private const val TAG = "WinnerSeatZoneDelegate"
    }

    /**
     * Builds the "no leader" value: seat index -1 with score 0, which updateWinnerTopLabel treats
     * as "nobody marked yet".
     */
    private val noTopSeat = { Pair(-1, 0) }
    /**
     * Current leading seat index and its score; hideAllWinnerScore, clearTopLabelInfo and
     * onDispose reset it to the no-leader value.
     */
    private var mTopSeatPair = noTopSeat()

    /**
     * Set through watchMode; getResults checks it on every call, so switching takes effect at the
     * next read.
     */
    private var mIsWatchMode = false

    /**
     *  Public Method --- lifecycle
     */

    fun onInit() {
        disableAllSeatFlip()
    }

    /**
     * 观战界面
     */
    fun watchMode(isWatchMode: Boolean) {
        this.mIsWatchMode = isWatchMode
    }

    fun disableAllSeatFlip() {
        var i = 0
        // Seats are indexed 0 to 8, so this loop and the others like it visit all nine seats.
        while (i <= 8) {
            seatZone.getSeatByIndex(i++).apply {
                setEnableFlip(false)
                isClickable = false
            }
        }
    }

    fun hideSeatZone() {
        MLog.info(TAG, "hideSeatZone")
        // The fade runs asynchronously, while showSeatZone sets alpha at once.
        ViewCompat.animate(seatZone).alpha(0f).start()
    }

    fun showSeatZone() {
        MLog.info(TAG, "showSeatZone")
        seatZone.alpha = 1f
    }

    fun startLotteryAnim() {
        MLog.info(TAG, "startLotteryAnim")
        disableAllSeatFlip()
        clearTopLabelInfo()
        hideAllWinnerScore()
        seatZone.startLotteryAnim()
    }

    fun stopLotteryAnim() {
        MLog.info(TAG, "stopLotteryAnim")
        seatZone.stopLotteryAnim()
        // Cancelling the fade before showSeatZone keeps a still-running hide animation from
        // dragging alpha back toward 0 after it is set to 1.
        ViewCompat.animate(seatZone).cancel()
        showSeatZone()
        hideAllWinnerScore()
        clearAllSeatInfo()
        clearTopLabelInfo()
        clearAllSeatBackSideScoreList()
        disableAllSeatFlip()
    }

    fun restFrontSildeImmediate() {
        var i = 0
        while (i <= 8) {
            seatZone.getSeatByIndex(i++).apply {
                resetFront(false)
            }
        }
    }

    private fun fillDataIntoBackSideScoreList(
            @IntRange(from = 0, to = 8) index: Int,
            result: BigWinnerResult?) {
        seatZone.getSeatByIndex(index).apply {
            // The list is cleared first, so a null result or an empty gift vector leaves the seat
            // with no items instead of the previous round's items.
            clearScoreList()
            if (result != null) {
                if (!FP.empty(result.giftVector)) {
                    for (pair in result.giftVector) {
                        val giftId = pair.first
                        val giftNum = pair.second
                        MLog.debug(TAG, "addScoreItem index: $index giftId: $giftId giftNum: $giftNum")
                        // Gift id and count are narrowed with toInt before being handed to the
                        // seat.
                        addScoreItem(giftId.toInt(), giftNum.toInt())
                    }
                } else {
                    MLog.info(TAG, "fill error, giftVector" + index + " is empty")
                }
            } else {
                MLog.info(TAG, "fill error, result item" + index + " = null")
            }
        }
    }

    fun fillDataIntoAllBackSideScoreList() {
        MLog.info(TAG, "fillDataIntoAllBackSideScoreList")
        val winnerResults = getResults()
        var i = 0
        while (i <= 8) {
            // Result i goes to seat i; when the results are null or empty, every seat receives
            // null and ends up with a cleared list.
            val result: BigWinnerResult? = if (winnerResults != null && winnerResults.bigWinnerResults.isNotEmpty())
                winnerResults.bigWinnerResults[i] else null
            fillDataIntoBackSideScoreList(i++, result)
        }
    }

    fun clearAllSeatBackSideScoreList() {
        MLog.info(TAG, "clearAllSeatBackSideScoreList")
        var i = 0
        while (i <= 8) {
            seatZone.getSeatByIndex(i++).apply {
                clearScoreList()
            }
        }
    }

    fun updateAllSeatInfo() {
        val seatInfos = ICoreManagerBase.getCore(IBigWinnerCore::class.java).seatInfos
        if (seatInfos.isEmpty()) {
            MLog.info(TAG, "seatInfos is empty, clear all seat")
            clearAllSeatInfo()
            return
        }
        var i = 0
        while (i <= 8) {
            // The core's seat map uses 1-based string keys, so seat index 0 reads key "1" and
            // index 8 reads key "9"; a missing key passes a null logoUrl.
            val logoUrl = seatInfos[(i + 1).toString()]
            seatZone.getSeatByIndex(i).updateSeatInfo(logoUrl)
            MLog.info(TAG, "update seat" + i + ", logourl:" + logoUrl)
            i++
        }
    }

    fun clearAllSeatInfo() {
        MLog.info(TAG, "clearAllSeatInfo")
        var i =0
        while (i <= 8) {
            seatZone.getSeatByIndex(i++).apply {
                clearSeatInfo()
            }
        }
    }

    private fun getResults(): BigWinnerResults? {
        var winnerResults: BigWinnerResults? = ICoreManagerBase.getCore(IBigWinnerCore::class.java).winnerResults
        // In watch mode the watch results replace the normal results entirely.
        if (mIsWatchMode) {
            winnerResults = ICoreManagerBase.getCore(IBigWinnerCore::class.java).watchResults
        }
        return winnerResults
    }

    /**
     * updateWinnerTopLabel
     * compare score between seats
     */
    fun updateWinnerTopLabel(index: Int) {
        getResults().apply {
            // With no results the top icons are cleared, which also resets mTopSeatPair.
            if (this == null || FP.empty(bigWinnerResults)) {
                MLog.debug(TAG, "updateWinnerTopLabel winnerresult = null")
                clearTopLabelInfo()
                return
            }

            val item = bigWinnerResults[index]
            // lastIndex is only used in the log lines.
            var lastIndex = 0
            // The first revealed seat becomes leader unconditionally. Example: seat 3 with score
            // 50 gives (3, 50); seat 5 with 80 then moves the icon from 3 to 5; a later seat with
            // 50 changes nothing, because the comparison is strict.
            if (mTopSeatPair.first == -1) {
                mTopSeatPair = Pair(index, item.score)
                seatZone.getSeatByIndex(index).updateTopIcon(true)
                MLog.info(TAG, "updateWinnerTopLabel index:" + index + " lastIndex:" + lastIndex)
            } else if (item.score > mTopSeatPair.second) {
                lastIndex = mTopSeatPair.first
                seatZone.getSeatByIndex(lastIndex).updateTopIcon(false)
                mTopSeatPair = Pair(index, item.score)
                MLog.info(TAG, "updateWinnerTopLabel index:" + index + " lastIndex:" + lastIndex)
                seatZone.getSeatByIndex(mTopSeatPair.first).updateTopIcon(true)
            }
        }
    }

    fun showWinnerScore(index: Int) {
        val result = getResults()
        if (result != null) {
            if (result.bigWinnerResults.isNotEmpty()) {
                // The score is shown only for the given seat, and the top icon is left to
                // updateWinnerTopLabel.
                val item = result.bigWinnerResults[index]
                MLog.info(TAG, "showWinnerSocre item" + index + " -> score: " + item.score)
                seatZone.getSeatByIndex(index).updateScore(item.score, true)
            } else {
                MLog.info(TAG, "showWinnerScore bigWinnerResults is empty")
            }
        }
    }

    fun hideAllWinnerScore() {
        MLog.info(TAG, "hideAllWinnerScore")
        // The leader is reset here so the first reveal of the next round starts fresh.
        mTopSeatPair = noTopSeat()
        var i = 0
        while (i <= 8) {
            seatZone.getSeatByIndex(i++).apply {
                updateScore(0, false)
            }
        }
    }

    fun clearTopLabelInfo() {
        MLog.info(TAG, "clearTopLabelInfo")
        mTopSeatPair = noTopSeat()
        var i = 0
        while (i <= 8) {
            seatZone.getSeatByIndex(i++).apply {
                updateTopIcon(false, false)
            }
        }
    }

    fun updateWatchSeatInfo() {
        MLog.info(TAG, "updateWatchSeatInfo")
        ICoreManagerBase.getCore(IBigWinnerCore::class.java).let {
            it.watchResults?.let { results ->
                if (!FP.empty(results.bigWinnerResults) && results.bigWinnerResults.size == 9) {
                    var i = 0
                    while (i <= 8) {
                        val item = results.bigWinnerResults[i]
                        MLog.info(TAG, "update watch seat" + i + " avatar :" + item.logoUrl)
                        seatZone.getSeatByIndex(i).updateSeatInfo(item.logoUrl)
                        i++
                    }
                }
            }
        }
    }

    fun onDispose() {
        // Stops any pending fade on the zone and forgets the leader.
        ViewCompat.animate(seatZone).cancel()
        mTopSeatPair = noTopSeat()
    }
}
