/*
 * Switches the given activity's screen orientation. When the logged-in user is broadcasting on
 * mobile, it first posts a switchLiveOrientation event on RxBus so live components learn of the
 * change.
 */
package com.yy.mobile.yyapi;

import android.app.Activity;

import com.duowan.mobile.entlive.events.ILiveComponentClient_switchLiveOrientation_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.ScreenRotationApi;
import com.yy.mobile.ui.basicfunction.ScreenRotationUtils;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.mobilelive.IMobileLiveCore;

public class ScreenRotationApiImpl extends ScreenRotationApi {


    public void setScreenPortrait(Activity activity) {
        if(ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
            // The first argument is true for landscape and false for portrait; both methods pass
            // true as the second.
            ILiveComponentClient_switchLiveOrientation_EventArgs args = new ILiveComponentClient_switchLiveOrientation_EventArgs(false, true);
            RxBus.getDefault().post(args);
        }
        ScreenRotationUtils.setScreenPortrait(activity);
    }

    public void setScreenLandscape(Activity activity) {
        if (ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
            ILiveComponentClient_switchLiveOrientation_EventArgs args = new ILiveComponentClient_switchLiveOrientation_EventArgs(true, true);
            RxBus.getDefault().post(args);
        }
        ScreenRotationUtils.setScreenLandscape(activity);
    }
}
