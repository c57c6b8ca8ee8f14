/*
 * Fragment that shows the second video's nickname and a follow button over the video. It is placed
 * either by layout params from ISecondVideoInfoCore or plugin-bus events, or by margins computed
 * from orientation and template. showComponentLayout is the central entry point, run from
 * onViewCreated and after configuration changes; it hides the view when the stream info is invalid
 * or the screen is cleared. Each time the root view goes from not visible to visible, showRootView
 * calls requestData. Bus binding starts in onViewCreated and ends in onDestroyView; on the new
 * template the root view is attached to the touch bus until onDestroy.
 */
package com.yy.mobile.ui.programinfo;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.ISecondVideoInfoClient_onSetSecondVideoMeasureUILocation_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.channel.core.AbsChannelControllerCore;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.metadata.AudienceMetadataManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusListener;
import com.yy.mobile.ui.basicchanneltemplate.Temp;
import com.yy.mobile.ui.channeltemplate.template.mobilelive.touchhandler.handler.SecondVideoInfoClickHandler;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.VideoLayoutConstants;
import com.yy.mobile.ui.programinfo.uicore.ISecondVideoInfoCore;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.ActivityUtilKt;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.statistic.IDataReportCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.statistic.IHiidoStatisticNewCore;
import com.yymobile.core.uicore.ITouchCore;

import java.util.HashMap;

import mobile.yy.com.toucheventbus.TouchEventBus;

import org.jetbrains.annotations.NotNull;

