// Stand-in for the host's core base: requests to the entertainment service and its broadcasts
// (through the service stand-in), and the core's bus handlers.
package com.yymobile.core;

import com.yy.android.sniper.api.event.EventCompat;
import com.yymobile.core.ent.EntService;
import com.yymobile.core.ent.protos.IEntProtocol;

import io.reactivex.Flowable;

public abstract class AbstractBaseCore implements IBaseCore, EventCompat {
    /** Sends the request; the flowable gives the first answer of the answer type. */
    protected <T> Flowable<T> sendEntRequest(Class<T> answerType, IEntProtocol request) {
        Flowable<T> answer = EntService.messages(answerType).take(1).replay().autoConnect(0);
        EntService.send(request);
        return answer;
    }

    /** The broadcasts of the type, as they come. */
    protected <T> Flowable<T> registerBroadcast(Class<T> type) {
        return EntService.messages(type);
    }

    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }
}
