/*
 * Hands out one stream light controller per environment code. The first request for a code builds
 * and caches a controller, and later requests return the cached one until it is removed.
 */
package com.yy.mobile.ui.streamlight;

import android.support.v4.app.FragmentManager;
import android.support.v4.util.SparseArrayCompat;

/**
 * Create stream light item controller.
 * One controller is cached per environment.
 */
public class StreamLightFactory {

    public static final int ENV_LIVE = 0;

    public static final int ENV_RECORD = 1;

    /**
     * Cache of controllers keyed by environment code, sized for the two known environments.
     */
    static SparseArrayCompat<StreamLightController> mControllers = new SparseArrayCompat<>(2);

    public static StreamLightController createStreamLightController(int env, FragmentManager fragmentManager) {
        StreamLightController streamLightController = null;
        // A cached controller is returned as is; the fragment manager passed in is then ignored.
        if (mControllers.get(env) != null) {
            streamLightController = mControllers.get(env);
        } else {
            // An env other than ENV_LIVE or ENV_RECORD puts nothing in the cache, so the lookup
            // below returns null.
            if (env == ENV_LIVE) {
                mControllers.put(env, new GiftComponentController(fragmentManager));
            } else if (env == ENV_RECORD) {
                mControllers.put(env, new RecordStreamController(fragmentManager));
            }
            streamLightController = mControllers.get(env);
        }
        return streamLightController;
    }

    public static void removeStreamLightController(StreamLightController streamLightController) {
        // A negative index means the controller is not cached, and nothing is removed.
        int index = mControllers.indexOfValue(streamLightController);
        if (index > -1) {
            mControllers.removeAt(index);
        }
    }
}
