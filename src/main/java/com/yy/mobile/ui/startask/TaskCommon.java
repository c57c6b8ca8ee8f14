/*
 * Static lookups from noble and task codes to drawable resource ids and display names. Each mapper
 * is a switch or an if chain that returns 0, or an empty string for names, for any code it does
 * not list, so a 0 result means no icon. The int arrays hold 0 at index 0, so level n reads
 * element n directly.
 */
package com.yy.mobile.ui.startask;

import com.yy.mobile.plugin.pluginunionlive.R;

public class TaskCommon {
    public final static String NobleUpgradeWebHttp = "https://web.example/group_product/noble/promotion.html";
    public final static int xmlToPicIndex = 3;
    /*需要根据等级定义的资源*/
    public final static String ComboTaskMedalTag = "comboTaskLevel";
    /**
     * Covers codes 1 to 7 plus 1001 and 1002, the same set nobleNameString names; any other code
     * gives 0.
     */
    public static int vulgarResIds2(int vipSubType) {
        switch (vipSubType) {
            case 1:
                return R.drawable.icon_noble_king_25;  /*王*/
            case 2:
                return R.drawable.icon_noble_duke_25; /*公爵*/
            case 3:
                return R.drawable.icon_noble_marquis_25; /*侯爵*/
            case 4:
                return R.drawable.icon_noble_bocount_25; /*伯爵*/
            case 5:
                return R.drawable.icon_noble_viscount_25; /*子爵*/
            case 6:
                return R.drawable.icon_noble_baron_25; /*男爵*/
            case 7:
                return R.drawable.icon_noble_lord_25; /*勋爵*/
            case 1001:
                return R.drawable.icon_noble_fu_25; /*富*/
            case 1002:
                return R.drawable.icon_noble_qi_25; /*骑*/
            default:
                return 0;
        }
    }
    /**********
     * 贵族标识
     ***********/
    public static int vulgarResIds(int vipSubType) {
        // Takes single combined codes. Each one maps to the same drawable as the two-argument
        // overload; for example, 21002 gives the same icon as vulgarResIds(1002, 2).
        if (vipSubType == 11001) {
            return R.drawable.icon_noble_fu1_20;
        } else if (vipSubType == 21001) {
            return R.drawable.icon_noble_fu2_20;
        } else if (vipSubType == 31001) {
            return R.drawable.icon_noble_fu3_20;
        } else if (vipSubType == 41001) {
            return R.drawable.icon_noble_fu4_20;
        } else if (vipSubType == 11002) {
            return R.drawable.icon_noble_qi1_20;
        } else if (vipSubType == 21002) {
            return R.drawable.icon_noble_qi2_20;
        } else if (vipSubType == 31002) {
            return R.drawable.icon_noble_qi3_20;
        } else if (vipSubType == 41002) {
            return R.drawable.icon_noble_qi4_20;
        } else {
            return 0;
        }
    }

    public static int vulgarResIds(int vipType, int vipSubType) {
        // A vipType other than 1001 or 1002, or a sub type outside 1 to 4, falls through to the
        // final return of 0.
        if (vipType == 1001) {  /*富*/
            if (vipSubType == 1) {
                return R.drawable.icon_noble_fu1_20;
            } else if (vipSubType == 2) {
                return R.drawable.icon_noble_fu2_20;
            } else if (vipSubType == 3) {
                return R.drawable.icon_noble_fu3_20;
            } else if (vipSubType == 4) {
                return R.drawable.icon_noble_fu4_20;
            }
        } else if  (vipType == 1002) { /*骑*/
            if (vipSubType == 1) {
                return R.drawable.icon_noble_qi1_20;
            } else if (vipSubType == 2) {
                return R.drawable.icon_noble_qi2_20;
            } else if (vipSubType == 3) {
                return R.drawable.icon_noble_qi3_20;
            } else if (vipSubType == 4) {
                return R.drawable.icon_noble_qi4_20;
            }
        }
        return 0;
    }

