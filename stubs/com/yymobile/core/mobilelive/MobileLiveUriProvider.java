// Stand-in for the host's web page addresses of the live features.
package com.yymobile.core.mobilelive;

public class MobileLiveUriProvider {
    public static final String NOBLE_PERSONER_CENTER_URL = "https://web.example/noble/center.html";
    public static final String NOBLE_SHOUTING_WEB_RUL = "https://web.example/noble/shouting.html";
    public static final String CheckDukeRank = "https://web.example/noble/dukeRank.html";
    public static final String ActivationDuke = "https://web.example/noble/activationDuke.html";
    public static final String RECHARGE_URL = "https://web.example/pay/recharge.html";
}
