// Stand-in for the host's event: the state of the answer card activity (on the "Live" bus).
package com.yymobile.core.pullperson;

public class AnswerCardStateEventArgs {
    public int result;
    public boolean isShow;
    public String extendInfo;

    public AnswerCardStateEventArgs(int result, boolean isShow, String extendInfo) {
        this.result = result;
        this.isShow = isShow;
        this.extendInfo = extendInfo;
    }
}
