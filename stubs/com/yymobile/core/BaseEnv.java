// Stand-in for the host's environment settings: the service runs in the product environment.
package com.yymobile.core;

public class BaseEnv {
    private static final BaseEnv sInstance = new BaseEnv();

    public enum SvcSetting { Product, Test }

    public static BaseEnv instance() {
        return sInstance;
    }

    public SvcSetting getSvcSetting() {
        return SvcSetting.Product;
    }
}
