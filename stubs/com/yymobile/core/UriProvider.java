// Stand-in for the host's server addresses: set up for a server environment.
package com.yymobile.core;

public class UriProvider {
    private static EnvUriSetting sSetting;

    /** The common config (of the follow guide, ...). */
    public static String FOLLOW_GUIDE = "https://config.example/common/config";

    public static void init(EnvUriSetting setting) {
        sSetting = setting;
    }
}
