// Stand-in for the host's logger: prints to standard output.
package com.yy.mobile.util.log;

public class MLog {
    public static void info(String tag, String format, Object... args) {
        System.out.println("I/" + tag + ": " + (args.length == 0 ? format : String.format(format, args)));
    }
}
