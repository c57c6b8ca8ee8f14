/*
 * Popup dialog that offers to send a gift. Its send button dismisses the dialog, records a
 * statistic event for the current uid and posts a ShowGiftCompoentEventArgs(false) on RxBus, while
 * the close button only dismisses. The tip text is built as a spannable with its first phrase in
 * bold. onCreateDialog fixes the window at 250 by 179 dp and lets a touch outside close it.
 */
package com.yy.mobile.ui.nobleSeat.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.ui.nobleSeat.core.SpannableStringUtils;
import com.yy.mobile.util.ResolutionUtils;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.gift.ShowGiftCompoentEventArgs;
import com.yymobile.core.statistic.IHiidoStatisticCore;

/**贡献榜没人时弹窗提示
 */
public class NobodyInCTBListPopComponent extends PopupComponent {

    boolean isLandScape = false;

    public NobodyInCTBListPopComponent() {
    }

    public void setArguments(boolean isLandScape) {
        this.isLandScape = isLandScape;
    }

    /**
     * Stores the landscape flag through setArguments rather than a Bundle, so the flag lives only
     * in this instance's field.
     */
    public static NobodyInCTBListPopComponent newInstance(boolean isLandScape) {
        NobodyInCTBListPopComponent fragment = new NobodyInCTBListPopComponent();
        fragment.setArguments(isLandScape);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 16973837);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateDialog has created the dialog that getDialog() returns. Clearing the
        // window background leaves only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.layout_ctb_goto_sendgift, container, false);

        rootView.findViewById(R.id.btn_ctb_send_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing with state loss allowed avoids the exception a plain dismiss throws
                // once the host's state is saved. The statistic and the event are sent after the
                // dismissal.
                NobodyInCTBListPopComponent.this.dismissAllowingStateLoss();
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51010", "0034");
                //跳转到送礼
                ShowGiftCompoentEventArgs event = new ShowGiftCompoentEventArgs(false);
                RxBus.getDefault().post(event);
            }
        });

        rootView.findViewById(R.id.tv_ctb_sendgift_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NobodyInCTBListPopComponent.this.dismissAllowingStateLoss();
            }
        });


        //设置Tip
        TextView tvTips = (TextView)rootView.findViewById(R.id.tv_ctb_gonsend_gift_tip);
        // setBold follows the first phrase, so that phrase is set in bold; the two appended
        // phrases come after it, split by a line break.
        SpannableStringBuilder ss = SpannableStringUtils.getBuilder("赠送任意付费礼物")
                .setBold()
                .append("即可\n")
                .append("荣登本直播间头筹")
                .create();
        tvTips.setText(ss);

        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Width and height are fixed pixel sizes converted from 250 and 179 dp at the current
        // activity's density.
        dialog.getWindow().setLayout((int)ResolutionUtils.convertDpToPixel(250, getActivity())
                ,(int)ResolutionUtils.convertDpToPixel(179, getActivity()));
        return dialog;
    }

}
