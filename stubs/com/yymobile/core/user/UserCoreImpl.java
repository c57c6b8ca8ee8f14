// Stand-in for the host's user core: the user server is not here.
package com.yymobile.core.user;

public class UserCoreImpl implements IUserCore {
    /** The login user's info is the user server's: none is cached here. */
    @Override
    public UserInfo getCacheLoginUserInfo() {
        return null;
    }
}
