/*
 * Inflates the bar, then listens for detailed user info while the view exists and fills in the
 * name when the info is for mAnchorUid. The forced refresh on view creation picks the uid. It then
 * shows the off-mic text when there is none, a cached nickname when there is one, or an empty name
 * plus a user-info request whose answer the listener applies. Subclasses can override
 * getUidAbstract and isCanRefreshAnchorInfo to change the uid source and allow unforced refreshes.
 */
package com.yy.mobile.ui.programinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserInfo;

import io.reactivex.disposables.Disposable;

/**
 * The room's programme bar: the name of the anchor on the mic, or that nobody is on the mic.
 */
public class ProgramInfoFragment extends Component {
    private static final String TAG = "ProgramInfoFragment";

    private TextView mAnchorName;
    /**
     * 0 means nobody is on the mic, and the listener ignores events while it is 0.
     */
    private long mAnchorUid;
    private Disposable mUserInfoDisposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_program_info, container, false);
        mAnchorName = root.findViewById(R.id.program_info_anchor_name);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUserInfoDisposable = RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs.class, true)
                .subscribe(event -> {
                    // Events for other uids, or ones arriving before a refresh sets mAnchorUid,
                    // are dropped.
                    if (mAnchorUid > 0 && event.getUserId() == mAnchorUid && event.getInfo() != null) {
                        mAnchorName.setText(event.getInfo().nickName);
                    }
                });
        // Forced, so the first fill runs whatever isCanRefreshAnchorInfo returns.
        refreshAnchorInfo(true, 0, "onViewCreated");
    }

    /**
     * Shows the anchor of the uid, or with uid 0 the one of getUidAbstract(); 0 there means nobody
     * is on the mic. A refresh that is not forced runs only where isCanRefreshAnchorInfo() allows.
     */
    protected void refreshAnchorInfo(boolean isForce, long uid, String from) {
        MLog.info(TAG, "refreshAnchorInfo from %s, uid %d, force %b", from, uid, isForce);
        // mAnchorName is null before onCreateView, so earlier calls do nothing.
        if (mAnchorName == null || (!isForce && !isCanRefreshAnchorInfo())) {
            return;
        }
        // For example, uid 0 with top mic 77 shows 77, while uid 55 shows 55 whatever the top mic
        // is.
        mAnchorUid = uid > 0 ? uid : getUidAbstract();
        if (mAnchorUid <= 0) {
            mAnchorName.setText(R.string.program_info_off_mic);
            return;
        }
        UserInfo info = ICoreManagerBase.getCore(IUserCore.class).getCacheUserInfoByUid(mAnchorUid);
        if (info != null) {
            mAnchorName.setText(info.nickName);
        } else {
            // Cleared so the previous anchor's name does not stay visible while the request runs.
            mAnchorName.setText("");
            ICoreManagerBase.getCore(IUserCore.class).requestDetailUserInfo(mAnchorUid, false);
        }
    }

    /** The anchor shown: the one on the top mic. */
    public long getUidAbstract() {
        return ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
    }

    /** Whether anchor changes may refresh the bar unasked; only a bar that follows them says so. */
    protected boolean isCanRefreshAnchorInfo() {
        return false;
    }

    @Override
    public void onDestroyView() {
        if (mUserInfoDisposable != null) {
            // Ends the listener, so late user-info events no longer write to a text view that is
            // gone.
            mUserInfoDisposable.dispose();
        }
        super.onDestroyView();
    }
}
