/*
 * Keeps at most one open enter row and the time it was last touched. For each incoming enter line,
 * mergeMessage either makes that line the new open row or copies its user into the open row and
 * repaints the row's view on the main thread. onCreate and onDestroy both drop the open row, so a
 * new host never merges into a row of the old one.
 */
package com.yy.mobile.ui.publicchat

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils

import com.yy.mobile.util.log.MLog
import com.yymobile.core.channel.ChannelMessage

/**
 * Merges lines that come in quick succession into one row: an enter line that comes within
 * MERGE_MILLIS of the enter row shown last goes into that row (the row then shows the newest
 * user) instead of a row of its own. It works for the host activity named in the latest onCreate.
 */
class MergeMessageManager {

    companion object {
        private const val TAG = "MergeMessageManager"
        const val MERGE_MILLIS = 3000L

        val instance = MergeMessageManager()
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    private var hostActivityName = ""

    @Volatile
    private var enterRow: MergeChannelMessage? = null

    @Volatile
    private var enterRowMillis = 0L

    fun onCreate(host: String) {
        hostActivityName = host
        enterRow = null
    }

    fun onDestroy(host: String) {
        if (!TextUtils.equals(host, hostActivityName)) return
        enterRow = null
    }

    /**
     * True when the message went into the row shown before (it is not shown as a row of its
     * own); false when it is shown as a row, which later lines of the type may go into.
     */
    @Synchronized
    fun mergeMessage(message: ChannelMessage, type: MergeChannelMessage.MergeMessageType): Boolean {
        if (type != MergeChannelMessage.MergeMessageType.ENTER || message !is MergeChannelMessage) return false
        val now = SystemClock.elapsedRealtime()
        val row = enterRow
        // The window counts from the last merged line, not from the row's first one. For example,
        // a row opens at 0 ms, lines at 2000 and 4500 merge because each is within 3000 of the one
        // before, and a line at 8000 opens a new row.
        if (row == null || now - enterRowMillis > MERGE_MILLIS) {
            enterRow = message
            enterRowMillis = now
            return false
        }
        MLog.info(TAG, "merge enter of %s into %s", message.nickname, row.uniqueId)
        row.uid = message.uid
        row.nickname = message.nickname
        row.spannable = message.spannable
        enterRowMillis = now
        // The view is repainted only if its tag still holds this row's uniqueId, so a recycled
        // view that now shows another row is left alone.
        mainHandler.post {
            val view = row.spannableTarget?.get()
            if (view != null && row.uniqueId == view.tag) {
                view.text = row.spannable
            }
        }
        return true
    }
}
