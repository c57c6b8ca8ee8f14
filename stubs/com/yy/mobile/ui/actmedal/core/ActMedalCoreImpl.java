// Stand-in for the host's activity medal core: the medals come from its server, which is not
// here: none is known; medals are drawn at 32 x 16 dp in chat text.
package com.yy.mobile.ui.actmedal.core;

import android.content.Context;

import com.yy.mobile.util.ResolutionUtils;

public class ActMedalCoreImpl implements IActMedalCore {
    @Override
    public ActMedalInfo getActMedalInfoByUid(long uid) {
        return null;
    }

    @Override
    public int getMedalWidth(Context context) {
        return (int) ResolutionUtils.convertDpToPixel(32, context);
    }

    @Override
    public int getMedalHeight(Context context) {
        return (int) ResolutionUtils.convertDpToPixel(16, context);
    }
}
