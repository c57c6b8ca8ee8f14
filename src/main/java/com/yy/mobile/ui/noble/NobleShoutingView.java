/*
 * Shows a noble shouting banner that slides in from the left, stays for five seconds and then
 * hides itself. The constructor only places a ViewStub in the parent. getRootView inflates it once
 * and init caches the child views, so getRootView must run before the setters or start. start
 * shows either a one-shot custom view with its params or the fixed layout with the default params,
 * animates the slide and schedules viewStateRunnable, which hides the root, drops the custom view
 * and clears the flag that isRun reports.
 */
package com.yy.mobile.ui.noble;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.streamlight.EntIdentityIconSet;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;

public class NobleShoutingView {

    // 0, -offsetX; offsetX = 显示开始的位置，设置为 -offsetX是为了隐藏开头屏幕外的图片
    private final int offsetX = (int) ResolutionUtils.convertDpToPixel(130, BasicConfig.getInstance().getAppContext());
    /**
     * Milliseconds a showing lasts before viewStateRunnable hides it; each start restarts this
     * delay.
     */
    private final int lifeRunTime = 5000;
    private FrameLayout mView;
    private ViewStub viewStub;
    /**
     * Guards the single inflate, since a ViewStub leaves its parent once inflated and cannot be
     * inflated again.
     */
    private boolean viewStubIsInflate = false;
    private boolean isLifeRun = false;

    private View mFixedView;
    private RecycleImageView itemBgRiv;
    private RecycleImageView nobleTypeRiv;
    private TextView nobleUserNick;
    private TextView nameTxt;

    /**
     * Bound to the looper of the thread that builds this object, so the hide runnable runs on that
     * thread.
     */
    private SafeDispatchHandler handler = new SafeDispatchHandler(Looper.myLooper());
    /**
     * Clearing the custom view and params here makes the next start fall back to the fixed layout
     * and mDefaultParams unless setCustomView is called again.
     */
    private Runnable viewStateRunnable = new Runnable() {
        @Override
        public void run() {
            isLifeRun = false;
            mView.setVisibility(View.INVISIBLE);
            if (mCustomView != null) {
                mView.removeView(mCustomView);
                mCustomView = null;
                mCustomParams = null;
            }
        }
    };
    private View mCustomView;
    private ViewGroup.LayoutParams mCustomParams;
    private ViewGroup.LayoutParams mDefaultParams;

    public NobleShoutingView(Context context, View parent) {
        viewStub = new ViewStub(context);
        viewStub.setLayoutResource(R.layout.item_noble_shouting);
        ViewGroup viewGroup = (ViewGroup) parent;
        viewGroup.addView(viewStub);

    }

    public View getRootView() {
        if (!viewStubIsInflate) {
            viewStubIsInflate = true;
            mView = (FrameLayout) viewStub.inflate();
            init();
        }
        return mView;
    }

    public void setRootViewLayoutParams(ViewGroup.LayoutParams params) {
        mDefaultParams = params;
        getRootView().setLayoutParams(params);
    }

    public void start() {

        if (mView == null) return;
        initViewParams();
        // Slides from -offsetX to 0 in 250 ms; the view turns visible only when the animation
        // starts.
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(mView, "translationX", -offsetX, 0f);
        transAnimator.setDuration(250);
        transAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mView.setVisibility(View.VISIBLE);
            }
        });
        transAnimator.start();

        isLifeRun = true;
        // Removing the earlier post first means a second start within five seconds extends the
        // showing instead of being cut short by the old timer.
        handler.removeCallbacks(viewStateRunnable);
        handler.postDelayed(viewStateRunnable, lifeRunTime);

    }

    public void init() {
        mFixedView = mView.findViewById(R.id.rl_fixed);
        itemBgRiv = mView.findViewById(R.id.item_bg_riv);
        nobleTypeRiv = mView.findViewById(R.id.noble_type_riv);
        nobleUserNick = mView.findViewById(R.id.noble_user_nick);
        nameTxt = mView.findViewById(R.id.nameTxt);
        mView.setVisibility(View.INVISIBLE);
    }

    /**
     * Drops every pending post, so the hide runnable cannot run after disposal.
     */
    public void onDisponse() {
        handler.removeCallbacksAndMessages(null);
    }


    public void setNobleType(int type) {
        int resid = EntIdentityIconSet.getIconResId(type, 120);
        // A non-positive id loads nothing and leaves the previous icon in place.
        if (resid > 0) {
            ImageLoader.loadImageResource(resid, nobleTypeRiv, ImageConfig.defaultImageConfig());
        }
    }

    public void setNobleNick(String nick) {
        nobleUserNick.setText(nick);
    }

    public void setMessage(String msg) {
        nameTxt.setText(msg);
    }

    public boolean isRun() {
        return isLifeRun;
    }

    /**
     * Only stored here; applied at the next start and discarded when that showing ends.
     */
    public void setCustomView(View customView, ViewGroup.LayoutParams layoutParam) {
        mCustomView = customView;
        mCustomParams = layoutParam;
    }

    private void initViewParams() {
        if (mCustomView != null) {
            mFixedView.setVisibility(View.GONE);
            // A view that already has a parent is not added again, since addView would throw for
            // it.
            if (mCustomView.getParent() == null) {
                mView.addView(mCustomView);
            }
        } else {
            mFixedView.setVisibility(View.VISIBLE);
        }
        // Custom params take precedence over the defaults for this showing only.
        mView.setLayoutParams(mCustomParams != null ? mCustomParams : mDefaultParams);
    }
}
