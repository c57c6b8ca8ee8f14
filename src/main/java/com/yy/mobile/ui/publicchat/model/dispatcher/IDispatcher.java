/*
 * Start, stop and query contract shared by the pipeline's workers; PublicChatParseManager calls
 * startWork and stopWork on them.
 */
package com.yy.mobile.ui.publicchat.model.dispatcher;

/**
 * A worker of the chat pipeline (the parse thread, the batched delivery) that is started and
 * stopped with the channel.
 */
public interface IDispatcher {
    void startWork();

    void stopWork();

    boolean isWorking();
}
