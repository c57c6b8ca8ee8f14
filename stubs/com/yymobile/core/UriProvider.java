// Stand-in for the host's server addresses: set up for a server environment.
package com.yymobile.core;

public class UriProvider {
    private static EnvUriSetting sSetting;

    public static void init(EnvUriSetting setting) {
        sSetting = setting;
    }
}
