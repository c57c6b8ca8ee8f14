// Stand-in for the host's API type: a gift config that another plug-in hands in.
package com.yy.mobile.liveapi.gift;

public class ExternalGiftConfig {
    public int type;
    public String name;
    public String iconPath;
    public String gifPath;
    public int grade;
    public String description;
    public int price;
}
