/*
 * Drives the login and follow guides of one room scene from a single, eagerly created instance.
 * sceneInitDone posts the login guide for a logged-out viewer, records that in mLoginGuideShown,
 * and schedules each follow guide on a main-thread handler; sceneUnInit drops both. A login
 * success is observed through a bus subscription made once in the constructor. It hides the guide
 * and shows the flower popup only when that flag is still set.
 */
package com.yy.mobile.ui.basefunction.followguide;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.yy.live.module.followguide.CommonConfigFactory;
import com.yy.live.module.followguide.ConfigInfo;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;

import kotlin.Unit;

/**
 * Guides the viewer of a live room to log in and to follow, once the room's scene is ready. A viewer
 * who logs in after the login guide sees the flower fly to the gift icon. The follow guides come
 * from the server's follow-guide config: each entry shows its guide after its watch time.
 */
public class LoginFollowGuideManager {
    private static final String TAG = "LoginFollowGuideManager";
    private static final LoginFollowGuideManager INSTANCE = new LoginFollowGuideManager();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * True from posting the login guide until a login success or sceneUnInit; it gates the flower
     * popup.
     */
    private boolean mLoginGuideShown;

    private LoginFollowGuideManager() {
        RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class).subscribe(e -> onLoginSucceed());
    }

    public static LoginFollowGuideManager instance() {
        return INSTANCE;
    }

    /**
     * The scene is ready: a viewer who is not logged in is asked to show the login guide, and the
     * follow guides of the config are scheduled anew.
     */
    public void sceneInitDone() {
        MLog.info(TAG, "sceneInitDone logined=%b", LoginUtil.isLogined());
        if (!LoginUtil.isLogined()) {
            mLoginGuideShown = true;
            RxBus.getDefault().post(new ShowLiveLoginGuideEventArgs(true));
        }
        // Drops follow guides still pending from an earlier scene, so they neither fire twice nor
        // fire in the wrong room.
        mHandler.removeCallbacksAndMessages(null);
        CommonConfigFactory.INSTANCE.getCommonConfig(CommonConfigFactory.FOLLOW_GUIDE_TYPE, info -> {
            scheduleFollowGuide(info);
            return Unit.INSTANCE;
        });
    }

    /** The scene ended: the login guide it asked for and its follow guides end with it. */
    public void sceneUnInit() {
        mLoginGuideShown = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    private void scheduleFollowGuide(final ConfigInfo info) {
        MLog.info(TAG, "follow guide %d after %ds", info.getId(), info.getWatchTime());
        // Watch time is in seconds, so 30 gives a 30000 ms delay; the long literal keeps the
        // product in long.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RxBus.getDefault().post(new ShowFollowGuideEventArgs(info.getId(), true));
            }
        }, info.getWatchTime() * 1000L);
    }

    private void onLoginSucceed() {
        if (!mLoginGuideShown) {
            return;
        }
        // Cleared first, so a second login event in the same scene shows nothing.
        mLoginGuideShown = false;
        RxBus.getDefault().post(new ShowLiveLoginGuideEventArgs(false));
        Activity front = YYActivityManager.INSTANCE.getCurrentActivity();
        // The popup needs a support fragment manager and an activity that is not finishing;
        // otherwise it is skipped.
        if (front instanceof FragmentActivity && !front.isFinishing()) {
            LoginGuideFlowerPopupComponent.newInstance()
                    .show(((FragmentActivity) front).getSupportFragmentManager(), LoginGuideFlowerPopupComponent.TAG);
        }
    }
}
