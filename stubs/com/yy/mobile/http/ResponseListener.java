// Stand-in for the host's HTTP library: an answer arrived.
package com.yy.mobile.http;

public interface ResponseListener<T> {
    void onResponse(T response);
}
