/*
 * Sends one statistic event to the hiido statistic core, tagged with the current login uid, the
 * guide event id and the login-success label.
 */
package com.yy.mobile.ui.basefunction.followguide;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.statistic.IHiidoStatisticCore;

/**
 * Statistics of the guides to key behaviours (log in, follow).
 */
public class KeyBehaviorGuideStatistic {
    static final String EVENT_GUIDE = "51048";
    static final String LABEL_LOGIN_GUIDE_SUCCESS = "0005";

    /** A viewer logged in after the login guide. */
    public static void reportLoginGuideSuccessEvent() {
        ICoreManagerBase.getCore(IHiidoStatisticCore.class)
                .sendEventStatistic(LoginUtil.getUid(), EVENT_GUIDE, LABEL_LOGIN_GUIDE_SUCCESS);
    }
}
