// Stand-in for the host's link to the entertainment service (the server is not here): requests
// are logged and kept; what the server sends (answers and broadcasts) is handed in through
// receive(), by a test or a try, and reaches those waiting for its type.
package com.yymobile.core.ent;

import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ent.protos.IEntProtocol;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import java.util.ArrayList;
import java.util.List;

public class EntService {
    private static final FlowableProcessor<Object> sFromServer = PublishProcessor.create().toSerialized();
    private static final List<IEntProtocol> sSent = new ArrayList<>();

    public static synchronized void send(IEntProtocol request) {
        MLog.info("EntService", "send %s", request.getClass().getSimpleName());
        sSent.add(request);
    }

    /** The requests sent so far, oldest first. */
    public static synchronized List<IEntProtocol> getSent() {
        return new ArrayList<>(sSent);
    }

    /** A message from the server. */
    public static void receive(Object message) {
        sFromServer.onNext(message);
    }

    public static <T> Flowable<T> messages(Class<T> type) {
        return sFromServer.ofType(type);
    }
}
