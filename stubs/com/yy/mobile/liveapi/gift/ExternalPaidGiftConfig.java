// Stand-in for the host's API type: a paid gift's config.
package com.yy.mobile.liveapi.gift;

public class ExternalPaidGiftConfig extends ExternalGiftConfig {
    public boolean isBig;
}
