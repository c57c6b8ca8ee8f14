// Stand-in for the host's task core: the medals come from its server, which is not here: none.
package com.yymobile.core.cavalier;

public class TaskCoreImpl implements ITaskCore {
    @Override
    public UserMedalInfo getCurrentUserMedalInfo() {
        return null;
    }
}