    /**
     * Unknown codes give an empty string, never null.
     */
    public static String nobleNameString(int type) {
        switch (type) {
            case 1:
                return "国王"; /*王*/
            case 2:
                return "公爵"; /*公爵*/
            case 3:
                return "侯爵"; /*侯爵*/
            case 4:
                return "伯爵"; /*伯爵*/
            case 5:
                return "子爵"; /*子爵*/
            case 6:
                return "男爵"; /*男爵*/
            case 7:
                return "勋爵"; /*勋爵*/
            case 1001:
                return "富"; /*富*/
            case 1002:
                return "骑士"; /*骑*/
            default:
                return "";
        }
    }

    /**
     * Only levels 1 to 4 have number images.
     */
    public static int nobleLevelNumberResId(int level) {
        switch (level) {
            case 1:
                return R.drawable.noble_1;
            case 2:
                return R.drawable.noble_2;
            case 3:
                return R.drawable.noble_3;
            case 4:
                return R.drawable.noble_4;
            default:
                return 0;
        }
    }

    /**
     * Several levels share a background: 3 and 4 share one card, 5 and 6 share another, and 7 and
     * 1002 share a third. 1001 is not listed and returns 0.
     */
    public static int userInfoCardNobleBgResId(int nobleLevel) {
        switch (nobleLevel) {
            case 1:
                return R.drawable.bg_liveroom_card5;
            case 2:
                return R.drawable.bg_liveroom_card4;
            case 3:
                return R.drawable.bg_liveroom_card3;
            case 4:
                return R.drawable.bg_liveroom_card3;
            case 5:
                return R.drawable.bg_liveroom_card2;
            case 6:
                return R.drawable.bg_liveroom_card2;
            case 7:
                return R.drawable.bg_liveroom_card1;
            case 1002:
                return R.drawable.bg_liveroom_card1;
            default:
                return 0;
        }
    }

    /**
     * Indexed by combo task level, with levels 1 to 9 at indices 1 to 9. A level above 9 or below
     * 0 throws ArrayIndexOutOfBoundsException.
     */
    public static int[] ComboTaskMedalResId = new int[]{0, R.drawable.feiji_icon01_32, R.drawable.feiji_icon02_32,
            R.drawable.feiji_icon03_32, R.drawable.feiji_icon04_32, R.drawable.feiji_icon05_32, R.drawable.feiji_icon06_32,
            R.drawable.feiji_icon07_32, R.drawable.feiji_icon08_32, R.drawable.feiji_icon09_32};

    /**
     * The large counterpart of ComboTaskMedalResId with the same indexing, so one level picks
     * matching small and large medals.
     */
    public static int[] ComboTaskBigMedalResId = new int[]{0, R.drawable.feiji_icon01_me_72,
            R.drawable.feiji_icon02_me_72, R.drawable.feiji_icon03_me_72, R.drawable.feiji_icon04_me_72,
            R.drawable.feiji_icon05_me_72, R.drawable.feiji_icon06_me_72, R.drawable.feiji_icon07_me_72,
            R.drawable.feiji_icon08_me_72, R.drawable.feiji_icon09_me_72};

    /**
     * Star task levels 1 to 3; index 0 gives 0.
     */
    public static int[] StarTaskIconResIds = new int[]{0, R.drawable.mission_medal01, R.drawable.mission_medal02,
            R.drawable.mission_medal03};

    /**
     * Consume task levels 1 to 4, with 0 at index 0.
     */
    public static int[] ComsumeTaskIconResIds = new int[]{0, R.drawable.comsume_task_xz_1, R.drawable.comsume_task_xz_2,
            R.drawable.comsume_task_xz_3, R.drawable.comsume_task_xz_4};

    /**
     * Uses the same indexing as ComsumeTaskIconResIds: levels 1 to 3 share the low background, and
     * only level 4 gets the other one.
     */
    public static int[] ComsumeTaskBgResIds = new int[]{0,R.drawable.comsume_enter_bg_low,R.drawable.comsume_enter_bg_low,
            R.drawable.comsume_enter_bg_low, R.drawable.comsume_enter_bg};

    /**
     * Valid indices run from 0 to 7: indices 1 and 2 use one background, and 3 to 7 use another.
     */
    public static int[] NobleTaskBgResIds = new int[]{0,R.drawable.king_enter_bg,R.drawable.king_enter_bg,
            R.drawable.lord_enter_bg,R.drawable.lord_enter_bg,R.drawable.lord_enter_bg,
            R.drawable.lord_enter_bg,R.drawable.lord_enter_bg};
}
