// Stand-in for the host's extension of the phone-broadcasting core (the same core, more requests).
package com.yymobile.core.mobilelive;

public interface IMobileLiveCoreEx extends IMobileLiveCore {
    /** Asks the server for the summary of the broadcast that ended (IMobileLiveClient_onGetLiveOverAchievement_EventArgs). */
    void queryLiveOverAchievement(String avatarUrl, String nickName);
}
