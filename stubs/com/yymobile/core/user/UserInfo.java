// Stand-in for the host's user description.
package com.yymobile.core.user;

public class UserInfo {
    public long userId;
    public String nickName;
    public String reserve1;
    public String iconUrl;
    public String iconUrl_100_100;
    public int iconIndex;
    public Gender gender = Gender.Unknown;
    /** yyyyMMdd */
    public int birthday;
}
