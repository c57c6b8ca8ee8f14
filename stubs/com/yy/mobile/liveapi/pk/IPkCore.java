// Stand-in for the host's core interface IPkCore (the plug-in registers its implementation).
package com.yy.mobile.liveapi.pk;

public interface IPkCore {
    boolean isMvpMode();

    boolean isInPKing();

    boolean isPkShow();

    void setLandScapeMode(boolean landScapeMode);
}
