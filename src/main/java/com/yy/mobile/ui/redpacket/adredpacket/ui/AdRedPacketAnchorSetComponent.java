/*
 * Shows a bottom-anchored popup that offers the anchor two red-packet setup paths. onCreateDialog
 * builds the window: full width, an orientation-dependent height, and no dimming. onCreateView
 * inflates the layout and wires two tap targets. Each target hands the hosting activity to
 * RedPacketController and closes the popup with dismissAllowingStateLoss, so the close does not
 * fail if state was already saved.
 */
package com.yy.mobile.ui.redpacket.adredpacket.ui;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.redpacket.RedPacketController;
import com.yy.mobile.util.ResolutionUtils;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.redpacket.IRedPackeCore;

public class AdRedPacketAnchorSetComponent extends BasePopupComponent {
    public static final String TAG = "AdRedPacketAnchorSetComponent";

    /**
     * Holds the inflated layout so the click targets can be looked up from it.
     */
    View mRoot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, 16973833);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Orientation is read once, when the dialog is built, and picks the window height below.
        final boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Tapping outside the popup cancels it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Without dimming, the live content behind the popup stays fully visible.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Height is converted from dp: 90 dp in landscape, 204 dp in portrait. For example, at a
        // density of 2.0 that is 180 or 408 pixels.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) ResolutionUtils.convertDpToPixel((isLandscape ? 90.0F : 204.0F), getContext()));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.adredpacket_anchor_set, container, false);
        mRoot.findViewById(R.id.fl_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same value 2 goes to both showSet and reqPreRedPacket, so the two calls must
                // stay in step if it changes. The popup is dismissed only after both are issued.
                RedPacketController.getInstatnce().showSet(getActivity(), 2);
                ICoreManagerBase.getCore(IRedPackeCore.class).reqPreRedPacket(2);
                AdRedPacketAnchorSetComponent.this.dismissAllowingStateLoss();
            }
        });
        mRoot.findViewById(R.id.fl_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the first target, this one dismisses before asking the controller to show
                // the next screen.
                dismissAllowingStateLoss();
                RedPacketController.getInstatnce().showAnchorSetAdRedPacket(getActivity());
            }
        });
        return mRoot;
    }
}
