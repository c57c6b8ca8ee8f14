// Stand-in for the host's HTTP library: how long a request waits and how often it is tried again.
package com.yy.mobile.http;

public class DefaultRetryPolicy {
    private final int mTimeoutMs;
    private final int mMaxRetries;
    private final float mBackoffMultiplier;

    public DefaultRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        mTimeoutMs = timeoutMs;
        mMaxRetries = maxRetries;
        mBackoffMultiplier = backoffMultiplier;
    }

    @Override
    public String toString() {
        return mTimeoutMs + "ms x" + mMaxRetries + " *" + mBackoffMultiplier;
    }
}
