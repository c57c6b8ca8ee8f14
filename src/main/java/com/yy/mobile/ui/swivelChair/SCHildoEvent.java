/*
 * Sends click statistics for the swivel-chair screens through IHiidoStatisticCore from
 * CoreFactory. Each static method reports the current user's uid with the shared event id and its
 * own label id. The four methods differ only in that label, so tracking a new click takes a new
 * constant and a matching method.
 */
package com.yy.mobile.ui.swivelChair;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.statistic.IHiidoStatisticCore;

public class SCHildoEvent {

    /**
     * Shared first id sent with every label below.
     */
    public static final String EVENT_ID_SWIVELCHAIR = "51709";

    public static final String EVENT_ID_SWIVELCHAIR_MAIN_OPEN_CLICK = "0003";

    public static final String EVENT_ID_SWIVELCHAIR_HISTORY_REWARD_CLICK = "0004";

    public static final String EVENT_ID_SWIVELCHAIR_GAME_DESCRIPTION_CLICK = "0005";

    public static final String EVENT_ID_SWIVELCHAIR_REWARD_CLICK = "0006";

    /**
     * Takes no arguments; the uid is read from LoginUtil when the event is sent.
     */
    public static void hildoEvent_MainOpen () {
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(),
                                                                          EVENT_ID_SWIVELCHAIR,
                                                                          EVENT_ID_SWIVELCHAIR_MAIN_OPEN_CLICK);
    }
    public static void hildoEvent_HistoryReward () {
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(),
                                                                          EVENT_ID_SWIVELCHAIR,
                                                                          EVENT_ID_SWIVELCHAIR_HISTORY_REWARD_CLICK);
    }
    public static void hildoEvent_GameDescription () {
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(),
                                                                          EVENT_ID_SWIVELCHAIR,
                                                                          EVENT_ID_SWIVELCHAIR_GAME_DESCRIPTION_CLICK);
    }
    public static void hildoEvent_GameReward () {
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(),
                                                                          EVENT_ID_SWIVELCHAIR,
                                                                          EVENT_ID_SWIVELCHAIR_REWARD_CLICK);
    }
}
