/*
 * Keeps one static set of weak references to ModuleManagerOperator instances, added when an
 * operator is created and removed when it is destroyed, so the registry does not keep operators
 * alive. applySupplement and cancelSupplement scan the set, skip cleared references, and ask each
 * operator attached to the named component in turn until one succeeds.
 */
package com.yy.live.basic.module.management;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * 保存了{@link ModuleManagerOperator}弱引用的集合
 *
 */
public class AliveManagerReference {

    /**
     * WeakReference does not override equals, so the set compares entries by identity; registering
     * one operator twice stores two entries.
     */
    private static final Set<WeakReference<ModuleManagerOperator>> M_REFERENCE_SET = new HashSet<>();

    static void callWhenOnCreated(ModuleManagerOperator moduleManagerOperator) {
        M_REFERENCE_SET.add(new WeakReference<>(moduleManagerOperator));
    }

    /**
     * Removes every entry that points to this operator, duplicates included; entries whose
     * referent was already cleared stay in place, and the lookups below skip them.
     */
    static void callWhenOnDestoried(ModuleManagerOperator moduleManagerOperator) {
        Iterator<WeakReference<ModuleManagerOperator>> iterator = M_REFERENCE_SET.iterator(); // 把弱引用自身或者弱引用指向的实例删掉
        while (iterator.hasNext()) {
            WeakReference<ModuleManagerOperator> reference = iterator.next();
            if (reference == null || reference.get() == moduleManagerOperator) {
                iterator.remove();
            }
        }
    }

    public static int applySupplement(@NotNull String componentName, @NotNull String diffName) {
        for (WeakReference<ModuleManagerOperator> reference : M_REFERENCE_SET) {
            ModuleManagerOperator managerOperator = reference.get();
            if (managerOperator == null) {
                continue;
            }
            // Operators attached to other components are never asked.
            if (componentName.equals(managerOperator.getAttachedComponentName())) {
                int featureId = managerOperator.applySupplement(diffName);
                // A result of -1 means this operator declined, so the scan moves on; HashSet order
                // is unspecified, so when several operators match, which one answers first is not
                // fixed.
                if (featureId != -1) {
                    return featureId;
                }
            }
        }
        // Reached when the set is empty, no operator matches the component name, or every matching
        // operator returned -1.
        return -1;
    }

    public static boolean cancelSupplement(@NotNull String componentName, int cancelId) {
        for (WeakReference<ModuleManagerOperator> reference : M_REFERENCE_SET) {
            ModuleManagerOperator managerOperator = reference.get();
            if (managerOperator == null) {
                continue;
            }
            if (componentName.equals(managerOperator.getAttachedComponentName())) {
                boolean isDone = managerOperator.cancelSupplement(cancelId);
                // Stops at the first operator that reports success; false means none of the
                // matching operators did.
                if (isDone) {
                    return true;
                }
            }
        }
        return false;
    }
}
