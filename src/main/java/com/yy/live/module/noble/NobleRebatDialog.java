/*
 * Builds a rebate prompt from dialog_layout, sized to 237 by 223 dp, that does not close on an
 * outside touch. Its go_get_rebate button sends a statistic event, dismisses the dialog and opens
 * the noble personal center URL with isWithdraw=1 in a web view. The close_dialog button only
 * dismisses it.
 */
package com.yy.live.module.noble;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.mobilelive.MobileLiveUriProvider;
import com.yymobile.core.statistic.IHiidoStatisticCore;

/**
 * Dialog that leads to the noble personal center to withdraw the rebate.
 */
public class NobleRebatDialog extends Dialog {

    /**
     * Used to inflate the layout, convert sizes and start the web view. The click handler casts it
     * to Activity, so the dialog must be built with an Activity context or that click throws
     * ClassCastException.
     */
    public Context context;

    public NobleRebatDialog(Context context) {
        super(context);
        this.context = context;
    }

    public NobleRebatDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public NobleRebatDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(context, R.layout.dialog_layout,null);
        setContentView(contentView);
        setCanceledOnTouchOutside(false);
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // Both sizes are given in dp and converted to pixels for the current device, so the dialog
        // keeps the same physical size across screen densities.
        lp.height = DensityUtil.dip2px(context,223);
        lp.width = DensityUtil.dip2px(context,237);
        win.setAttributes(lp);
        contentView.findViewById(R.id.go_get_rebate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click with the current uid and two fixed event codes before
                // navigating.
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51716", "0015");
                StringBuffer url = new StringBuffer();
                url.append(MobileLiveUriProvider.NOBLE_PERSONER_CENTER_URL);
                url.append("?isWithdraw=1");
                // The dialog is dismissed before the web view is launched, so it is no longer
                // showing behind the new page.
                NobleRebatDialog.this.dismiss();
                CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toJSSupportedWebView((Activity) context, url.toString());

            }
        });
        contentView.findViewById(R.id.close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NobleRebatDialog.this.dismiss();
            }
        });
    }
}
