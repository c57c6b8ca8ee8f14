// Stand-in for the host's description of a user on the mic queue.
package com.yymobile.core.channel.micinfo;

import com.yymobile.core.channel.audience.AudienceInfo;

public class MicTopInfo extends AudienceInfo {
    public String nick;
    public String iconUrl;
    public int iconIndex;
    public int role;
    public boolean isMan;
    public String name;
    public String portraitUrl;
    /** The noble level, or type * 10000 + level. */
    public int nobleLevel;
    public boolean isSpeaking;
    /** For the queue's head: the queue is mic-controlled. */
    public boolean isControlMicMic;
}
