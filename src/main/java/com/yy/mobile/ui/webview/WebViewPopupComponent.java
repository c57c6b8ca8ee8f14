/*
 * Shows a web page in a borderless, translucent dialog sized and placed from a JSON request.
 * newInstance stores the request as a string argument. onCreateDialog reads width and height from
 * it to size the window and anchor it at the bottom centre. onCreateView then places a page
 * fragment, built through the core API bridge from the request's url, in a frame whose id survives
 * recreation. Dismissal is reported to the reporter given to setComponent.
 */
package com.yy.mobile.ui.webview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.yy.mobile.liveapi.help.WebViewEventListener;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An activity window that a page opened (openActWindow): a dialog holding the page of the
 * request's "url", "width" and "height" in dp (absent or 0: the whole screen), at the bottom. It
 * tells its controller when it goes, so the window stack forgets it.
 */
public class WebViewPopupComponent extends PopupComponent {
    /**
     * Argument key under which newInstance stores the request as JSON text; request() reads it
     * back.
     */
    private static final String KEY_REQUEST = "request";
    /**
     * Saved-state key for mContainerId, so a recreated dialog reuses the frame id its child
     * fragment was restored into.
     */
    private static final String KEY_CONTAINER_ID = "containerId";

    /**
     * Id of the frame holding the page fragment; 0 means none has been chosen yet, and
     * onCreateView picks one.
     */
    private int mContainerId;

    /**
     * Told by onDismiss; if it is never set, dismissal is reported to no one.
     */
    private WebViewPopupController.OperationReporter mReporter;
    private BaseLinkFragment mRootFragment;

    public static WebViewPopupComponent newInstance(JSONObject request) {
        WebViewPopupComponent component = new WebViewPopupComponent();
        Bundle args = new Bundle();
        // Kept as text because a Bundle holds no JSONObject; request() parses it again each time
        // it is needed.
        args.putString(KEY_REQUEST, request.toString());
        component.setArguments(args);
        return component;
    }

    public void setComponent(WebViewPopupController.OperationReporter reporter) {
        mReporter = reporter;
    }

    /** The page of the window, once its view exists. */
    public BaseLinkFragment getRootFragment() {
        return mRootFragment;
    }

    private JSONObject request() {
        try {
            // An empty object comes back when there are no arguments, no stored request, or text
            // that fails to parse, so callers always get a JSONObject whose opt lookups fall back
            // to defaults.
            return new JSONObject(getArguments() == null ? "{}" : getArguments().getString(KEY_REQUEST, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static int size(JSONObject request, String key) {
        int dp = request.optInt(key);
        // A positive dp value becomes pixels for the screen density (300 dp at density 2 gives 600
        // px); a missing, zero or negative value gives MATCH_PARENT, filling that dimension.
        return dp > 0 ? ScreenUtil.getInstance().dip2px(dp) : WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame plus a translucent theme means only the page itself is visible, not a dialog
        // frame around it.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // DialogFragment builds the dialog before onCreateView, so the window is sized and placed
        // before the page is added.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            JSONObject request = request();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(size(request, "width"), size(request, "height"));
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        // The id is chosen once per instance: a saved id wins, otherwise a fresh one is generated,
        // and onSaveInstanceState keeps it for the next recreation.
        if (mContainerId == 0) {
            mContainerId = savedInstanceState != null ? savedInstanceState.getInt(KEY_CONTAINER_ID, 0) : 0;
            if (mContainerId == 0) {
                mContainerId = ViewUtils.generateViewId();
            }
        }
        layout.setId(mContainerId);
        WebViewFragmentApi api = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class);
        // After recreation the child fragment manager has already restored the page into the frame
        // with this id; reusing it keeps a second page from being added on top.
        Fragment existing = getChildFragmentManager().findFragmentById(mContainerId);
        if (existing instanceof BaseLinkFragment) {
            mRootFragment = (BaseLinkFragment) existing;
        } else if (api != null) {
            mRootFragment = api.createWebViewFragment(request().optString("url"), true, new WebViewEventListener(), false);
            // commitAllowingStateLoss lets the add go through even after state has been saved,
            // though such an add is then not part of the saved state.
            getChildFragmentManager().beginTransaction().add(layout.getId(), mRootFragment).commitAllowingStateLoss();
        }
        return layout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, mContainerId);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The report comes after the superclass has handled the dismissal, so the controller drops
        // this window from its stack.
        if (mReporter != null) {
            mReporter.dismissedSelf(this);
        }
    }
}
