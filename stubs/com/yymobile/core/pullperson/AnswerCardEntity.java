// Stand-in for the host's answer card state, as the server answers it (on the "Live" bus).
package com.yymobile.core.pullperson;

public class AnswerCardEntity {
    public int result;
    public boolean isShow;
    public int activityType;
    public String extendInfo;
    public String url;
    public String json;
}
