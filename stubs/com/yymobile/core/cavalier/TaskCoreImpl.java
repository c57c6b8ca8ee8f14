// Stand-in for the host's task core: the medals and the medal image config come from its server,
// which is not here: none, and no medal has an image url.
package com.yymobile.core.cavalier;

public class TaskCoreImpl implements ITaskCore {
    @Override
    public UserMedalInfo getCurrentUserMedalInfo() {
        return null;
    }

    @Override
    public String getMedalIdUrl(int medalId, TaskProtocol.MEDAL_TYPE type) {
        return null;
    }

    @Override
    public String getTailLightIdUrl(int medalId, TaskProtocol.MEDAL_TYPE type) {
        return null;
    }
}
