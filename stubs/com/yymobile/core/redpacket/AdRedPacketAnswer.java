// Stand-in for the host's red-packet SDK: one answer of an ad packet's question.
package com.yymobile.core.redpacket;

import java.io.Serializable;

public class AdRedPacketAnswer implements Serializable {
    public int id;
    public String answer;
}
