// Stand-in for the host's logger: prints to standard output.
package com.yy.mobile.util.log;

public class MLog {
    /** Debug lines print (the host's log level is verbose here). */
    public static boolean isLogLevelAboveDebug() {
        return true;
    }

    /** Verbose lines print too. */
    public static boolean isLogLevelAboveVerbose() {
        return false;
    }

    public static void verbose(String tag, String format, Object... args) {
        print("V", tag, format, args);
    }

    public static void debug(String tag, String format, Object... args) {
        print("D", tag, format, args);
    }

    public static void debug(Object tag, String format, Object... args) {
        print("D", tag instanceof String ? (String) tag : tag.getClass().getSimpleName(), format, args);
    }

    public static void info(Object tag, String format, Object... args) {
        print("I", tag instanceof String ? (String) tag : tag.getClass().getSimpleName(), format, args);
    }

    public static void info(String tag, String format, Object... args) {
        print("I", tag, format, args);
    }

    public static void warn(String tag, String format, Object... args) {
        print("W", tag, format, args);
    }

    public static void error(String tag, Throwable t) {
        print("E", tag, String.valueOf(t));
    }

    public static void error(String tag, String format, Object... args) {
        print("E", tag, format, args);
    }

    private static void print(String level, String tag, String format, Object... args) {
        System.out.println(level + "/" + tag + ": " + (args.length == 0 ? format : String.format(format, args)));
    }
}
