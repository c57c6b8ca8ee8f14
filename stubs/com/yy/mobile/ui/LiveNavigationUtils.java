// Stand-in for the host's navigation to the live plug-in's pages: an explicit intent to the page's
// activity (by class name).
package com.yy.mobile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;

public class LiveNavigationUtils {
    public static final String SWIVEL_CHAIR_ACTIVITY = "com.yy.mobile.ui.swivelChair.SwivelChairActivity";
    public static final String TURN_TABLE_ATTACHED_ACTIVITY = "com.yy.mobile.ui.turntable.TurnTableAttachedActivity";
    public static final String MOBILE_LIVE_REPLAY_ACTIVITY = "com.yy.mobile.ui.mobilelive.MobileLiveReplayActivity";
    /** The host's replay-leave page (not in this plug-in). */
    public static final String MOBILE_LIVE_REPLAY_LEAVE_ACTIVITY = "com.yy.mobile.ui.mobilelive.MobileLiveReplayLeaveActivity";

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

    /**
     * The replay page for one replay: its video as a one-segment list (param_video_url), its id,
     * picture and title, and the anchor (data_replay_uid).
     */
    public static void toMobileLiveReplayWithTitle(Context context, String liveId, long anchorUid, String videoUrl,
                                                   String imageUrl, String title, int from) {
        HashMap<String, String> segment = new HashMap<>();
        segment.put("video_url", videoUrl);
        segment.put("live_id", liveId);
        segment.put("uid", String.valueOf(anchorUid));
        segment.put("title", title);
        ArrayList segments = new ArrayList<>();
        segments.add(segment);
        Intent intent = new Intent().setClassName(context, MOBILE_LIVE_REPLAY_ACTIVITY)
                .putExtra("param_progame_id", liveId)
                .putExtra("param_img_url", imageUrl)
                .putExtra("data_replay_uid", anchorUid)
                .putExtra("replay_from", from);
        intent.putParcelableArrayListExtra("param_video_url", segments);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The replay-leave page, with what was played (extra "replay_leave_info"). */
    public static void toMobileLiveReplayLeaveActivity(Context context, android.os.Parcelable replayLeaveInfo) {
        Intent intent = new Intent().setClassName(context, MOBILE_LIVE_REPLAY_LEAVE_ACTIVITY)
                .putExtra("replay_leave_info", replayLeaveInfo);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
