/*
 * Keeps recent channel messages and evicts the oldest as new ones arrive. Every change runs under
 * one lock, which subclasses share along with the replaceable queue.
 */
package com.yy.mobile.ui.publicchat.model.queue

import com.yymobile.core.channel.ChannelMessage

import java.util.ArrayList
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

open class ResultMessageQueue(val maxSize: Int = 200) : ChannelMessageQueue {
    protected val sync = Object()
    protected var queue: Queue<ChannelMessage> = ConcurrentLinkedQueue()

    override fun add(msg: ChannelMessage): Boolean {
        // The check uses >, so with maxSize 200 the queue grows to 201 and then stays there,
        // dropping one oldest message per add.
        synchronized(sync) {
            // drop the oldest message once the queue has grown past maxSize
            if (queue.size > maxSize) {
                queue.poll()
            }
            return queue.offer(msg)
        }
    }

    override fun next(): ChannelMessage {
        synchronized(sync) {
            // Removes without waiting, unlike the blocking version.
            return queue.poll()
        }
    }

    override fun takeAll(): Collection<ChannelMessage> {
        val list = ArrayList<ChannelMessage>()
        // Copying under the lock gives the caller a snapshot.
        synchronized(sync) {
            list.addAll(queue)
        }
        return list
    }

    override fun size(): Int {
        return queue.size
    }

    override fun clear() {
        synchronized(sync) {
            queue.clear()
        }
    }
}
