/*
 * Plays a replay's segments in a full-size player and lays the replay template over it. onCreate
 * builds the views and the template scene, creates the player and wires it and the presenter to
 * each other. It then lets the presenter read its segment list from the saved state or the intent,
 * and starts the current segment. Taps on the video and on the close button are posted on the
 * plugin bus and come back to this activity's handlers once its events are bound; those handlers
 * toggle the screen elements or finish. Lifecycle calls are forwarded to the presenter, which
 * drives this view through the IView methods.
 */
package com.yy.mobile.ui.mobilelive;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.basemedia.watchlive.template.ComponentRoot;
import com.duowan.mobile.basemedia.watchlive.template.SceneFacade;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsMaker;
import com.duowan.mobile.entlive.ComponentsFactoryIpml_livetemplate;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onShowScreenElementsView_EventArgs;
import com.yy.mobile.plugin.main.events.IPublicChatBroadcastClient_onTouchPublicChat_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.player.vod.SmallVideoPlayer;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSize;
import com.yy.mobile.ui.mobilelive.replay.bean.ReplayUrlInfo;
import com.yy.mobile.ui.mobilelive.replay.bean.event.HideLoadingViewEvent;
import com.yy.mobile.ui.mobilelive.replay.bean.event.ReplayControlFragment_onClickClose_EventArgs;
import com.yy.mobile.ui.mobilelive.replay.bean.event.ReplayVideoFragment_UpdateEventArgs;
import com.yy.mobile.ui.mobilelive.replay.bean.event.ReplayVideoFragment_VideoAreaClick_EventArgs;
import com.yy.mobile.ui.mobilelive.replay.business.ReplayVideoComponentContract;
import com.yy.mobile.ui.mobilelive.replay.business.ReplayVideoComponentPresenter;
import com.yy.mobile.util.log.MLog;

/**
 * The replay screen: the player plays the segments of the extras' list in turn (driven by
 * {@link ReplayVideoComponentPresenter}); over the video the replay's template (ReplayContainer) holds
 * the replay's chat and stream lights; a tap on the video shows or hides the screen's elements, the
 * close button leaves.
 */
public class MobileLiveReplayActivity extends BaseReplayActivity implements ReplayVideoComponentContract.IView {
    private static final String TAG = "MobileLiveReplayActivity";

