// Stand-in for the host's red-packet SDK: an ad skin; image names relative to the skin folder and
// the text and button colours.
package com.yymobile.core.redpacket;

public class AdSkinConfig {
    public String background1;
    public String background2;
    public String logo;
    public String close;
    public String button1;
    public String button2;
    public String button3;
    public int textR;
    public int textG;
    public int textB;
    public int btnR;
    public int btnG;
    public int btnB;

    @Override
    public String toString() {
        return "AdSkinConfig{bg=" + background1 + "/" + background2 + " logo=" + logo + "}";
    }
}
