// Stand-in for the host's server environment setting.
package com.yymobile.core;

public enum EnvUriSetting {
    Product,
    Test;

    public static EnvUriSetting getUriSetting() {
        return Product;
    }
}
