// Stand-in for the host's quiz core: whether the room is on the sport quiz's white list is the
// server's setting, a settable state here (none is, until set).
package com.yymobile.core.guess;

import io.reactivex.Flowable;

public class LiveGuessCoreImpl implements ILiveGuessCore {
    private static volatile boolean sInWhiteList;

    public static void setInWhiteList(boolean inWhiteList) {
        sInWhiteList = inWhiteList;
    }

    @Override
    public Flowable<Boolean> isInEntertaimentSportGuestWhiteList() {
        return Flowable.fromCallable(() -> sInWhiteList);
    }
}
