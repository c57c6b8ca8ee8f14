// Stand-in for the host's official channel programme info (only its logo type is read).
package com.yymobile.core.channelofficialInfo;

public class OfficialInfo {
    private int logo;

    public int getLogo() {
        return logo;
    }

    @Override
    public String toString() {
        return "OfficialInfo{logo=" + logo + "}";
    }
}
