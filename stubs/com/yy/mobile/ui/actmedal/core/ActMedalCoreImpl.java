// Stand-in for the host's activity medal core: the medals come from its server, which is not
// here: none is known.
package com.yy.mobile.ui.actmedal.core;

public class ActMedalCoreImpl implements IActMedalCore {
    @Override
    public ActMedalInfo getActMedalInfoByUid(long uid) {
        return null;
    }
}
