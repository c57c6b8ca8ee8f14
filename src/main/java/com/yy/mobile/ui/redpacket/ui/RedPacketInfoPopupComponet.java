/*
 * Shows a full-size help popup whose body is a web page hosted in a child fragment. onCreateView
 * inflates the layout, wires the back and close buttons to dismiss, and gets a web view fragment
 * from WebViewFragmentApi. It then attaches or adds that fragment into the web content container.
 * onCreateDialog makes the window titleless, transparent, centered and full size, and full screen
 * in landscape. show adds the popup only when no fragment already uses its tag.
 * onOrientationChanged sets the height of the rounded web layout, and the nested listener ignores
 * web events except for logging height changes.
 */
package com.yy.mobile.ui.redpacket.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.widget.RoundedRelativeLayout;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;

public class RedPacketInfoPopupComponet extends BasePopupComponent {

    private static final String TAG = "RedPacketInfoPopupComponet";
    private RecycleImageView closeBtn;
    private TextView backBtn;
    private RoundedRelativeLayout infoWebLayout;
    private Bundle bundle;
    private boolean isPaused = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, 16973833);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view;
        // Any Throwable from inflation is logged and null is returned, which skips all of the view
        // setup below.
        try {
            view = inflater.inflate(R.layout.redpacket_info_layout, null);
        } catch (Throwable throwable) {
            MLog.error(TAG, throwable.getMessage());
            return null;
        }

        infoWebLayout = (RoundedRelativeLayout) view.findViewById(R.id.red_packet_info_web);

        backBtn = (TextView) view.findViewById(R.id.redpacket_vault_back);
        // The back and close buttons both just dismiss the popup; neither one navigates inside the
        // web page.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        closeBtn = (RecycleImageView) view.findViewById(R.id.redpacket_vault_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The current time is appended as the v query value, so each open requests a distinct
        // address.
        BaseLinkFragment mWVFragment = getOrCreatWebViewFragment("https://web.redpacket.example/group_act/redPacket/userFaq_mobile.html?v=" + System.currentTimeMillis());
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // A detached fragment is reattached. Otherwise it is added only if it is not yet added and
        // the container holds no fragment, so a second page is not stacked in the container.
        // commitAllowingStateLoss lets the commit proceed after the host state has been saved.
        if (mWVFragment.isDetached()) {
            ft.attach(mWVFragment);
        } else if (!mWVFragment.isAdded() && getChildFragmentManager().findFragmentById(R.id.redpacket_vault_web_content) == null) {
            ft.add(R.id.redpacket_vault_web_content, mWVFragment);
        }
        ft.commitAllowingStateLoss();

        return view;
    }

    /**
     * A fresh listener and fragment are created on every call; no existing fragment is looked up
     * or reused.
     */
    private BaseLinkFragment getOrCreatWebViewFragment(String url) {
        IWebViewEventListener listener = new MyWebViewEventListener();
        BaseLinkFragment wvFragment = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class)
                .createWebViewFragment(url, true, listener, false);
        return wvFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // A touch outside cancels the popup, and the slide animation style is applied to the
        // window before it is shown.
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.right_popup_menu_animation);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // The full-screen flag is set only when the dialog is created in landscape. Later
        // rotations go through onOrientationChanged, which changes the layout height but not the
        // window flags.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        dialog.getWindow().setGravity(Gravity.CENTER);
        // SOFT_INPUT_STATE_HIDDEN keeps the keyboard closed when the popup opens. ADJUST_RESIZE
        // shrinks the window when the keyboard does appear.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return dialog;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Skips the add when a fragment with this tag already exists, which prevents two copies.
        // Exceptions from the transaction are logged instead of passed to the caller.
        if (fragmentManager.findFragmentByTag(tag) == null) {
            try {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(this, tag);
                fragmentTransaction.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                MLog.error(TAG, "checkFragmentManager IllegalStateException " + e);
            } catch (Exception e) {
                MLog.error(TAG, "checkFragmentManager Exception " + e);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        final int height = wm.getDefaultDisplay().getHeight();
        if (isLandscape) {
            if (height > (int) ResolutionUtils.convertDpToPixel(370, getActivity())) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) infoWebLayout.getLayoutParams();
                lp.height = height;
                infoWebLayout.setLayoutParams(lp);
            } else {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) infoWebLayout.getLayoutParams();
                lp.height = (int) ResolutionUtils.convertDpToPixel(370, getActivity());
                infoWebLayout.setLayoutParams(lp);
            }
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) infoWebLayout.getLayoutParams();
            lp.height = (int) ResolutionUtils.convertDpToPixel(370, getActivity());
            infoWebLayout.setLayoutParams(lp);
        }
        infoWebLayout.requestLayout();
    }

    /**
     * Static, so it holds no reference to the popup. Every callback does nothing except
     * changeHeight, which only logs. createAnim returns null, so it supplies no custom animation.
     */
    private static class MyWebViewEventListener implements IWebViewEventListener {

        @Override
        public void onPageStarted(WebView webview, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView webview, String url) {
        }

        @Override
        public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

        }

        @Override
        public void handleBackAction() {

        }

        @Override
        public void changeHeight(int height) {
            MLog.debug(TAG, "changeHeight :" + height);
        }

        @Override
        public void onViewCreated(View view) {

        }

        @Override
        public void shouldOverrideUrlLoading(WebView view, String url) {

        }

        @Override
        public Animation createAnim(int transit, boolean enter, int nextAnim) {
            return null;
        }

        @Override
        public void onActWebData(String data) {

        }
    }
}
