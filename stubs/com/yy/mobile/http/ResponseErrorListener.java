// Stand-in for the host's HTTP library: a request failed.
package com.yy.mobile.http;

public interface ResponseErrorListener {
    void onErrorResponse(RequestError error);
}