public class SecondVideoInfoComponent extends BaseSecondVideoInfoComponent
        implements View.OnClickListener, VideoPlayStatusListener {

    public static final String TAG = "SecondVideoInfoComponent";
    private static final String PARAM_KEY_NEW_TEMPLATE = "PARAM_KEY_NEW_TEMPLATE";
    /**
     * Read from the arguments only in onCreate, so it stays false for fragments built with the
     * no-argument factory.
     */
    private boolean isEntNewTemplate = false;
    protected View rootView;
    protected ImageView mImageViewBg;
    protected TextView mTextView;


    /**
     * The flag goes into the arguments bundle rather than a field, so the framework restores it
     * when it recreates the fragment.
     */
    public static SecondVideoInfoComponent newInstance(boolean isEntNewTemplate) {
        SecondVideoInfoComponent fragment = new SecondVideoInfoComponent();
        Bundle bundle = new Bundle();
        bundle.putBoolean(PARAM_KEY_NEW_TEMPLATE, isEntNewTemplate);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * No arguments are set, so onCreate leaves isEntNewTemplate false and the old-template layout
     * rules apply.
     */
    public static SecondVideoInfoComponent newInstance() {
        SecondVideoInfoComponent fragment = new SecondVideoInfoComponent();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isEntNewTemplate = getArguments().getBoolean(PARAM_KEY_NEW_TEMPLATE, false);
        }
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);
        mImageViewBg = rootView.findViewById(R.id.mic_pic_bg);
        mImageViewBg.setImageResource(getFollowBtnResId());
        mTextView = rootView.findViewById(R.id.right_mic_txt);
        mTextView.setOnClickListener(this);
        // The name starts hidden; setNickName reveals it only once a non-empty name arrives.
        mTextView.setVisibility(View.GONE);
        mImageViewBg.setOnClickListener(this);
        if (isEntNewTemplate) {
            // On the new template, clicks on the root view are handled through the touch event
            // bus; onDestroy detaches the same view.
            TouchEventBus.of(SecondVideoInfoClickHandler.class).attach(rootView);
        }
        return rootView;
    }

    /**
     * An overriding layout must contain mic_pic_bg and right_mic_txt and have a RelativeLayout
     * root, because layoutSecondVideoInfoPosition casts rootView to RelativeLayout.
     */
    protected int getLayoutResId() {
        return R.layout.fragment_basic_second_video_info_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The binder is created once and reused when the view is recreated; onDestroyView unbinds
        // it.
        if (mSecondVideoInfoComponentSniperEventBinder == null) {
            mSecondVideoInfoComponentSniperEventBinder = new SecondVideoInfoComponent$$EventBinder();
        }
        mSecondVideoInfoComponentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
        showComponentLayout();
        MLog.info(TAG, "onViewCreated: isEntNewTemplate=%s, mSecondMicUid=%s", isEntNewTemplate, mSecondMicUid);
    }

    @Override
    public void showComponentLayout() {
        MLog.info(TAG, "showComponentLayout:");
        // Without valid second-stream info, the view is hidden and no layout is applied.
        if (!isSecondStreamInfoValid()) {
            hideRootView();
            return;
        }
        // Params held by the core take precedence over the computed margins.
        if (ICoreManagerBase.getCore(ISecondVideoInfoCore.class).getLayoutParams() != null) {
            onExternalParamsUpdateLocation(ICoreManagerBase.getCore(ISecondVideoInfoCore.class).getLayoutParams());
        } else {
            layoutSecondVideoInfoPosition(isLandscape);
        }
        // In clear-screen mode the view ends hidden, even though layoutSecondVideoInfoPosition has
        // already called showRootView.
        if (!ICoreManagerBase.getCore(ITouchCore.class).getClearScreenSate()) {
            showRootView();
        } else {
            hideRootView();
        }
    }

    @Override
    public void hideComponentLayout() {
        MLog.info(TAG, "hideComponentLayout:");
        // Empties the name and puts the button in the followed state, so it is hidden and
        // unclickable until new data arrives.
        setNickName("");
        setFollowState(true);
        hideRootView();
    }

    @Override
    protected void setNickName(String name) {
        // An empty name only clears the text; visibility is left as it was, so a shown label stays
        // visible but blank.
        if (mTextView != null) {
            if (!StringUtils.isEmpty(name)) {
                mTextView.setVisibility(View.VISIBLE);
            }
            mTextView.setText(name);
        }
    }

    @Override
    protected void setFollowState(boolean followed) {
        // Followed: the button is INVISIBLE (it keeps its space) and ignores clicks, and the text
        // has 8dp padding on each side. Not followed: the button is visible and clickable, and the
        // right padding grows to 24dp.
        if (followed) {
            mImageViewBg.setImageResource(getFollowBtnResId());
            mImageViewBg.setVisibility(View.INVISIBLE);
            mImageViewBg.setOnClickListener(null);
            mTextView.setPadding(DensityUtil.dip2px(getActivity(), 8), 0, DensityUtil.dip2px(getActivity(), 8), 0);
        } else {
            mImageViewBg.setImageResource(getFollowBtnResId());
            mImageViewBg.setVisibility(View.VISIBLE);
            mImageViewBg.setOnClickListener(this);
            mTextView.setPadding(DensityUtil.dip2px(getActivity(), 8), 0, DensityUtil.dip2px(getActivity(), 24), 0);
        }
    }

    /**
     * Null params, or no view yet, leave the layout untouched; otherwise the given params object
     * is applied as is.
     */
    private void onExternalParamsUpdateLocation(RelativeLayout.LayoutParams layoutParams) {
        if(layoutParams != null && rootView != null) {
            rootView.setLayoutParams(layoutParams);
            return;
        }
    }

    /**
     * Fires when the plugin posts a new location. It only replaces the root view's layout params
     * and does not change visibility.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onSetSecondVideoMeasureUILocation(ISecondVideoInfoClient_onSetSecondVideoMeasureUILocation_EventArgs eventArgs) {
        RelativeLayout.LayoutParams layoutParams = eventArgs.mLayoutParams;
        onExternalParamsUpdateLocation(layoutParams);
    }

    /**
     * Example: in portrait on the old template with a 1080 px wide screen, left = 540 + dp(4) and
     * top = DEFAULT_VIDEO_TOP in px + dp(4). On the new template the view is right-aligned in
     * portrait (36dp top, 10dp right) and sits 15dp/12dp from the top-left in landscape.
     */
    private void layoutSecondVideoInfoPosition(boolean isLandscape) {
        MLog.debug(TAG, "layoutSecondVideoInfoPosition: isEntNewTemplate=%s, isLandscape=%s", isEntNewTemplate, isLandscape);
        // Width is MATCH_PARENT, so the horizontal gravity set below decides which side the
        // content sits on.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        int horizontalGravity = Gravity.LEFT;
        if (isLandscape) {
            if (isEntNewTemplate) {
                left = DensityUtil.dip2px(getActivity(), 15);
                top = DensityUtil.dip2px(getActivity(), 12);
            } else {
                // In landscape, calculateCommonVideoY returns 0, so the top margin is 50dp alone;
                // it checks the activity's orientation, not the isLandscape argument.
                left = calculateCommonVideoX() + DensityUtil.dip2px(getActivity(), 10);
                top = calculateCommonVideoY() + DensityUtil.dip2px(getActivity(), 50);
            }
        } else {
            if (isEntNewTemplate) {
                top = DensityUtil.dip2px(getActivity(), 36);
                right = DensityUtil.dip2px(getActivity(), 10);
                horizontalGravity = Gravity.RIGHT;
            } else {
                left = calculateCommonVideoX() + DensityUtil.dip2px(getActivity(), 4);
                top = calculateCommonVideoY() + DensityUtil.dip2px(getActivity(), 4);
            }
        }
        MLog.info(TAG, "layoutSecondVideoInfoPosition: left=%s, top=%s, right=%s, bottom=%s, gravity=%s", left, top, right, bottom, horizontalGravity);
        params.setMargins(left, top, right, bottom);
        rootView.setLayoutParams(params);
        ((RelativeLayout) rootView).setHorizontalGravity(horizontalGravity);
        // Raises the view above its siblings so the video views drawn in the same parent do not
        // cover it.
        rootView.bringToFront();
        showRootView();
    }

    /**
     * Half the screen width, where the second video starts in either orientation.
     */
    protected int calculateCommonVideoX() {
        return ResolutionUtils.getScreenWidth(getActivity()) / 2;
    }

    /**
     * The portrait top is the default video top offset converted from dp to pixels; in landscape
     * the video starts at the top edge.
     */
    protected int calculateCommonVideoY() {
        if (ActivityUtilKt.isLandScape(getActivity())) {
            return 0;
        } else {
            return (int) ResolutionUtils.convertDpToPixel(VideoLayoutConstants.DEFAULT_VIDEO_TOP, getContext());
        }
    }

    @Override
    public void onClick(View v) {
        // Follow button: offline shows a network toast; logged out shows the login dialog; logged
        // in sends the subscribe report and, when a second mic uid is known, follows through
        // clickProfileAnchor and sends an event with the top mic id and the top channel sid.
        if (v.getId() == R.id.mic_pic_bg) {
            if(!isNetworkAvailable()){
                checkNetToast();
            }else if (isLogined()) {
                if(ICoreManagerBase.getCore(IDataReportCore.class) != null) {
                    ICoreManagerBase.getCore(IDataReportCore.class).reportOnSecondLiveSubscribe();
                }
                // With a uid of zero or less, only the subscribe report goes out.
                if (mSecondMicUid > 0){
                    clickProfileAnchor();

                    ChannelInfo mInfo = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
                    long anchorId = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
                    long sid = mInfo.topSid;
                    HashMap<String, String> map = new HashMap<>();
                    map.put("key1", String.valueOf(anchorId));
                    map.put("key2", String.valueOf(sid));
                    CoreFactory.getCore(IHiidoStatisticNewCore.class).sendEventStatistic("10001",
                            "0004", map);

                }
            } else {
                showLoginDialog();
            }
        }else if(v.getId() == R.id.right_mic_txt) {
            AbsChannelControllerCore controllerCore = ICoreManagerBase.getCore(AbsChannelControllerCore.class);
            // Noble, contribution and treasure-love sections show for every business id except
            // "social".
            boolean hasNobleAndContribution = !"social".equals(Temp.getCurrentBussinessId());
            // The card is built only when the controller core is absent or declines to intercept
            // it for this uid.
            if (controllerCore == null || !controllerCore.isInterceptShowPersonalCard(mSecondMicUid, true, 3, this.getChildFragmentManager(), false)) {
                PersonalInfoCardBuilder builder = new PersonalInfoCardBuilder(mSecondMicUid);
                builder.setCanCheckAnchorMicOrder(false).setHasDimBehind(true)
                        .setHasNoble(hasNobleAndContribution).setShowContribution(hasNobleAndContribution).setShowTrasureLove(hasNobleAndContribution).withFragmentManager(this.getChildFragmentManager()).show();
            }
            // Sent on every name click, whether or not the card was shown.
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic_Channel(LoginUtil.getUid(), "51001", "0004");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Hiding first makes the view non-visible, so the showRootView inside showComponentLayout
        // requests data again and the layout is redone for the new orientation.
        hideRootView();
        showComponentLayout();
    }

    public void showRootView() {
        // In arena live the view is never shown by this method.
        if(AudienceMetadataManager.getInstance().isArenaLive()){
            return;
        }
        // requestData runs only on the change to visible, so repeated calls while shown do not
        // fetch again.
        if (rootView != null && rootView.getVisibility() != View.VISIBLE) {
            requestData();
            rootView.setVisibility(View.VISIBLE);
            MLog.info(TAG, "showRootView:");
        }
    }

    public void hideRootView() {
        if (rootView != null && rootView.getVisibility() != View.GONE) {
            rootView.setVisibility(View.GONE);
            MLog.info(TAG, "hideRootView:");
        }
    }

    /**
     * Both follow states use this same selector; setFollowState changes only visibility,
     * clickability and text padding.
     */
    protected int getFollowBtnResId() {
        return R.drawable.second_video_info_unmic_selector;
    }

    private EventBinder mSecondVideoInfoComponentSniperEventBinder;

    @Override
    public void onDestroy() {
        // Detaches only on the new template, matching the attach in onCreateView.
        if (isEntNewTemplate) {
            TouchEventBus.of(SecondVideoInfoClickHandler.class).dettach(rootView);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops delivery of location events once the view that would receive them is gone.
        if (mSecondVideoInfoComponentSniperEventBinder != null) {
            mSecondVideoInfoComponentSniperEventBinder.unBindEvent();
        }
    }
}
