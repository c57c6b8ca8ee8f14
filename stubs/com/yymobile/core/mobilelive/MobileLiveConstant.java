// Stand-in for the host's phone-broadcasting constants: the extras of the end page and the replay.
package com.yymobile.core.mobilelive;

public class MobileLiveConstant {
    public static final String MOBILE_REPLAY_LIVE_STYLE = "mobile_replay_live_style";
    public static final String MOBILE_LIVE_PRAISE_NUM = "mobile_live_praise_num";
    public static final String MOBILE_LIVE_GUESTNUM = "mobile_live_guestnum";
    public static final String MOBILE_LIVE_GUANZHUNUM = "mobile_live_guanzhunum";
    public static final String MOBILE_LIVE_TIMELENGTH = "mobile_live_timelength";
    public static final String MOBILE_LIVE_ANCHORUID = "mobile_live_anchoruid";
    public static final String MOBILE_LIVE_REPLAY_ID = "mobile_live_replay_id";
    public static final String MOBILE_LIVE_REPLAY_BGIMG = "mobile_live_replay_bgimg";
    public static final String MOBILE_LIVE_REPLAY_URL = "mobile_live_replay_url";
    public static final String MOBILE_LIVE_TITLE = "mobile_live_title";
    public static final String MOBILE_LIVE_REPLAY_TITLE = "mobile_live_replay_title";
    public static final String MOBILE_LIVE_ERROR_MSG = "mobile_live_error_msg";
    public static final String MOBILE_LIVE_TYPE_TURN = "mobile_live_type_turn";
    public static final String MOBILE_LIVE_LEAVE_TYPE = "mobile_live_leave_type";
    public static final String MOBILE_LIVE_TOPCHANNEL_ID = "mobile_live_topchannel_id";
    public static final String MOBILE_LIVE_SUBCHANNEL_ID = "mobile_live_subchannel_id";
    public static final String MOBILE_LIVE_START_TIME = "mobile_live_start_time";
    public static final String MOBILE_LIVE_LANDSCAPE = "mobile_live_landscape";
    public static final String DESCANT_TOP_SID = "descant_top_sid";
    public static final String DESCANT_SUB_SID = "descant_sub_sid";
    public static final String MOBILE_LIVE_KICKOFFLEAVE = "mobile_live_kickoffleave";
    public static final String MOBILE_LIVE_KICKOFFLEAVE_BY_PRICY = "mobile_live_kickoffleave_by_pricy";
    public static final String MOBILE_LIVE_KICKOFF_ERRORMSG = "mobile_live_kickoff_errormsg";
    public static final String MOBILE_LIVE_IS_SHOW_DIALOG = "mobile_live_is_show_dialog";
    public static final String MOBILE_LIVE_DIALOG_ERROR_MSG = "mobile_live_dialog_error_msg";
    public static final String MOBILELIVE_PREVIEW_COVERIMG_URL = "mobilelive_preview_coverimg_url";
    /** Where a replay was opened from: the anchor's replay tab, the replay-leave page. */
    public static final int TO_MOBILE_LIVE_REPLAY_PATH_BY_TAB = 1;
    public static final int TO_MOBILE_LIVE_REPLAY_PATH_BY_LEAVE = 2;
}
