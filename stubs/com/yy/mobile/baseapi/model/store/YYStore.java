// Stand-in for the host's store: an action dispatched (by the host, React Native pages, ...) goes
// to the processors registered for its class, newest first, until one answers true.
package com.yy.mobile.baseapi.model.store;

import com.yy.mobile.model.Action;
import com.yy.mobile.model.Processor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class YYStore {
    public static final YYStore INSTANCE = new YYStore();
    private final List<Processor> mProcessors = new ArrayList<>();

    public synchronized void registerProcessor(Processor processor) {
        mProcessors.add(0, processor);
    }

    public synchronized void unregisterProcessor(Processor processor) {
        mProcessors.remove(processor);
    }

    /** True when a processor handled the action. */
    public boolean dispatch(Action action) {
        List<Processor> processors;
        synchronized (this) {
            processors = new ArrayList<>(mProcessors);
        }
        for (Processor processor : processors) {
            if (processor.getActionClass().isInstance(action) && Boolean.TRUE.equals(processor.process(action))) {
                return true;
            }
        }
        return false;
    }
}
