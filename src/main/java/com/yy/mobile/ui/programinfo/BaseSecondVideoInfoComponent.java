/*
 * Keeps mSecondMicUid in step with the second video stream and routes the anchor's data to
 * abstract setters. On creation it reads the uid and the orientation. While the view exists, it
 * listens for stream-list changes, user info, subscribe results and follow-query results, and
 * drops any that are not about the current uid. Subclasses show and hide the strip, and
 * requestData, not called here, loads the nickname and follow state.
 */
package com.yy.mobile.ui.programinfo;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.subscribe.ISubscribeCore;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserInfo;

import java.util.Collections;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The second video's anchor: follows the second stream's uid, fetches the anchor's nickname and
 * whether the user follows the anchor, and follows the anchor on request. The strip itself is the
 * subclass's.
 */
public abstract class BaseSecondVideoInfoComponent extends Component {
    private static final String TAG = "BaseSecondVideoInfoComponent";

    /**
     * A value of 0 or less means no second stream, which isSecondStreamInfoValid relies on.
     */
    protected long mSecondMicUid;
    protected boolean isLandscape;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read on creation and updated in onConfigurationChanged before the superclass runs, so
        // subclasses already see the new value there.
        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        mSecondMicUid = VideoStreamCompat.getInstance().getSecondVideoStreamUid();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RxBus bus = RxBus.getDefault();
        // A change in the stream list rechecks the second uid, and a change that leaves it the
        // same does nothing.
        mDisposables.add(bus.register(VideoStreamListSizeChangeEvent.class, true).subscribe(event -> onSecondStreamChanged()));
        mDisposables.add(bus.register(IUserClient_onRequestDetailUserInfo_EventArgs.class, true).subscribe(event -> {
            // Only info for the current second uid is applied, so after a switch, answers about
            // the earlier anchor are ignored.
            if (event.getUserId() == mSecondMicUid && event.getInfo() != null) {
                setNickName(event.getInfo().nickName);
            }
        }));
        mDisposables.add(bus.register(ISubscribeClient_onSubscribeResult_EventArgs.class, true).subscribe(event -> {
            // Only a successful subscribe to the current second anchor marks it as followed; a
            // failure leaves the state unchanged.
            if (event.getAnchorUid() == mSecondMicUid && event.getSuccess()) {
                setFollowState(true);
            }
        }));
        mDisposables.add(bus.register(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs.class, true).subscribe(event -> {
            Map<Long, Boolean> followed = event.getFriendList();
            // The event's getAnchorUid() must equal the logged-in uid, the one requestData queries
            // with, and its map is keyed by anchor; for example, {42: true} sets followed when the
            // second uid is 42.
            if (event.getAnchorUid() == LoginUtil.getUid() && followed != null && followed.containsKey(mSecondMicUid)) {
                setFollowState(followed.get(mSecondMicUid));
            }
        }));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroyView() {
        mDisposables.clear();
        super.onDestroyView();
    }

    /** A new second stream shows the strip again for its anchor; no second stream hides it. */
    private void onSecondStreamChanged() {
        long uid = VideoStreamCompat.getInstance().getSecondVideoStreamUid();
        if (uid == mSecondMicUid) {
            return;
        }
        MLog.info(TAG, "second stream uid %d -> %d", mSecondMicUid, uid);
        mSecondMicUid = uid;
        // Hidden first so that a stream gone to 0 stays hidden, while a valid new uid shows the
        // strip again; the nickname and follow state are not reloaded here.
        hideComponentLayout();
        if (isSecondStreamInfoValid()) {
            showComponentLayout();
        }
    }

    protected boolean isSecondStreamInfoValid() {
        return mSecondMicUid > 0;
    }

    /** The anchor's nickname (cached or asked of the user server) and the follow state. */
    protected void requestData() {
        if (!isSecondStreamInfoValid()) {
            return;
        }
        // A cached nickname is shown at once; otherwise the request's answer arrives as a
        // user-info event and the listener above applies it.
        UserInfo info = ICoreManagerBase.getCore(IUserCore.class).getCacheUserInfoByUid(mSecondMicUid);
        if (info != null) {
            setNickName(info.nickName);
        } else {
            ICoreManagerBase.getCore(IUserCore.class).requestDetailUserInfo(mSecondMicUid, false);
        }
        // Reset to false first; logged-out users keep that value, and logged-in users get the
        // batch answer later.
        setFollowState(false);
        if (isLogined()) {
            ICoreManagerBase.getCore(ISubscribeCore.class).queryBookAnchorBatchReq(LoginUtil.getUid(),
                    Collections.singletonList(mSecondMicUid));
        }
    }

    /** Follows the second anchor; the server's answer turns the follow button off. */
    protected void clickProfileAnchor() {
        // The result comes back as a subscribe-result event and is applied only if the uid still
        // matches.
        ICoreManagerBase.getCore(ISubscribeCore.class).subscribe(mSecondMicUid);
    }

    /** The host's login dialog over the room. */
    protected void showLoginDialog() {
        LoginUtil.showLoginDialog(getActivity());
    }

    public abstract void showComponentLayout();

    public abstract void hideComponentLayout();

    protected abstract void setNickName(String name);

    protected abstract void setFollowState(boolean followed);
}
