/*
 * Gives every mergeable line an id that is unique in the process, taken from one shared counter
 * when the line is built, whether it is new or copied from another message.
 */
package com.yy.mobile.ui.publicchat;

import com.yymobile.core.channel.ChannelMessage;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A chat line that later lines of the same kind can be merged into (it then shows the newest of
 * them); its unique id tags the view that shows it.
 */
public class MergeChannelMessage extends ChannelMessage {
    /** The kinds of lines that merge. */
    public enum MergeMessageType {
        ENTER
    }

    private static final AtomicLong sNextId = new AtomicLong();

    /**
     * Ids run merge-1, merge-2 and so on, and the atomic counter keeps two lines built on
     * different threads from sharing one.
     */
    public final String uniqueId = "merge-" + sNextId.incrementAndGet();

    public MergeChannelMessage() {
    }

    public MergeChannelMessage(ChannelMessage msg) {
        super(msg);
    }
}
