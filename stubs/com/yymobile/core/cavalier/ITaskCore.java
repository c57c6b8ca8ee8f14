// Stand-in for the host's core interface ITaskCore (a core the host registers).
package com.yymobile.core.cavalier;

public interface ITaskCore {
    UserMedalInfo getCurrentUserMedalInfo();
}
