/*
 * Namespace for plain data records. NobleMallWarnInfo is a mutable holder with public text and url
 * fields and no checks.
 */
package com.yy.live.module.noble.core;

/**
 * The plug-in's side of the noble core: the records that the noble UIs are handed.
 */
public class NobleCoreImpl {
    /**
     * The noble mall's warning (a title or mount about to run out), a message of the
     * "noble_mall_warn" UI queue: its text, and the page a tap opens.
     */
    public static class NobleMallWarnInfo {
        public String text;
        public String url;
    }
}
