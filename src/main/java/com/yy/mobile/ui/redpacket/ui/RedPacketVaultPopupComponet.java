/*
 * Shows a red-packet web page inside a centered, full-window popup dialog with a transparent
 * background. onCreateView inflates the layout, wires the close and back buttons, and puts a
 * WebView fragment from WebViewFragmentApi into a child container, reusing one the child fragment
 * manager has restored. The back button walks back through the page's own history and dismisses
 * the dialog only when no earlier page is left. onCreateDialog styles the window, and
 * onOrientationChanged later resizes the web container that onCreateView looked up, so it needs
 * the view to exist first.
 */
package com.yy.mobile.ui.redpacket.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

public class RedPacketVaultPopupComponet extends BasePopupComponent {

    private static final String TAG = "RedPacketVaultPopupComponet";

    private TextView backBtn;
    private RecycleImageView closeBtn;
    private Bundle bundle;
    /**
     * Wraps the web content; it is set in onCreateView and resized in onOrientationChanged, and it
     * stays null if inflation failed.
     */
    private RoundedRelativeLayout vaultWebLayout;

    /**
     * Public no-argument constructor, which the Android fragment framework needs to re-create the
     * dialog after a configuration change or a process restore.
     */
    public RedPacketVaultPopupComponet() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's title area, and onCreateDialog also requests
        // FEATURE_NO_TITLE on the window.
        setStyle(STYLE_NO_TITLE, 16973837);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View redPackView;
        try {
            redPackView = inflater.inflate(R.layout.redpacket_vault_layout, container, false);
        } catch (Throwable throwable) {
            MLog.error(TAG, throwable.getMessage());
            // When inflation throws, only the message is logged, and the method returns before any
            // button or web fragment is set up.
            return null;
        }
        vaultWebLayout = redPackView.findViewById(R.id.vault_web);
        closeBtn = redPackView.findViewById(R.id.redpacket_vault_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through dismiss, while the back button uses
                // dismissAllowingStateLoss when history is exhausted.
                dismiss();
            }
        });

        // The timestamp query parameter makes every open request a distinct URL, so the page is
        // fetched fresh rather than served from the WebView cache.
        // A page restored into the container after a recreation is reused rather than added again.
        Fragment restored = getChildFragmentManager().findFragmentById(R.id.redpacket_vault_web_content);
        // getOrCreatWebViewFragment always builds a new fragment, so the reuse check for a
        // restored page is done here, by looking up the fragment in the content container.
        final BaseLinkFragment mWVFragment = restored instanceof BaseLinkFragment ? (BaseLinkFragment) restored : getOrCreatWebViewFragment("https://web.yy.com/group_act/redPacket/ku_mobile.html?v=" + System.currentTimeMillis());
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // A detached fragment is reattached and a new one is added to the container, while one
        // that is already added is left untouched, so the page is never added twice.
        if (mWVFragment.isDetached()) {
            ft.attach(mWVFragment);
        } else if (!mWVFragment.isAdded()) {
            ft.add(R.id.redpacket_vault_web_content, mWVFragment);
        }
        // commitAllowingStateLoss avoids the exception a plain commit throws after the host state
        // has been saved, at the cost that this transaction may be lost on restore.
        ft.commitAllowingStateLoss();

        backBtn = redPackView.findViewById(R.id.redpacket_vault_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the WebView API or its WebView is unavailable, the tap does nothing.
                // Otherwise the page history is walked back first, and the dialog closes only when
                // canGoBack is false.
                if (CoreApiManager.getInstance().getApi(WebViewFragmentApi.class) != null) {
                    WebView webView = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).getWebView(mWVFragment);
                    if (webView != null) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            dismissAllowingStateLoss();
                        }
                    }
                }
            }
        });

        return redPackView;
    }

    private BaseLinkFragment getOrCreatWebViewFragment(String url) {
        IWebViewEventListener listener = new MyWebViewEventListener();
        // Each call creates a fresh fragment for the given URL, with an event listener that
        // ignores every callback.
        return CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).createWebViewFragment(
                url, true, listener, false, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A touch outside the dialog cancels it, and clearing FLAG_DIM_BEHIND leaves the screen
        // behind it undarkened.
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().setWindowAnimations(R.style.right_popup_menu_animation);
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            // Full screen is decided once, from the orientation at dialog creation;
            // onOrientationChanged does not revisit this flag.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            dialog.getWindow().setGravity(Gravity.CENTER);
            // The keyboard starts hidden, and the window resizes rather than pans when the
            // keyboard does show.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        return dialog;
    }

    @Override
    public void onOrientationChanged(boolean landscape) {
        super.onOrientationChanged(landscape);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The web container is never shorter than 374dp. In landscape it takes the full display
        // height when that is taller, and in portrait it is exactly 374dp. For example, at 3x
        // density 374dp is 1122px, so a 1080px landscape height gives 1122 and a 1440px height
        // gives 1440.
        int height = wm.getDefaultDisplay().getHeight();
        if (landscape) {
            if (height > (int) ResolutionUtils.convertDpToPixel(374, getActivity())) {
                // vaultWebLayout must already be set by onCreateView, and its parent must be a
                // RelativeLayout for this cast to hold.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vaultWebLayout.getLayoutParams();
                lp.height = height;
                vaultWebLayout.setLayoutParams(lp);
            } else {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vaultWebLayout.getLayoutParams();
                lp.height = (int) ResolutionUtils.convertDpToPixel(374, getActivity());
                vaultWebLayout.setLayoutParams(lp);
            }
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vaultWebLayout.getLayoutParams();
            lp.height = (int) ResolutionUtils.convertDpToPixel(374, getActivity());
            vaultWebLayout.setLayoutParams(lp);
        }
        vaultWebLayout.requestLayout();
    }


    /**
     * Every callback is empty and createAnim returns null, so events from the web fragment have no
     * effect here; being static, the class holds no reference to the popup.
     */
    private static class MyWebViewEventListener implements IWebViewEventListener {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

        }

        @Override
        public void handleBackAction() {

        }

        @Override
        public void shouldOverrideUrlLoading(WebView view, String url) {

        }

        @Override
        public void onActWebData(String jsonstr) {

        }

        @Override
        public void onViewCreated(View mWebView) {

        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public void changeHeight(int height) {

        }

        @Override
        public Animation createAnim(int transit, boolean enter, int nextAnim) {
            return null;
        }
    }
}
