// Stand-in for the host's domain manager: the web host comes from the setting "web.domain".
package com.yymobile.core.domain;

public class DomainManager {
    public static String getWebYYCom() {
        return System.getProperty("web.domain", "web.example");
    }
}
