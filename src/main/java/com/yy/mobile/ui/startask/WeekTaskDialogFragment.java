/*
 * Shows a web page in a centred popup dialog and keeps the static WeekTaskDialogFragmentIsShow
 * flag in step with it. The popDialogFragment overloads all lead into the seven-argument one,
 * which packs the settings into the argument bundle. onCreate reads them back, so the bundle keys
 * in both places must match. On every path where no dialog appears the flag is cleared at once;
 * onDismiss clears it and posts the close event carrying the type.
 */
package com.yy.mobile.ui.startask;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ICavalierClient_onRewardWebViewIsClose_EventArgs;
import com.yy.mobile.ui.utils.CommonWebPopupComponent;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.log.MLog;

/**
 * A task or reward web page in a dialog in the middle of the screen. One task dialog shows at a
 * time: {@link #WeekTaskDialogFragmentIsShow} holds while one is up (the callers set it before
 * they pop one). Closing it frees the slot and tells the task system
 * ({@code ICavalierClient_onRewardWebViewIsClose} with the dialog's type); a close request
 * ({@code IWebViewClient_onCloseTaskWebDialog}) closes it.
 */
public class WeekTaskDialogFragment extends CommonWebPopupComponent {
    private static final String TAG = "WeekTaskDialogFragment";
    /**
     * Static, so every instance and caller shares it; this class only ever clears it, on a failed
     * pop and on dismiss, and never sets it.
     */
    public static boolean WeekTaskDialogFragmentIsShow = false;

    /**
     * Stays UnInit unless the caller passes a type; it goes back out in the close event so
     * listeners can tell which dialog closed.
     */
    private int mType = WeekTaskAccess.UnInit;

    public static void popDialogFragment(Context context, String url) {
        popDialogFragment(context, url, false);
    }

    public static void popDialogFragment(Context context, String url, boolean dimBehind) {
        popDialogFragment(context, url, dimBehind, false, WeekTaskAccess.UnInit);
    }

    public static void popDialogFragment(Context context, String url, boolean dimBehind, boolean transparent, int type) {
        // A size of 0, 0 keeps the component's own size, because onCreate only applies positive
        // values.
        popDialogFragment(context, url, dimBehind, transparent, type, 0, 0);
    }

    /**
     * The page at {@code url}, {@code width} by {@code height} dp (0: the full width, the page's
     * height), over a dimmed room when {@code dimBehind}, on a see-through background when
     * {@code transparent}.
     */
    public static void popDialogFragment(Context context, String url, boolean dimBehind, boolean transparent, int type, int width, int height) {
        // Showing needs the support fragment manager, so a plain Context cannot host the dialog;
        // the flag is dropped so a later request is not blocked.
        if (!(context instanceof FragmentActivity) || url == null) {
            MLog.info(TAG, "popDialogFragment: no page or no activity");
            WeekTaskDialogFragmentIsShow = false;
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putBoolean("dimBehind", dimBehind);
        args.putBoolean("transparent", transparent);
        args.putInt("type", type);
        args.putInt("width", width);
        args.putInt("height", height);
        // The tag carries the type, so dialogs of different types get different tags. A null
        // result means nothing was shown, so no onDismiss will come to clear the flag.
        if (ViewUtils.showPopupComponent(activity, activity.getSupportFragmentManager(), args,
                WeekTaskDialogFragment.class, TAG + type) == null) {
            WeekTaskDialogFragmentIsShow = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mType = args.getInt("type", WeekTaskAccess.UnInit);
        setUrl(args.getString("url"));
        setBackground(args.getBoolean("dimBehind"));
        setBackgroundTransparent(args.getBoolean("transparent"));
        setGravity(Gravity.CENTER);
        int width = args.getInt("width");
        int height = args.getInt("height");
        // The values are in dp and converted to pixels, e.g. 300 on a 3x screen becomes 900 px; 0
        // or less keeps the default.
        if (width > 0) {
            setWidth(DensityUtil.dip2px(getContext(), width));
        }
        if (height > 0) {
            setHeight(DensityUtil.dip2px(getContext(), height));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The flag is cleared before the event is posted, so a listener reacting to the close
        // finds the slot already free.
        WeekTaskDialogFragmentIsShow = false;
        RxBus.getDefault().post(new ICavalierClient_onRewardWebViewIsClose_EventArgs(mType));
    }
}
