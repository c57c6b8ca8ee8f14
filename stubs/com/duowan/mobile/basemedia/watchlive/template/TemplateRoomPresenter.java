// Stand-in for the host's template framework: the presenter of a room activity. At create it puts
// a ComponentRoot (with the plug-in's templates) in the activity's content_layout and enters
// the viewing room that the intent's extras describe; a new intent switches the room in place.
package com.duowan.mobile.basemedia.watchlive.template;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.template.ViewingRoomApi;
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsMaker;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;

public abstract class TemplateRoomPresenter<V extends FragmentActivity & MvpView> extends MvpPresenter<V> {
    private ComponentRoot mRoot;
    private IViewingRoom<IChannelBaseParam> mRoom;
    private Bundle mRoomBundle;

    protected abstract ComponentsMaker createMaker();

    protected abstract IViewingRoom<IChannelBaseParam> createViewingRoom(ComponentRoot root, Bundle bundle);

    protected abstract ViewingRoomApi<IChannelBaseParam> getViewingRoomApi();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        V activity = getView();
        int container = activity.getResources().getIdentifier("content_layout", "id", activity.getPackageName());
        mRoot = new ComponentRoot(activity, container, createMaker());
        enterRoom(savedInstanceState != null ? savedInstanceState : activity.getIntent().getExtras());
    }

    private void enterRoom(Bundle bundle) {
        mRoomBundle = bundle != null ? bundle : new Bundle();
        mRoom = createViewingRoom(mRoot, mRoomBundle);
        getViewingRoomApi().enterRoom(mRoom);
        mRoom.onCreate();
    }

    private void leaveRoom() {
        if (mRoom != null) {
            mRoom.onDestroy();
            getViewingRoomApi().leaveRoom(mRoom);
            mRoom = null;
        }
    }

    public void onNewIntent(Intent intent) {
        leaveRoom();
        enterRoom(intent.getExtras());
    }

    @Override
    public void onDestroy() {
        leaveRoom();
        super.onDestroy();
    }

    public void saveInfoToBundle(Bundle outState) {
        if (mRoomBundle != null) {
            outState.putAll(mRoomBundle);
        }
    }

    public ComponentRoot getRoot() {
        return mRoot;
    }

    /** True to keep the activity from finishing. */
    public boolean interceptFinish() {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
