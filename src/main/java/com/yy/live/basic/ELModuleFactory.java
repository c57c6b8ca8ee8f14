/*
 * Creates a live-room module by reflection from a full class name, logging and returning null on
 * every failure.
 */
package com.yy.live.basic;

import com.yy.mobile.util.log.MLog;

/**
 * Makes a live-room module from its full class name.
 */
public class ELModuleFactory {
    private static final String TAG = "ELModuleFactory";

    /**
     * A new instance of the module, or null when no module class has that name.
     */
    public static ELAbsModule newModuleInstance(String fullClassName) {
        try {
            Class<?> moduleClass = Class.forName(fullClassName);
            // The assignability check comes before the cast, so a class that isn't a module gives
            // null instead of a ClassCastException.
            if (ELAbsModule.class.isAssignableFrom(moduleClass)) {
                // A public or private no-argument constructor is required. A missing one, or a
                // constructor that throws, ends in the catch below, since both failures are
                // ReflectiveOperationException.
                return (ELAbsModule) moduleClass.getDeclaredConstructor().newInstance();
            }
            MLog.error(TAG, "not a module: %s", fullClassName);
        } catch (ReflectiveOperationException e) {
            MLog.error(TAG, "no module %s: %s", fullClassName, e);
        }
        return null;
    }
}
