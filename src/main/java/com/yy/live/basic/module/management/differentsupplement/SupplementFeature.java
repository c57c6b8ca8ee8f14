/*
 * Pairs an applied supplement with an id taken from a counter shared by the whole process.
 */
package com.yy.live.basic.module.management.differentsupplement;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One applied supplement, with an id unique in the process.
 */
public class SupplementFeature {
    /**
     * AtomicInteger gives instances created at the same time on different threads different ids.
     */
    private static final AtomicInteger sNextId = new AtomicInteger();

    private final DiffSupplement mDiffSupplement;
    /**
     * Starts at 1 because incrementAndGet runs on a counter starting at 0; ids are never reused.
     * Past Integer.MAX_VALUE the counter wraps to negative values.
     */
    private final int mUniqueId = sNextId.incrementAndGet();

    public SupplementFeature(DiffSupplement diffSupplement) {
        mDiffSupplement = diffSupplement;
    }

    public DiffSupplement getDiffSupplement() {
        return mDiffSupplement;
    }

    public int getUniqueId() {
        return mUniqueId;
    }
}
