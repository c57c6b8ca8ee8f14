// Stand-in for the host's record of a finished common task: its weight and its page (extInfo "url").
package com.yymobile.core.cavalier;

import java.util.HashMap;
import java.util.Map;

public class NTCommonInfo {
    public String weight;
    public Map<String, String> extInfo = new HashMap<>();

    @Override
    public String toString() {
        return "NTCommonInfo{weight=" + weight + ", extInfo=" + extInfo + "}";
    }
}
