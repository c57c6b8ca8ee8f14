// Stand-in for the host's chat medal description.
package com.yymobile.core.channel;

public class ChatMedalInfo {
    public String medalId;
    public String imgKey;
}
