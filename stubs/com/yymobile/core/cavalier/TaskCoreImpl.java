// Stand-in for the host's task core: the medal image config comes from its server, which is not
// here, so no medal has an image url.
package com.yymobile.core.cavalier;

public class TaskCoreImpl implements ITaskCore {
    @Override
    public String getMedalIdUrl(int medalId, TaskProtocol.MEDAL_TYPE type) {
        return null;
    }

    @Override
    public String getTailLightIdUrl(int medalId, TaskProtocol.MEDAL_TYPE type) {
        return null;
    }
}
