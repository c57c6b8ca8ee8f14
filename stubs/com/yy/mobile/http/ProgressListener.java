// Stand-in for the host's HTTP library: a download's progress.
package com.yy.mobile.http;

public interface ProgressListener {
    void onProgress(ProgressInfo progress);
}
