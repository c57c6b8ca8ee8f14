/*
 * Shows one user's avatar, uid and nickname, and a true-love button, for the uid last passed to
 * updateView. updateView resets the shown state and sends a detail request. The answer arrives as
 * a bus event and is accepted only if its uid still matches mShownUid, so a slow reply for an
 * earlier user never overwrites a newer one. Bus subscriptions exist only between attach and
 * detach, so answers that arrive while the view is detached are lost.
 */
package com.yy.mobile.ui.anchorInfoCard.userview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryAnchorRoomId_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserInfo;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The user part of a personal info card: the avatar, the nickname and uid, and the true-love button
 * that shows when the user's true-love group has a room. updateView() asks the user server for the
 * user's details; its answer and the true-love room come as bus events while the view is attached.
 */
public class UserInfoView extends FrameLayout {
    private final ImageView mAvatar;
    private final TextView mNick;
    private final TextView mUid;
    private final View mTrueloveBtn;
    private final CompositeDisposable mEvents = new CompositeDisposable();
    /**
     * The uid the view now stands for; both event handlers compare against it.
     */
    private long mShownUid;
    private UserInfo mUserInfo;

    public UserInfoView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_user_info_view, this);
        mAvatar = findViewById(R.id.user_info_avatar);
        mNick = findViewById(R.id.user_info_nick);
        mUid = findViewById(R.id.user_info_uid);
        mTrueloveBtn = findViewById(R.id.user_info_truelove);
    }

    public View getTrueloveBtn() {
        return mTrueloveBtn;
    }

    /** The details the user server sent for the user shown, or null before. */
    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void updateView(long uid, String iconUrl) {
        // Set first because the handlers drop answers for any other uid: after updateView(100) and
        // then updateView(200), a late answer for 100 is ignored.
        mShownUid = uid;
        mUserInfo = null;
        mUid.setText("ID:" + uid);
        // Stays hidden until a room answer for this uid arrives; nothing in this class asks for
        // that room.
        mTrueloveBtn.setVisibility(View.GONE);
        ImageLoader.loadImage(mAvatar, iconUrl, R.drawable.default_portrait);
        ICoreManagerBase.getCore(IUserCore.class).requestDetailUserInfo(uid, false);
    }

    public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs busEventArgs) {
        if (busEventArgs.getInfo() == null || busEventArgs.getUserId() != mShownUid) {
            return;
        }
        mUserInfo = busEventArgs.getInfo();
        mNick.setText(mUserInfo.nickName);
    }

    public void onQueryAnchorRoomId(ITrueLoveClient_onQueryAnchorRoomId_EventArgs busEventArgs) {
        if (busEventArgs != null && busEventArgs.getAnchorUid() == mShownUid) {
            // A room id of 0 or below hides the button.
            mTrueloveBtn.setVisibility(busEventArgs.getRoomId() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mEvents.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs.class)
                .subscribe(this::onRequestDetailUserInfo));
        mEvents.add(RxBus.getDefault().register(ITrueLoveClient_onQueryAnchorRoomId_EventArgs.class)
                .subscribe(this::onQueryAnchorRoomId));
    }

    @Override
    protected void onDetachedFromWindow() {
        // clear() rather than dispose() keeps the container usable, so the next attach can add
        // fresh subscriptions.
        mEvents.clear();
        super.onDetachedFromWindow();
    }
}
