// Stand-in for the host's activity-medal core: the size medals are drawn at in chat text
// (32 x 16 dp).
package com.yy.mobile.ui.actmedal.core;

import android.content.Context;

import com.yy.mobile.util.ResolutionUtils;

public class ActMedalCoreImpl implements IActMedalCore {
    @Override
    public int getMedalWidth(Context context) {
        return (int) ResolutionUtils.convertDpToPixel(32, context);
    }

    @Override
    public int getMedalHeight(Context context) {
        return (int) ResolutionUtils.convertDpToPixel(16, context);
    }
}
