/*
 * Shows a small popup with the result of a treasure-box grab: either a failure message or a red
 * diamond count. A caller builds it with newInstance, which stores the type, message and count in
 * the fragment arguments. onCreateView reads them back to pick a layout and fill its text. The
 * dialog window has no title, a transparent background, no dimming and the size of its content,
 * and a confirm image in either layout closes it.
 */
package com.yy.mobile.ui.redpacket.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.yy.mobile.memoryrecycle.views.YYImageView;
import com.yy.mobile.memoryrecycle.views.YYTextView;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.util.StringUtils;

public class GrabTreasureBoxPopcomponent extends PopupComponent {

    /**
     * Values stored under the "type" argument. onCreateView compares against them to choose the
     * layout, and any other value gives an empty view.
     */
    public static final int TYPE_GRAB_FAILED = 1;
    public static final int TYPE_CRAB_SUCCESS = 2;

    /**
     * Both extra values are always stored, though failedContent is read only for TYPE_GRAB_FAILED
     * and redDiamondCount only for TYPE_CRAB_SUCCESS. Keeping them in arguments rather than fields
     * lets them survive recreation of the fragment.
     */
    public static GrabTreasureBoxPopcomponent newInstance(int type, String failedContent, int redDiamondCount) {
        GrabTreasureBoxPopcomponent fragment = new GrabTreasureBoxPopcomponent();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("redDiamondCount", redDiamondCount);
        args.putString("failedContent", failedContent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, 16973833);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent background lets the layout's own shape show. Clearing FLAG_DIM_BEHIND
        // leaves the screen behind it undimmed, and WRAP_CONTENT gives the window the size of the
        // inflated layout.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int type = getArguments().getInt("type");
        View mainView;
        if (type == TYPE_GRAB_FAILED) {
            mainView = LayoutInflater.from(getActivity()).inflate(R.layout.faceeliminate_treasurebox_miss, null);
            YYTextView tvCrabFailed = mainView.findViewById(R.id.tv_crab_failed);
            String failedContent = getArguments().getString("failedContent");
            // A null or empty message leaves the layout's default text in place, and the null view
            // check covers a layout without that text view.
            if (!StringUtils.isEmpty(failedContent) && tvCrabFailed != null) {
                tvCrabFailed.setText(failedContent);
            }
        } else if (type == TYPE_CRAB_SUCCESS) {
            mainView = LayoutInflater.from(getActivity()).inflate(R.layout.faceeliminate_treasurebox_result, null);
            YYTextView tvRedDmCount = mainView.findViewById(R.id.faceeliminate_red_diamond_num);
            int redDmCount = getArguments().getInt("redDiamondCount");

            // A negative count leaves the default text. For example, 5 is shown as "5" followed by
            // the fixed suffix, while -1 changes nothing.
            if (redDmCount >= 0 && tvRedDmCount != null) {
                tvRedDmCount.setText(String.valueOf(redDmCount) + "红钻");
            }
        } else {
            // For an unknown type the blank View has no children, so the confirm lookup below
            // finds nothing and no click listener is set.
            mainView = new View(getActivity());
        }
        // Both result layouts are searched for the same confirm id. dismissAllowingStateLoss
        // closes the popup even if the host state has already been saved.
        YYImageView ivSure =  mainView.findViewById(R.id.sure_red_diamond);
        if (ivSure != null) {
            ivSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissAllowingStateLoss();
                }
            });
        }

        return mainView;
    }
}
