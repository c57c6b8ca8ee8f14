/*
 * Bounded first-in first-out buffer of 100 messages: adds never wait, while next blocks until a
 * message arrives.
 */
package com.yy.mobile.ui.publicchat.model.queue

import com.yymobile.core.channel.ChannelMessage

import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.BlockingQueue

class ChannelMessagePriorityQueue : ChannelMessageQueue {

    private val mPriorityQueue: BlockingQueue<ChannelMessage> = ArrayBlockingQueue<ChannelMessage>(100)

    /**
     * Returns false and drops the message when 100 are already waiting.
     */
    override fun add(msg: ChannelMessage) = mPriorityQueue.offer(msg)

    override fun next(): ChannelMessage = mPriorityQueue.take()

    override fun takeAll(): Collection<ChannelMessage> {
        // Returns the live queue itself, not a copy.
        return mPriorityQueue
    }

    override fun size(): Int = mPriorityQueue.size

    override fun clear() = mPriorityQueue.clear()
}
