// Stand-in for the host's core interface IProfileCore (profiles; a core the host registers).
package com.yymobile.core.profile;

public interface IProfileCore {
    /** The user's profile if the host has it, else null. */
    EntUserInfo getCachedProfileInfo(long uid);

    /** Asks for the user's profile: IProfileClient_onRequestProfile. */
    void requestProfile(long uid);
}
