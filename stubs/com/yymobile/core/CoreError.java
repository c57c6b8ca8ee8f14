// Stand-in for the host's server error: its code and message.
package com.yymobile.core;

public class CoreError {
    public final int code;
    public final String message;

    public CoreError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
