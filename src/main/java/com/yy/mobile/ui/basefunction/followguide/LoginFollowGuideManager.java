package com.yy.mobile.ui.basefunction.followguide;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.log.MLog;

/**
 * Guides the viewer of a live room to log in, once the room's scene is ready.
 */
public class LoginFollowGuideManager {
    private static final String TAG = "LoginFollowGuideManager";
    private static final LoginFollowGuideManager INSTANCE = new LoginFollowGuideManager();

    public static LoginFollowGuideManager instance() {
        return INSTANCE;
    }

    /**
     * The scene is ready: a viewer who is not logged in is asked to show the login guide.
     */
    public void sceneInitDone() {
        MLog.info(TAG, "sceneInitDone logined=%b", LoginUtil.isLogined());
        if (!LoginUtil.isLogined()) {
            RxBus.getDefault().post(new ShowLiveLoginGuideEventArgs(true));
        }
    }
}
