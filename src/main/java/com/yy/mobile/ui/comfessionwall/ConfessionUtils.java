/*
 * Three stateless lookups from a style number to drawable resource ids: background, heart icon and
 * flash. All three use the same cases, so a new style needs a case in each switch to keep its
 * pictures matching.
 */
package com.yy.mobile.ui.comfessionwall;

import com.yy.mobile.plugin.pluginunionlive.R;

/**
 * The pictures of a confession's style (1, 2 or 3; any other style draws as style 1).
 */
public class ConfessionUtils {

    public static int getBgLevelDrawableId(int style) {
        switch (style) {
            case 2:
                return R.drawable.bg_liveroom_confession_level2;
            case 3:
                return R.drawable.bg_liveroom_confession_level3;
            // Style 4, 0 or a negative number all reach this branch and get the level-one
            // background.
            default:
                return R.drawable.bg_liveroom_confession_level1;
        }
    }

    public static int getHeartIconDrawableId(int style) {
        switch (style) {
            case 2:
                return R.drawable.icon_liveroom_confession_heart2;
            case 3:
                return R.drawable.icon_liveroom_confession_heart3;
            default:
                return R.drawable.icon_liveroom_confession_heart1;
        }
    }

    public static int getFlashAnimatorDrawableId(int style) {
        switch (style) {
            case 2:
                return R.drawable.confession_flash_2;
            case 3:
                return R.drawable.confession_flash_3;
            default:
                return R.drawable.confession_flash_1;
        }
    }
}