    private ReplayVideoComponentPresenter mReplayPresenter;
    private SmallVideoPlayer mPlayer;
    private View mRoot;
    private ViewGroup mVideoLayout;
    private View mScreenElements;
    private EventBinder mMobileLiveReplayActivitySniperEventBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoot = findViewById(R.id.replay_root);
        mVideoLayout = (ViewGroup) findViewById(R.id.replay_video_layout);
        mScreenElements = findViewById(R.id.replay_screen_elements);
        // The template scene always gets the intent's extras, so it is built from the launch
        // arguments even when the activity is recreated.
        new ComponentRoot(this, R.id.replay_template_layout, new ComponentsMaker(new ComponentsFactoryIpml_livetemplate()))
                .showScene(SceneFacade.getTemplateHandler("replay"), getIntent().getExtras());
        // The player is created in code and stretched to fill the video layout, whose own size
        // fixedVideoLayout sets later.
        mPlayer = new SmallVideoPlayer(this);
        mVideoLayout.addView(mPlayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        updateVideoAreaClickListener();
        findViewById(R.id.replay_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through the bus instead of calling finish here, so the tap ends in
                // the close-event handler below.
                PluginBus.INSTANCE.get().post(new ReplayControlFragment_onClickClose_EventArgs());
            }
        });

        // The order matters: the view and player are attached before the player's callbacks go to
        // the presenter, and the bundle is parsed before play asks for the current segment.
        mReplayPresenter = new ReplayVideoComponentPresenter(this);
        mReplayPresenter.attachView(this);
        mReplayPresenter.setPlayer(mPlayer);
        mPlayer.setPlayerCallback(mReplayPresenter);
        // A saved state takes priority over the extras, so the presenter picks up what it wrote in
        // onSaveInstanceState.
        mReplayPresenter.parseBundleInfo(savedInstanceState != null ? savedInstanceState : getIntent().getExtras());
        // Skipped when something during creation has already asked the activity to finish, so no
        // segment starts on a closing screen.
        if (!isFinishing()) {
            mPlayer.play(mReplayPresenter.getCurrentReplayUrlInfo());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mReplayPresenter.onResume();
    }

    @Override
    protected void onPause() {
        // The presenter is paused before the superclass; in onDestroy it is released before
        // detachView, so it still has its view while it cleans up.
        mReplayPresenter.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mReplayPresenter.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mReplayPresenter.onDestory();
        mReplayPresenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The superclass writes first, then the presenter adds its own state to the same bundle,
        // which parseBundleInfo reads back on recreation.
        mReplayPresenter.onSaveInstanceState(outState);
    }

    public void onShowScreenElementsView(IBasicFunctionClient_onShowScreenElementsView_EventArgs e) {
        mScreenElements.setVisibility(e.getShow() ? View.VISIBLE : View.GONE);
    }

    public void onTouchPublicChat(IPublicChatBroadcastClient_onTouchPublicChat_EventArgs e) {
        MLog.info(TAG, "onTouchPublicChat");
    }

    public void receiveVideoAreaClickEventArgs(ReplayVideoFragment_VideoAreaClick_EventArgs e) {
        // A toggle: a visible overlay is hidden, and an overlay that is GONE or INVISIBLE becomes
        // VISIBLE.
        mScreenElements.setVisibility(mScreenElements.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * It shares the name of the video-area handler but takes the close event, so the overload is
     * chosen by event type; it finishes the activity.
     */
    public void receiveVideoAreaClickEventArgs(ReplayControlFragment_onClickClose_EventArgs e) {
        finish();
    }

    /** The presenter moved on to a segment: its title and loading picture. */
    public void receiveUpdateEventArgs(ReplayVideoFragment_UpdateEventArgs e) {
        // The segment comes from the presenter because the event carries no data. The loading view
        // stays up until a HideLoadingViewEvent arrives, and the background picture is loaded only
        // when the segment has a url for it.
        ReplayUrlInfo info = mReplayPresenter.getCurrentReplayUrlInfo();
        ((TextView) findViewById(R.id.replay_title)).setText(info.replayTitle);
        setVisibility(R.id.loading_container, View.VISIBLE);
        if (info.loadingBackgroundImgUrl != null) {
            ImageLoader.loadImage((ImageView) findViewById(R.id.replay_loading_bg), info.loadingBackgroundImgUrl);
        }
    }

    public void receiveHideLoadingViewEventArgs(HideLoadingViewEvent e) {
        setVisibility(R.id.loading_container, View.GONE);
    }

    @Override
    public void setVisibility(int id, int visibility) {
        // Ids that are not in this layout are ignored.
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public void fixedVideoLayout(MediaVideoViewSize mediaVideoViewSize, boolean videoLayoutFitScreenHeight) {
        // The width follows the screen and the height follows the video; the layout is centred
        // vertically when the video fits the screen height, otherwise both ways.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mediaVideoViewSize.screenWidth,
                mediaVideoViewSize.videoHeight);
        params.addRule(videoLayoutFitScreenHeight ? RelativeLayout.CENTER_VERTICAL : RelativeLayout.CENTER_IN_PARENT);
        mVideoLayout.setLayoutParams(params);
    }

    @Override
    public void setRootViewBackgroundResource() {
        mRoot.setBackgroundColor(Color.BLACK);
    }

    @Override
    public void updateVideoAreaClickListener() {
        mVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PluginBus.INSTANCE.get().post(new ReplayVideoFragment_VideoAreaClick_EventArgs());
            }
        });
    }

    @Override
    public boolean isLandScape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void changeVideoSize(LinearLayout layout, int gravity, int videoSize, int marginTop, int marginLeft,
                                int marginRight, int marginBottom, int offsetGravity) {
        // The offset gravity is OR-ed into the base gravity, so both flags apply, e.g. TOP with
        // CENTER_HORIZONTAL.
        layout.setGravity(gravity | offsetGravity);
        // The cast needs margin-capable params from the layout's parent, otherwise it throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
        params.height = videoSize;
        params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        layout.setLayoutParams(params);
    }

    @Override
    public void onEventBind() {
        // The superclass binds first, then this activity's own binder, which is created once and
        // reused.
        super.onEventBind();
        if (mMobileLiveReplayActivitySniperEventBinder == null) {
            mMobileLiveReplayActivitySniperEventBinder = new MobileLiveReplayActivity$$EventBinder();
        }
        mMobileLiveReplayActivitySniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mMobileLiveReplayActivitySniperEventBinder != null) {
            mMobileLiveReplayActivitySniperEventBinder.unBindEvent();
        }
    }
}
