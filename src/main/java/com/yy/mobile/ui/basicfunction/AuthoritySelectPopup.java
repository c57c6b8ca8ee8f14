/*
 * Shows a popup at the bottom of the screen with two icons: one opens channel management, the
 * other opens the plugin center. onCreateDialog turns the dialog into a transparent, full-width,
 * bottom-anchored window with the full-screen flag. It dims the screen behind only when
 * hasDimBehind is set. onCreateView inflates the layout and wires both icons: each gives press
 * feedback through onTouch, dismisses the popup, sends a Hiido statistic and navigates. On
 * dismiss, the fragment removes itself with a commit that tolerates state loss and clears the
 * static isShow flag.
 */
package com.yy.mobile.ui.basicfunction;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.ui.plugincenter.component.PluginCenterComponent;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BasicFunctionApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.plugincenter.PluginHiidoStatistic;
import com.yymobile.core.statistic.IHiidoStatisticCore;

public class AuthoritySelectPopup extends PopupComponent implements View.OnTouchListener {

    public static final String TAG = "AuthoritySelectPopup";

    /**
     * Controls whether onCreateDialog dims the window behind the popup. It starts false and
     * nothing in this class changes it.
     */
    private boolean hasDimBehind = false;

    /**
     * Static, so every instance shares it. This class only ever sets it to false, in onDismiss.
     */
    public static boolean isShow = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, 16973834);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Tapping outside cancels the dialog, which leads into onDismiss and its cleanup.
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Requests full-screen for the dialog window, so the popup does not bring back the status
        // bar.
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The window fills the width and wraps the height, so with BOTTOM gravity it sits as a
        // strip along the bottom edge.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        if (hasDimBehind) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // A dim amount of 0.55 on a 0 to 1 scale darkens the content behind by a little over
            // half. The changed attributes must be set back on the window to take effect.
            lp.dimAmount = 0.55f;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            // Clears the flag explicitly so that no dimming applies when hasDimBehind is false.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        try {
            // Everything from inflation to listener wiring is inside the try, so a missing view id
            // or a layout error is logged and the method returns null.
            View view = inflater.inflate(R.layout.layout_anthority_select, container);
            View imageView = view.findViewById(R.id.img_manager);
            imageView.setOnTouchListener(this);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    long topSid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid;
                    long subSid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid;
                    // VP is checked before OW. If neither holds, no navigation happens, but the
                    // statistic below is still sent.
                    if (ICoreManagerBase.getChannelLinkCore().isChannelVP()) {
                        CoreApiManager.getInstance().getApi(BasicFunctionApi.class).navToLiveRoomSetting(getActivity(), topSid, subSid);
                    } else if (ICoreManagerBase.getChannelLinkCore().isChannelOW()) {
                        CoreApiManager.getInstance().getApi(BasicFunctionApi.class).navToLiveRoomManage(getActivity(), topSid, subSid);
                    }
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic_Channel(LoginUtil.getUid(), "51022", "0010");
                }
            });
            View imgPlugin = view.findViewById(R.id.img_plugin);
            imgPlugin.setOnTouchListener(this);
            imgPlugin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Property data = PluginHiidoStatistic.getBaseProperty();
                    // Here the statistic is sent before dismissing and navigating, while the
                    // manager icon sends its statistic last.
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51710", "0002",
                            data);
                    dismiss();
                    // Passes the channel's OW status into the builder, builds against getRoot()
                    // and shows the result in the host activity.
                    PluginCenterComponent.Builder.create().setIsOw(ICoreManagerBase.getChannelLinkCore().isChannelOW())
                            .build(getRoot()).show(getActivity());
                }
            });
            return view;
        } catch (Throwable t) {
            MLog.error(TAG, t.getMessage());
        }
        return null;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        try {
            // Removes this fragment explicitly once the dialog closes. commitAllowingStateLoss
            // avoids the exception a plain commit throws after state is saved, and any other
            // failure is only logged.
            getFragmentManager().beginTransaction().remove(AuthoritySelectPopup.this).commitAllowingStateLoss();
        } catch (Throwable ignore) {
            Log.e(TAG, "Empty Catch on onDismiss", ignore);
        }
        // Runs after the try/catch, so isShow is reset even when the removal fails.
        isShow = false;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Pressing dims the icon to 60% opacity and releasing restores it; other actions leave
            // the alpha unchanged.
            v.setAlpha(0.6f);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setAlpha(1.0f);
        }
        // Returning false leaves the event unconsumed, so the icon's click listener still receives
        // the tap.
        return false;
    }

}
