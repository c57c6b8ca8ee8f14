/*
 * Works out in its constructor which module names to add and which to remove when going from one
 * supplement to another. The two lists are fixed from then on, and each keeps the order of the
 * supplement it comes from.
 */
package com.yy.live.basic.module.management.differentsupplement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What going from one supplement to another (null: none) adds and removes.
 */
public class DiffCalculator {
    private final List<String> mAppend = new ArrayList<>();
    private final List<String> mRemove = new ArrayList<>();

    public DiffCalculator(DiffSupplement from, DiffSupplement to) {
        // A null supplement on either side counts as one with no modules. So from null to S adds
        // all of S's modules, and from S to null removes them all.
        List<String> fromModules = from == null ? Collections.<String>emptyList() : from.getModules();
        List<String> toModules = to == null ? Collections.<String>emptyList() : to.getModules();
        // For example, going from [a, b] to [b, c] appends [c] and removes [a]. Each check is a
        // linear contains, so the cost grows with the product of the two list sizes. A name listed
        // twice in the new supplement and absent from the old one is appended twice.
        for (String module : toModules) {
            if (!fromModules.contains(module)) {
                mAppend.add(module);
            }
        }
        for (String module : fromModules) {
            if (!toModules.contains(module)) {
                mRemove.add(module);
            }
        }
    }

    /** The modules of the new supplement that the old one lacks. */
    public Iterable<String> getFinallyAppend() {
        return mAppend;
    }

    /** The modules of the old supplement that the new one lacks. */
    public Iterable<String> getFinallyRemove() {
        return mRemove;
    }
}
