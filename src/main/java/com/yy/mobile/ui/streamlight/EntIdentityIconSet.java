/*
 * Maps level numbers to drawable ids with a fixed switch. Every lookup returns 0 when there is no
 * icon, so callers must treat 0 as "no image".
 */
package com.yy.mobile.ui.streamlight;

import com.yy.mobile.plugin.pluginunionlive.R;

/**
 * The icons of the noble levels: 1 king, 2 duke, 3 marquis, 4 count, 5 viscount, 6 baron, 7 lord,
 * 1001 rich, 1002 knight.
 */
public class EntIdentityIconSet {
    /** The icon of the noble level at the usual size. */
    public static int getIconResId(int nobleLevel) {
        // The 20 is passed on, but the size is never read, so the result is the same as for any
        // other size.
        return getIconResId(nobleLevel, 20);
    }

    /**
     * The icon of the noble level at a size (in dp); every size uses the one icon set here. 0 for
     * a level that has none.
     */
    public static int getIconResId(int nobleLevel, int size) {
        // Levels 8 to 1000, anything above 1002, and zero or negative levels fall to the default
        // of 0.
        switch (nobleLevel) {
            case 1:
                return R.drawable.icon_noble_king_25;
            case 2:
                return R.drawable.icon_noble_duke_25;
            case 3:
                return R.drawable.icon_noble_marquis_25;
            case 4:
                return R.drawable.icon_noble_bocount_25;
            case 5:
                return R.drawable.icon_noble_viscount_25;
            case 6:
                return R.drawable.icon_noble_baron_25;
            case 7:
                return R.drawable.icon_noble_lord_25;
            case 1001:
                return R.drawable.icon_noble_fu_25;
            case 1002:
                return R.drawable.icon_noble_qi_25;
            default:
                return 0;
        }
    }

    /** The large badge of a title's level; the plug-in has no such art: 0. */
    public static int getNobleLevelLarge(int type, int level) {
        return 0;
    }

    /**
     * The medal of a level in the revenue marquee (a red-packet or song group's level): the level's
     * icon where it has one, 0 otherwise.
     */
    public static int getRunMedalIconResId(int level) {
        // Uses the same table as the noble levels, so marquee level 3 shows the marquis icon and
        // level 0 gives 0.
        return getIconResId(level);
    }
}
