/*
 * Hosts the template-based live room screen and hands most work to LiveTemplatePresenter through
 * mPresenter. It drives its own LifecycleRegistry by hand from each lifecycle callback, keeps
 * channel voice switched on at create and resume, and routes touches, back presses, activity
 * results, new intents, configuration changes and focus changes to the presenter or other
 * handlers. If sdkInitStatus is false at create, the layout, view model and core registration are
 * never set up, and onNewIntent likewise skips the presenter.
 */
package com.yy.mobile.ui.ylink;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.duowan.mobile.basemedia.watchlive.template.ComponentRoot;
import com.gyf.immersionbar.ImmersionBar;
import com.unionyy.mobile.spdt.Spdt;
import com.unionyy.mobile.spdt.annotation.SpdtSkin;
import com.unionyy.mobile.spdt.annotation.VIVO;
import com.yy.android.sniper.annotation.mvp.DelegateBind;
import com.yy.immersion.AndroidBug5497Workaround;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.yylive.media.MediaVideoProtocol;
import com.yy.mobile.ui.BackHandlerHelper;
import com.yy.mobile.ui.BasePluginEntLiveActivity;
import com.yy.mobile.ui.activity.GlobalActivityManager;
import com.yy.mobile.ui.activity.MultiWindowViewModel;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.VideoLayoutConstants;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.statistic.IDataReportCore;

import mobile.yy.com.toucheventbus.TouchEventBus;

/**
 * DelegateBind pairs this activity with LiveTemplatePresenter; the binder creates the presenter on
 * bind and releases it and the activity on unbind.
 */
@DelegateBind(presenter = LiveTemplatePresenter.class)
@SpdtSkin
public class LiveTemplateActivity extends BasePluginEntLiveActivity<LiveTemplatePresenter, LiveTemplateActivity> {

    public static final String TAG = "LiveTemplateActivity";


    public static final String TEMPLATEMANAGER_TYPE = "TemplateManager_type";

    private FrameLayout frameLayout;

    /**
     * Stays null when onCreate returns early, hence the null check in onMultiWindowModeChanged.
     */
    private MultiWindowViewModel multiWindowViewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the shared video top margin first, ahead of super.onCreate and the early return, so
        // it is stored even when the SDK is not ready.
        setVideoMarginTopDp();
        super.onCreate(savedInstanceState);
        // When the SDK flag is off, stop after the base setup: no layout, no ON_CREATE event, no
        // voice resume and no core client registration.
        if(!sdkInitStatus.get()) {
            return;
        }
        ((LifecycleRegistry) getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        setContentView(R.layout.activity_basic_channel_template);
        frameLayout = findViewById(R.id.content_layout);
        multiWindowViewModel = MultiWindowViewModel.get(this);
        multiWindowViewModel.addActivityLayoutChangeLisenter(frameLayout);
        // Unmutes channel audio on entry; onResume repeats this so voice comes back after
        // returning to the screen.
        resumeChannelVoice();
        ICoreManagerBase.addClient(this);

        // The keyboard-resize workaround is applied for every flavor except VIVO.
        if (!(Spdt.currentFlavor() instanceof VIVO)) {
            AndroidBug5497Workaround.assistActivity(this);
        }
        GlobalActivityManager.INSTANCE.addActivityToReport(getClass().getName());
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Any failure while saving is logged and swallowed; if the presenter throws, super is
        // never reached and nothing else is saved.
        try {
            mPresenter.saveInfoToBundle(outState);
            super.onSaveInstanceState(outState);
            // Overwrites the fragment state that super just stored under the support library key,
            // so no fragments are restored from this bundle; it only works after super has run.
            outState.putParcelable("android:support:fragments", null);
        } catch (Throwable t) {
            MLog.error(TAG, t);
        }
    }

    @Override
    protected void onDestroy() {
        MLog.info(TAG, "zy onDestroy");
        ((LifecycleRegistry) getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        ICoreManagerBase.removeClient(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // Lifecycle events go to the registry after super on the way up (onStart, onResume) and
        // before super on the way down (onPause, onStop).
        super.onStart();
        ((LifecycleRegistry) getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();

        resumeChannelVoice();
        ((LifecycleRegistry) getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        ((LifecycleRegistry) getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        ((LifecycleRegistry) getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }



    /**
     * Called from onCreate and onResume: lifts the vod live-audio mute and turns voice on through
     * the media core, logging an error instead when that core is absent.
     */
    private void resumeChannelVoice() {
        MediaVideoProtocol.Factory.get().vodMuteLiveAudio(false);
        if (ICoreManagerBase.getMediaCore() != null) {
            ICoreManagerBase.getMediaCore().switchVoice(true);
        } else {
            MLog.error(TAG, "ICoreManagerBase.getMediaCore() = null");
        }

    }

    @Override
    protected boolean handleStatusBar() {
        return true;
    }



    /**
     * Derives the top margin as the status bar height in dp plus 94 plus 44; for example, a 24 dp
     * status bar gives 24 + 94 + 44 = 162 dp.
     */
    private void setVideoMarginTopDp() {
        int statusBarHeightPx = ImmersionBar.getStatusBarHeight(this);
        int statusBarHeight = DensityUtil.px2dip(this, statusBarHeightPx);
        int defaultMarginTopDp = statusBarHeight + 94 + 44;
        VideoLayoutConstants.INSTANCE.setVideoMarginTopDp(defaultMarginTopDp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each non-null fragment gets the result directly, then the presenter if bound; the base
        // implementation is not invoked.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

        if(mPresenter != null) {
            mPresenter.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The presenter handles the new intent before setIntent, so getIntent still returns the
        // previous intent during that handling; nothing happens if the SDK was not ready.
        if(sdkInitStatus.get()) {
            mPresenter.onNewIntent(intent);
            setIntent(intent);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // TouchEventBus gets first pick; normal view dispatch only runs when the bus does not
        // consume the event.
        boolean result = TouchEventBus.dispatchTouchEvent(ev, this);
        if (!result) {
            result = super.dispatchTouchEvent(ev);
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        MLog.info(TAG, "onBackPressed");

        // The back-key exit is reported on every press, even when a handler below then consumes
        // it.
        final IDataReportCore iDataReportCore = ICoreManagerBase.getCore(IDataReportCore.class);
        if (iDataReportCore != null) {
            iDataReportCore.reportOnClickBackKeyExitedChannel();
        }


        // Handlers are tried in order, BackHandlerHelper then onHandleBackPressed, and the
        // activity only goes back normally when neither consumes the press.
        if (BackHandlerHelper.handleBackPress(this)) {
            return;
        }

        boolean handleBackPress = onHandleBackPressed();
        MLog.info(TAG, "onBackPressed  handleBackPress " + handleBackPress);
        if (!handleBackPress) {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // The presenter may veto finishing; with no presenter the activity always finishes.
        if (mPresenter == null || !mPresenter.interceptFinish()) {
            super.finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(mPresenter != null) {
            mPresenter.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(mPresenter != null) {
            mPresenter.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);

        if(multiWindowViewModel != null) {
            multiWindowViewModel.updateMultiWindowModeChanged(isInMultiWindowMode);
        }
    }

    @Override
    public boolean needBackToMainWhenKickedOff(){
        return false;
    }

    public ComponentRoot getRoot() {
        // Unlike the other forwarders this does not null-check the presenter, so call it only
        // while bound.
        return mPresenter.getRoot();
    }
}
