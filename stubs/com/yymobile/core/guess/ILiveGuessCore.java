// Stand-in for the host's core interface ILiveGuessCore (the quiz core; a core the host registers).
package com.yymobile.core.guess;

import io.reactivex.Flowable;

public interface ILiveGuessCore {
    Flowable<Boolean> isInEntertaimentSportGuestWhiteList();
}
