/*
 * Process-wide singleton that listens on PluginBus for paid-gift send results. When a result says
 * red diamonds are short, it shows a dialog on the current activity whose button opens the
 * recharge web page. instance() creates the singleton and rebinds it to the given activity,
 * closing any dialog on the previous page. getInstance and hasInstance only read it. destory()
 * disposes the subscription and clears the singleton, so the next instance() builds a new one.
 */
package com.yy.mobile.ui.gift;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGiftExtend_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.mobilelive.MobileLiveUriProvider;

import io.reactivex.disposables.Disposable;

/**
 * The gift UI of a page outside the live room (a profile page, another plug-in's page) that sends
 * gifts: when a paid gift fails for want of red diamonds, it asks whether to go and recharge. One
 * for the process, on the page last given to instance().
 */
public class GiftUIClientController {
    private static final String TAG = "GiftUIClientController";
    private static GiftUIClientController sInstance;
    private Activity mActivity;
    private DialogLinkManager mDialog;
    /**
     * The subscription is made once in the constructor and lasts until destory().
     */
    private final Disposable mResults;

    private GiftUIClientController() {
        mResults = PluginBus.INSTANCE.get().register(IGiftClient_onSendPaidGiftExtend_EventArgs.class)
                .subscribe(this::onSendPaidGiftExtend);
    }

    /** The controller, now on the context's page (when it is an activity). */
    public static synchronized GiftUIClientController instance(Context context) {
        if (sInstance == null) {
            sInstance = new GiftUIClientController();
        }
        // A context that is not an activity keeps the current page. A new activity gets its own
        // dialog manager after the old dialog is closed.
        if (context instanceof Activity && context != sInstance.mActivity) {
            sInstance.hide();
            sInstance.mActivity = (Activity) context;
            sInstance.mDialog = new DialogLinkManager(context);
        }
        return sInstance;
    }

    public static synchronized boolean hasInstance() {
        return sInstance != null;
    }

    public static synchronized GiftUIClientController getInstance() {
        return sInstance;
    }

    private void onSendPaidGiftExtend(IGiftClient_onSendPaidGiftExtend_EventArgs result) {
        // Before any activity is given, mDialog is null and results are ignored, as are all
        // results other than the shortage code.
        if (mDialog == null || !GiftHelper.PAID_GIFT_PROPS_NOT_ENOUCH.equals(result.getResult())) {
            return;
        }
        MLog.info(TAG, "not enough red diamonds for gift %d", result.getGiftType());
        mDialog.showTitleAndMessageOkDialog(mActivity.getString(R.string.gift_not_enough_title),
                mActivity.getString(R.string.gift_not_enough_recharge), mActivity.getString(R.string.gift_recharge),
                true, true, () -> {
                    // The dialog is closed before navigating. When no navigation API is available,
                    // the tap only closes it.
                    mDialog.dismissDialog();
                    NavigationUtilApi navigation = CoreApiManager.getInstance().getApi(NavigationUtilApi.class);
                    if (navigation != null) {
                        navigation.toJSSupportedWebView(mActivity, MobileLiveUriProvider.RECHARGE_URL);
                    }
                });
    }

    /** Closes the question if it shows. */
    public void hide() {
        if (mDialog != null) {
            mDialog.dismissDialog();
        }
    }

    public void destory() {
        hide();
        mResults.dispose();
        // The singleton is cleared under the class lock, the same lock the static accessors hold.
        synchronized (GiftUIClientController.class) {
            sInstance = null;
        }
        mActivity = null;
        mDialog = null;
    }
}
