// Stand-in for the host's core interface ITaskCore (tasks and medal images; a core the host registers).
package com.yymobile.core.cavalier;

public interface ITaskCore {
    UserMedalInfo getCurrentUserMedalInfo();

    /** The image url of a medal-wall medal, or null when the config has none. */
    String getMedalIdUrl(int medalId, TaskProtocol.MEDAL_TYPE type);

    /** The image url of a tail light, or null when the config has none. */
    String getTailLightIdUrl(int medalId, TaskProtocol.MEDAL_TYPE type);
}
