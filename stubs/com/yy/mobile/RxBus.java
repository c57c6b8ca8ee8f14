// Stand-in for the host's event bus: what is posted reaches every subscriber of its type.
package com.yy.mobile;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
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
     * The events of the type for a generated binder: a handler that is not marked sync gets them
     * later on the main thread.
     */
    public <T> Observable<T> register(Class<T> eventType, boolean fromBinder) {
        return register(eventType).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The events of the type for a generated binder: a sync handler gets them at once on the
     * posting thread, another one later on the main thread.
     */
    public <T> Observable<T> register(Class<T> eventType, boolean fromBinder, boolean sync) {
        return sync ? register(eventType) : register(eventType, fromBinder);
    }
}
