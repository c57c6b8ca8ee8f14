/*
 * Shows the mic-order list as a full-screen popup dialog whose ViewPager holds exactly one page.
 * onCreate picks a dialog style from the current orientation and builds the adapter from the
 * component root. onCreateView then inflates the layout and attaches that adapter, and
 * onViewCreated widens the side margins on notched full-screen devices. The dialog closes from the
 * back button or, after a delay, from a mic-order click event delivered by the event binder.
 * onDestroy drops view references and posts an online-show-state event with false.
 */
package com.yy.mobile.ui.mic;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.mobile.entlive.events.IMicAudienceClient_onOnlineShowState_EventArgs;
import com.gyf.immersionbar.NotchUtils;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.plugin.main.events.IProfileBasicClient_notifyMicOrderComponentOnClickEvent_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponentRoot;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.mic.uicore.IMicAndOnlineBehavior;
import com.yymobile.core.mic.uicore.IMicBehavior;
import com.yymobile.core.mobilelive.Utils;

/**
 * 横竖屏micOder 组件控制
 */
public class MicOnlineViewPagerComponent extends BasePopupComponent implements EventCompat, IMicAndOnlineBehavior,
        View.OnClickListener {

    public static final String TAG = "MicOnlineViewPagerComponent";

    private MainViewPagerAdapter viewPagerAdapter;

    private ImageView mBack;

    private ViewPager viewPager;

    private boolean isLandscape;
    private View rootView;

    public static MicOnlineViewPagerComponent newInstance() {
        MicOnlineViewPagerComponent fragment = new MicOnlineViewPagerComponent();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.info(TAG, "onCreate");
        // Orientation is read once here to choose the style; getActivity must be non-null at this
        // point.
        isLandscape = getActivity().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "isLandscape = " + isLandscape);
        }
        //判断是否是全屏还是竖屏
        if (isLandscape) {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.fullscreen_micgragment);
        } else {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.translucent_micgragment);
        }
        // The adapter must exist before onCreateView, because initView attaches it to the pager;
        // getRoot may return null, and the adapter handles that.
        viewPagerAdapter = new MainViewPagerAdapter(getChildFragmentManager(), getRoot());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        // Clearing the dim flag leaves the content behind the dialog undimmed, and MATCH_PARENT
        // makes the window cover the whole screen.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.rootView = inflater.inflate(R.layout.fragment_mic_online_layout, container, false);
        initView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (Utils.isFullScreen()){
            // On a notched screen, unless the brand is exactly "HUAWEI", both side margins grow by
            // the status bar height. Because the view is freshly inflated each time, the margins
            // start from the layout values and do not accumulate.
            if (NotchUtils.hasNotchScreen(getActivity()) && !Build.BRAND.equals("HUAWEI")) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                lp.leftMargin += ScreenUtil.getStatusBarHeight();
                lp.rightMargin += ScreenUtil.getStatusBarHeight();
            }
        }
    }

    private void initView() {
        mBack = (ImageView) rootView.findViewById(R.id.back);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // With only one page, a limit of 1 keeps that page alive and never triggers extra
        // creation.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(viewPagerAdapter);
        mBack.setOnClickListener(this);
    }

    /**
     * 横竖屏切换
     */
    @Override
    public void onOrientationChanged(boolean isLandscape) {
        // Only the flag is updated; the dialog style chosen in onCreate is not applied again.
        this.isLandscape = isLandscape;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            // The state-loss variant lets the dialog close even after the host has saved its
            // instance state.
            dismissAllowingStateLoss();
        }
    }

    public DialogFragment getComponent() {
        return this;
    }

    @BusEvent(sync = true)
    public void notifyMicOrderComponentOnClickEvent(IProfileBasicClient_notifyMicOrderComponentOnClickEvent_EventArgs busEventArgs) {
        // Waits 500 ms on the base handler before dismissing, so the click that raised the event
        // is handled first.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissAllowingStateLoss();
            }
        }, 500);

    }

    /**
     * Serves a single page. It prefers the fragment supplied by the root's IMicBehavior and falls
     * back to a new MicOrderComponent when the root is null, the behavior is missing or the
     * behavior returns a null fragment.
     */
    private static class MainViewPagerAdapter extends FragmentStatePagerAdapter {

        private IComponentRoot root;

        private MainViewPagerAdapter(FragmentManager fm, IComponentRoot root) {
            super(fm);
            this.root = root;
        }

        @Override
        public Fragment getItem(int position) {
            if (root == null || root.getComponentBehavior(IMicBehavior.class) == null) {
                return MicOrderComponent.newInstance();
            }
            Fragment component = ((IMicBehavior) root.getComponentBehavior(IMicBehavior.class)).getComponent();
            if (component != null) {
                return component;
            }
            return MicOrderComponent.newInstance();
        }

        /**
         * Left empty, so saved page state is never restored; after recreation the page comes from
         * getItem again.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            // 不保留状态
        }


        @Override
        public int getCount() {
            // The pager always has exactly one page, the mic-order list.
            return 1;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // viewPager is null if onCreateView never ran, so the guard prevents a crash during early
        // destruction.
        if (null != viewPager) {
            viewPager.removeAllViews();
        }
        viewPagerAdapter = null;
        mBack = null;
        // Tells bus listeners that the online panel is no longer shown.
        PluginBus.INSTANCE.get().post(new IMicAudienceClient_onOnlineShowState_EventArgs(false));
    }

    /**
     * Created lazily on first bind and reused for every later bind and unbind.
     */
    private EventBinder mMicOnlineViewPagerComponentSniperEventBinder;


    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mMicOnlineViewPagerComponentSniperEventBinder == null) {
            mMicOnlineViewPagerComponentSniperEventBinder = new MicOnlineViewPagerComponent$$EventBinder();
        }
        // Binding an already-bound binder does nothing, so repeated onEventBind calls are
        // harmless.
        mMicOnlineViewPagerComponentSniperEventBinder.bindEvent(MicOnlineViewPagerComponent.this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mMicOnlineViewPagerComponentSniperEventBinder != null) {
            mMicOnlineViewPagerComponentSniperEventBinder.unBindEvent();
        }
    }

}
