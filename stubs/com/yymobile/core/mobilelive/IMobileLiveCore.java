// Stand-in for the host's core interface IMobileLiveCore (phone broadcasting; a core the host registers).
package com.yymobile.core.mobilelive;

public interface IMobileLiveCore {
    boolean isLoginUserMobileLive();

    /** The report of a replay ended (its dialog closed). */
    void reportReplayFinish();

    MobileLiveType getMobileLiveType();
}
