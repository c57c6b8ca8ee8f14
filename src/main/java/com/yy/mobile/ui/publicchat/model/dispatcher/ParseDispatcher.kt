/*
 * Runs a worker thread that takes messages from a ChannelMessageQueue one at a time, parses each
 * with the injected IParser and reports successes to a ParseResultListener. The lateinit fields
 * are set only by the three-argument constructor, so instances must be built through it before
 * startWork. stopWork sets isStop and interrupts the thread, ending the loop on its next check or
 * through an InterruptedException from queue.next or the parser.
 */
package com.yy.mobile.ui.publicchat.model.dispatcher

import com.yy.mobile.ui.publicchat.model.parser.IParser
import com.yy.mobile.ui.publicchat.model.queue.ChannelMessageQueue
import com.yy.mobile.util.log.MLog
import com.yymobile.core.channel.ChannelMessage

class ParseDispatcher() : Thread(), IDispatcher {

    private lateinit var defaultParser: IParser
    private lateinit var queue: ChannelMessageQueue
    private lateinit var listener: ParseResultListener

    private var isStop: Boolean = true

    constructor(defaultParser: IParser,
                waitQueue: ChannelMessageQueue,
                listener: ParseResultListener) : this() {
        this.defaultParser = defaultParser
        queue = waitQueue
        this.listener = listener
        MLog.info(TAG, "parseThread created")
    }


    override fun startWork() {
        MLog.info(TAG, "parseThread start work")
        if (isStop) {
            // Thread.start can run only once, so a second startWork after stopWork throws
            // IllegalThreadStateException.
            // Set before start(), so run() never sees isStop still true and exits at once.
            isStop = false
            start()
        }
    }

    override fun stopWork() {
        isStop = true
        interrupt()
        MLog.info(TAG, "parseThread stop work")
    }


    override fun isWorking(): Boolean {
        // A thread never started or already finished is not alive, so this is false regardless of
        // isStop.
        return super.isAlive() && !isStop
    }

    override fun run() {
        while (!isStop) {
            try {
                //取newMessage， 并用注入的parser解析
                val msg = queue.next()
                MLog.debug(TAG, "parse begin")
                val result = defaultParser.parse(msg)
                MLog.debug(TAG, "parse end")
                // A false result only logs a warning; nothing here puts the message back into the
                // queue.
                if (result) {
                    listener.onParseSuccess(msg)
                } else {
                    MLog.warn(TAG, "parse message error")
                    continue
                }
            } catch (exception: InterruptedException) {
                // An interrupt not caused by stopWork is ignored and the loop continues; on stop
                // the interrupt status is restored before returning.
                if (isStop) {
                    MLog.info(TAG, "quit parseDispatcher thread")
                    Thread.currentThread().interrupt()
                    return
                }
            } catch (exception: Exception) {
                // Any other exception from the queue, parser or listener is logged and the loop
                // moves on to the next message.
                MLog.error(TAG, "parse message exception ", exception)
            }
        }

        MLog.info(TAG, "quit parseDispatcher thread")
    }


    companion object {
        const val TAG = "ParseDispatcher"
    }

    interface ParseResultListener {
        fun onParseSuccess(message: ChannelMessage)
    }
}
