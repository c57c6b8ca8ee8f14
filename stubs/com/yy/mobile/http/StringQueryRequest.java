// Stand-in for the host's HTTP library: a GET request whose answer is a string.
package com.yy.mobile.http;

public class StringQueryRequest {
    private final String mUrl;
    private final ResponseListener<String> mListener;
    private final ResponseErrorListener mErrorListener;
    private boolean mRunOnUIThread;
    private DefaultRetryPolicy mRetryPolicy;

    public StringQueryRequest(Cache cache, String url, ResponseListener<String> listener, ResponseErrorListener errorListener) {
        mUrl = url;
        mListener = listener;
        mErrorListener = errorListener;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setRunOnUIThread(boolean runOnUIThread) {
        mRunOnUIThread = runOnUIThread;
    }

    public DefaultRetryPolicy getRetryPolicy() {
        return mRetryPolicy;
    }

    public void setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        mRetryPolicy = retryPolicy;
    }

    /** The server's answer arrived. */
    public void deliver(String response) {
        mListener.onResponse(response);
    }

    /** The request failed. */
    public void fail(String message) {
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(new RequestError(message));
        }
    }

    @Override
    public String toString() {
        return "GET " + mUrl + " retry " + mRetryPolicy + (mRunOnUIThread ? " (UI)" : "");
    }
}
