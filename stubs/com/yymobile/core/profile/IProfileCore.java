// Stand-in for the host's core interface IProfileCore (users' profiles; a core the host registers).
package com.yymobile.core.profile;

public interface IProfileCore {
    /** The profile the server last sent for the user, or null. */
    EntUserInfo getCachedProfileInfo(long uid);

    /** Asks the profile server; it answers with IProfileClient_onRequestProfile_EventArgs. */
    void requestProfile(long uid);
}
