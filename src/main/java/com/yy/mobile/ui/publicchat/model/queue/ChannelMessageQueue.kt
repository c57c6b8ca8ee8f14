/*
 * Contract for a message buffer that producers fill and a consumer drains.
 */
package com.yy.mobile.ui.publicchat.model.queue

import com.yymobile.core.channel.ChannelMessage

interface ChannelMessageQueue {

    fun add(msg: ChannelMessage): Boolean

    fun next(): ChannelMessage

    fun takeAll(): Collection<ChannelMessage>

    fun clear()

    fun size(): Int
}
