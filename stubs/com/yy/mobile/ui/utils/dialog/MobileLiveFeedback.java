// Stand-in for the host's feedback centre of phone broadcasting: the feedback page is the host's; asking for it is logged.
package com.yy.mobile.ui.utils.dialog;

import android.app.Activity;

import com.yy.mobile.util.log.MLog;

public class MobileLiveFeedback {
    public static void gotoFeedbackServerCenter(Activity activity, int from, int type) {
        MLog.info("MobileLiveFeedback", "gotoFeedbackServerCenter %d %d", from, type);
    }
}
