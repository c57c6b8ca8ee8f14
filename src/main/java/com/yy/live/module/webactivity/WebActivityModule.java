/*
 * Adds a full-size RelativeLayout to the first view group of the module context, then builds a web
 * view controller and a new-star-rank controller on that layout. When a component exists, both
 * controllers get its child fragment manager. Resume, pause, dispose and orientation callbacks are
 * forwarded to whichever controllers exist. init must run first, because it creates the layout and
 * the controllers that the later callbacks use.
 */
package com.yy.live.module.webactivity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.live.basic.ELAbsBehaviorComponent;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.webview.NewStarRankController;
import com.yy.mobile.ui.webview.WebViewController;
import com.yy.mobile.util.log.MLog;

public class WebActivityModule extends ELAbsBehaviorComponent {
    private Activity mActivity;

    /**
     * 新人榜
     */
    private NewStarRankController newStarRankController;
    private ELModuleContext elModudleContext;
    protected RelativeLayout view;
    protected WebViewController webViewController;

    @Override
    public void init(ELModuleContext elModuleContext, String tag) {
        super.init(elModuleContext, tag);
        this.elModudleContext = elModuleContext;
        // The activity is kept only so setComponentVisibility can match it against an incoming
        // hash code.
        mActivity = elModudleContext.getComponent().getActivity();
        // The layout must exist before initController, since both controllers are given it as
        // their parent.
        initView();
        initController();
    }

    protected void initView() {
        ViewGroup viewGroup = modudleContext.getView(0);
        view = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        viewGroup.addView(view, params);
    }

    protected void initController() {
        webViewController = new WebViewController();
        MLog.info("WebActivityModule","initController");
        if (mComponent != null) {
            // With a component, the controller gets the component's child fragment manager;
            // without one, it falls back to the two-argument init.
            webViewController.init(mContext, view,
                    mComponent.getChildFragmentManager());
        } else {
            webViewController.init(mContext, view);
        }

        newStarRankController = new NewStarRankController();
        // This controller is only initialised when a component exists; otherwise the instance is
        // created but init is never called on it.
        if (mComponent != null) {
            newStarRankController.init(mContext, view,
                    mComponent.getChildFragmentManager());
        }
    }

    @Override
    public void onOrientationChanges(boolean isLandScape) {
        if(webViewController != null) {
            webViewController.onOrientationChange(isLandScape);
        }
        // Landscape hides the whole container, including everything both controllers placed in it;
        // view is used without a null check, so init must already have run.
        view.setVisibility(isLandScape?View.GONE:View.VISIBLE);
        if(newStarRankController != null) {
            newStarRankController.onOrientationChange(isLandScape);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webViewController != null) {
            webViewController.onResume();
        }
        if (newStarRankController != null) {
            newStarRankController.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webViewController != null) {
            webViewController.onPause();
        }
        if (newStarRankController != null) {
            newStarRankController.onPause();
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
        if (webViewController != null) {
            webViewController.destory();
        }
        if (newStarRankController != null) {
            newStarRankController.onDestory();
        }
    }

    @Override
    public void setComponentVisibility(int hashCode, int visibility) {
        MLog.info("WebActivityModule", "[setComponentVisibility] context=" + hashCode + ", visibility=" + visibility);
        if (webViewController != null) {
            // A zero hash code is ignored, and so is any code other than this module's activity
            // hash, so visibility changes aimed at another activity leave the web view unchanged.
            if (mActivity != null && hashCode != 0
                    && mActivity.hashCode() == hashCode) {
                webViewController.setComponentVisibility(visibility);
            }
        }
    }
}
