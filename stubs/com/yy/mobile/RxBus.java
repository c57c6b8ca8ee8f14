// Stand-in for the host's event bus: what is posted reaches every subscriber of its type.
package com.yy.mobile;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    public RxBus() {
    }

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public <T> Observable<T> register(Class<T> eventType) {
        return mBus.ofType(eventType);
    }

    /**
     * The events of the type; the flags are the generated binders' (delivery on the posting
     * thread), which is how this bus always delivers.
     */
    public <T> Observable<T> register(Class<T> eventType, boolean sync, boolean binder) {
        return register(eventType);
    }
}
