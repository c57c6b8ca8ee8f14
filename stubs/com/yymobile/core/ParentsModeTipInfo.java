// Stand-in for the host's parents mode: the texts of its tip dialog.
package com.yymobile.core;

public class ParentsModeTipInfo {
    public String getTitle() {
        return "家长模式";
    }

    public String getMsgContent() {
        return "家长模式下不能使用该功能";
    }

    public String getOkLableStr() {
        return "我知道了";
    }
}
