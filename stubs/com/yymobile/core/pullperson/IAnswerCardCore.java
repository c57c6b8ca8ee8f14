// Stand-in for the host's core interface IAnswerCardCore (the answer card; a core the host registers).
package com.yymobile.core.pullperson;

public interface IAnswerCardCore {
    void onAnswerCardClosed();

    /** The last state the server answered, or null. */
    AnswerCardEntity getAnswerCardState();

    void resetState();
}
