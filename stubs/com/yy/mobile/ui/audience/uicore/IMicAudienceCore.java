// Stand-in for the host's core interface IMicAudienceCore (a core the host registers).
package com.yy.mobile.ui.audience.uicore;

public interface IMicAudienceCore {
    void preLeaveChannel();
}
