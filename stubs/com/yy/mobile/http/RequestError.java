// Stand-in for the host's HTTP library: why a request failed.
package com.yy.mobile.http;

public class RequestError extends Exception {
    public RequestError(String message) {
        super(message);
    }
}
