// Stand-in for the host's answer card core: keeps the last state the server answered (the
// AnswerCardEntity on the "Live" bus); a close is logged.
package com.yymobile.core.pullperson;

import com.yy.mobile.util.log.MLog;
import com.yymobile.core.LiveRxBus;

public class AnswerCardCoreImpl implements IAnswerCardCore {
    private AnswerCardEntity mState;

    public AnswerCardCoreImpl() {
        LiveRxBus.getInstance().register(AnswerCardEntity.class).subscribe(state -> mState = state);
    }

    @Override
    public void onAnswerCardClosed() {
        MLog.info("AnswerCardCore", "onAnswerCardClosed");
    }

    @Override
    public AnswerCardEntity getAnswerCardState() {
        return mState;
    }

    @Override
    public void resetState() {
        mState = null;
    }
}
