// Stand-in for the host's navigation to the live plug-in's pages: an explicit intent to the page's
// activity (by class name).
package com.yy.mobile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class LiveNavigationUtils {
    public static final String SWIVEL_CHAIR_ACTIVITY = "com.yy.mobile.ui.swivelChair.SwivelChairActivity";
    public static final String TURN_TABLE_ATTACHED_ACTIVITY = "com.yy.mobile.ui.turntable.TurnTableAttachedActivity";

    public static void toSwivelChairActivity(Context context) {
        Intent intent = new Intent().setClassName(context, SWIVEL_CHAIR_ACTIVITY);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void toTurnTableAttachedActivity(Context context) {
        Intent intent = new Intent().setClassName(context, TURN_TABLE_ATTACHED_ACTIVITY);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
