/*
 * Controls a tip bar anchored at the bottom, driven by tip broadcasts and web-close requests from
 * the plugin_pluginunionlive bus. A broadcast fills the text, marks it clickable in yellow with a
 * trailing '>' when it carries a URL, and shows the bar. The bar hides itself after 8 seconds or
 * when the close icon is tapped. Tapping a linked tip hides the bar and opens a web popup under a
 * fixed tag, sized by bulidWebSpec, which onJsCallCloseWeb later looks up to dismiss. onEventBind
 * and onEventUnBind attach and detach the generated event binder.
 */
package com.yy.mobile.ui.commontip;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.ICommonTipClient_onCommonTipBroadcast_EventArgs;
import com.duowan.mobile.entlive.events.ICommonTipClient_onJsCallCloseWeb_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.commontip.core.CommonTipInfo;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.utils.CommonWebPopupComponent;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.StringUtils;

public class CommonTipController extends AbstractViewController implements EventCompat{

    /**
     * The same tag is used to show the popup and to find it again in onJsCallCloseWeb.
     */
    private static final String COMMON_TIP_WEB_POPUP_TAG = "COMMON_TIP_WEB_POPUP_TAG";

    public CommonTipController(FragmentActivity mContext){
        this.mContext = mContext;
    }

    private TextView tvTipInfo;
    private RecycleImageView ivClose;


    private String url;
    private boolean isFullScreenWeb;
    private FragmentActivity mContext;

    @Override
    protected void onCreatePrepare(Bundle savedInstanceState) {
        super.onCreatePrepare(savedInstanceState);

        // Sets the base controller's isInitHidden flag so the bar stays hidden until the first
        // broadcast calls show.
        isInitHidden = true;
    }

    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_common_tip, container, false);
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {


        tvTipInfo = (TextView) findViewById(R.id.tv_tip_info);
        tvTipInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tip without a URL does nothing when tapped. The popup size is worked out at
                // tap time, so it follows the orientation at that moment.
                if (!StringUtils.isEmpty(url)) {
                    hide();
                    WebSpec webSpec = bulidWebSpec(isFullScreenWeb);
                    CommonWebPopupComponent webPopupComponent = new CommonWebPopupComponent();
                    webPopupComponent
                            .setUrl(url)
                            .setWidth(webSpec.w)
                            .setHeight(webSpec.h)
                            .show(mContext.getSupportFragmentManager(), COMMON_TIP_WEB_POPUP_TAG);
                }
            }
        });


        ivClose = (RecycleImageView) findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        // Applies the positioning once at creation. It takes effect only if the root already has a
        // parent.
        onOrientationChanged(isLandScape());

    }

    @Override
    protected void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        // The cast requires the root's parent to be a RelativeLayout. Both rules are re-added on
        // every change, and only the bottom margin differs: 75 dp in landscape, 44 dp in portrait.
        if (mRootView != null && mRootView.getParent() != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRootView.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            if (isLandscape) {
                params.bottomMargin = DensityUtil.dip2px(mContext, 75);
            } else {
                params.bottomMargin = DensityUtil.dip2px(mContext, 44);
            }

            mRootView.setLayoutParams(params);
        }
    }

    @Override
    public void show() {
        super.show();
        // Removing the pending hide before posting restarts the timer. A new broadcast at second 6
        // keeps the bar up until second 14, not second 8.
        getHandler().removeCallbacks(delayHide);
        getHandler().postDelayed(delayHide, 8000);
    }

	private Runnable delayHide = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onCommonTipBroadcast(ICommonTipClient_onCommonTipBroadcast_EventArgs busEventArgs) {
        CommonTipInfo info = busEventArgs.mInfo;
        onCommonTipBroadcast(info);
    }

    /**
     * Needs onViewCreated to have run, since it writes to tvTipInfo. url and isFullScreenWeb are
     * stored for the later tap. For example, text "Gift" with a URL shows "Gift>" in #fac200, and
     * without a URL shows "Gift" in white.
     */
    public void onCommonTipBroadcast(CommonTipInfo info) {
        url = info.url;
        isFullScreenWeb = info.isFullScreenWeb;
        if (!StringUtils.isEmpty(info.url)) {
            tvTipInfo.setText(info.txt + ">");
            tvTipInfo.setTextColor(Color.parseColor("#fac200"));
        } else {
            tvTipInfo.setText(info.txt);
            tvTipInfo.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        show();
    }

    private boolean isScreenPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Full-screen gives MATCH_PARENT in both directions. Otherwise, portrait gives full width and
     * 301 dp of height, while landscape gives 375 by 302 dp, each converted to pixels.
     */
    private WebSpec bulidWebSpec(boolean isFullScreenWeb) {
        WebSpec webSpec = new WebSpec();
        if (isFullScreenWeb) {
            webSpec.w = ViewGroup.LayoutParams.MATCH_PARENT;
            webSpec.h = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            if (isScreenPortrait(mContext)) {
                webSpec.w = ViewGroup.LayoutParams.MATCH_PARENT;
                webSpec.h = DensityUtil.dip2px(mContext, 301);
            } else {
                webSpec.w = DensityUtil.dip2px(mContext, 375);
                webSpec.h = DensityUtil.dip2px(mContext, 302);
            }
        }
        return webSpec;
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onJsCallCloseWeb(ICommonTipClient_onJsCallCloseWeb_EventArgs busEventArgs) {
        // The lookup returns null when no popup with the tag is showing, and then nothing happens.
        // dismissAllowingStateLoss also permits dismissing after the activity has saved its state.
        CommonWebPopupComponent webPopupComponent = (CommonWebPopupComponent) mContext.getSupportFragmentManager().
                findFragmentByTag(COMMON_TIP_WEB_POPUP_TAG);
        if (webPopupComponent != null) {
            webPopupComponent.dismissAllowingStateLoss();
        }
    }

    /**
     * Created on first bind and reused on later bind and unbind cycles.
     */
    private EventBinder mCommonTipControllerSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mCommonTipControllerSniperEventBinder == null) {
            mCommonTipControllerSniperEventBinder = new CommonTipController$$EventBinder();
        }
        mCommonTipControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mCommonTipControllerSniperEventBinder != null) {
            mCommonTipControllerSniperEventBinder.unBindEvent();
        }
    }

    int cnt;
    /**
     * Popup size in pixels, or MATCH_PARENT, passed directly to the popup's setters.
     */
    static class WebSpec {
        int w;
        int h;
    }
}
