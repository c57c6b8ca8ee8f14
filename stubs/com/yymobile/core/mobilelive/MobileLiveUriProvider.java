// Stand-in for the host's web page addresses of the live features.
package com.yymobile.core.mobilelive;

public class MobileLiveUriProvider {
    public static final String NOBLE_PERSONER_CENTER_URL = "https://web.example/noble/center.html";
    public static final String RECHARGE_URL = "https://web.example/pay/recharge.html";
}
