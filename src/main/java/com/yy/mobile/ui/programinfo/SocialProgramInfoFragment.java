/*
 * Program-info fragment that tracks whether the anchor has left. An update with uid 0 marks the
 * anchor as down, so getUidAbstract returns 0 until an update with a positive uid arrives. Every
 * update also refreshes the anchor info. Bus binding starts in onViewCreated and ends in
 * onDestroyView.
 */
package com.yy.mobile.ui.programinfo;

import android.os.Bundle;
import android.view.View;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.liveapi.social.events.AnchorInfoUpdate_EventArgs;
import com.yy.mobile.util.log.MLog;

public class SocialProgramInfoFragment extends ProgramInfoFragment {
    /**
     * Set by onAnchorInfoUpdate and read by getUidAbstract to hide the inherited uid while the
     * anchor is down.
     */
    private boolean isAnchorDown = false;

    @BusEvent
    public void onAnchorInfoUpdate(AnchorInfoUpdate_EventArgs anchorInfoUpdate_eventArgs) {
        MLog.info("ProgramInfoFragment", "onAnchorInfoUpdate uid = " + anchorInfoUpdate_eventArgs.uid);
        // A negative uid leaves the flag unchanged, but the refresh below still runs with that
        // uid.
        if (anchorInfoUpdate_eventArgs.uid == 0) {
            isAnchorDown = true;
        } else if (anchorInfoUpdate_eventArgs.uid > 0) {
            isAnchorDown = false;
        }
        refreshAnchorInfo(true, anchorInfoUpdate_eventArgs.uid, "onAnchorInfoUpdate");
    }

    @Override
    public long getUidAbstract() {
        if (isAnchorDown) return 0;
        return super.getUidAbstract();
    }

    @Override
    protected boolean isCanRefreshAnchorInfo() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The binder is created once and reused when the view is recreated; onDestroyView unbinds
        // it.
        if (mSocialProgramInfoFragmentSniperEventBinder == null) {
            mSocialProgramInfoFragmentSniperEventBinder = new SocialProgramInfoFragment$$EventBinder();
        }
        mSocialProgramInfoFragmentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
    }
    private EventBinder mSocialProgramInfoFragmentSniperEventBinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mSocialProgramInfoFragmentSniperEventBinder != null) {
            mSocialProgramInfoFragmentSniperEventBinder.unBindEvent();
        }
    }
}
