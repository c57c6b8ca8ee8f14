// Stand-in for the host's red-packet SDK: an ad red packet (grabbed by button, by a question or by
// a word, as grabWay 1/2/3 says).
package com.yymobile.core.redpacket;

import com.yy.mobile.util.StringUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AdRedpacketEntity extends RedPacketEntity {
    public static final Creator<AdRedpacketEntity> CREATOR = creator(AdRedpacketEntity.class);

    public String adRPId;
    public int grabWay;
    public String name;
    public String word;
    public ChoiceQuestion choiceQuestion;

    public static class ChoiceQuestion implements Serializable {
        public String question;
        public List<AdRedPacketAnswer> answers;
        public int rightAnswer;
    }

    /** An ad packet from an entry of the red-packet list answer. */
    public static AdRedpacketEntity buld(Map<String, String> values) {
        AdRedpacketEntity entity = new AdRedpacketEntity();
        entity.adRPId = values.get("adRPId");
        entity.grabWay = StringUtils.safeParseInt(values.get("grabWay"));
        entity.name = values.get("name");
        entity.word = values.get("word");
        return entity;
    }

    @Override
    public String toString() {
        return "AdRedpacketEntity{" + adRPId + " grabWay=" + grabWay + "}";
    }
}
