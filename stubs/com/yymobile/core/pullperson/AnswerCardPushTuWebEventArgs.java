// Stand-in for the host's event: data for the answer card's page (on the "Live" bus).
package com.yymobile.core.pullperson;

public class AnswerCardPushTuWebEventArgs {
    public String json;

    public AnswerCardPushTuWebEventArgs(String json) {
        this.json = json;
    }
}
