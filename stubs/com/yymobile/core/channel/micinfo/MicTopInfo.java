// Stand-in for the host's description of a user on the mic queue.
package com.yymobile.core.channel.micinfo;

public class MicTopInfo {
    public long uid;
    public String nick;
    public String iconUrl;
    public int iconIndex;
    public int role;
    public boolean isMan;
}
