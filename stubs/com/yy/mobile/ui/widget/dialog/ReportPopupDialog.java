// Stand-in for the host's report dialog: a list of report types. A tap on one asks the
// before-report listener (true: go on with the host's own report, told to the item listener),
// then the dialog closes.
package com.yy.mobile.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ReportPopupDialog extends Dialog {
    /** The report types (style) and their names. */
    private static final String[] TYPES = {"色情低俗", "政治敏感", "广告骚扰", "其他"};

    public interface OnReportItemClickListener {
        void onReportItemClick(int style, String content);
    }

    public interface BeforeReportListener {
        boolean beforeReport(int type);
    }

    private OnReportItemClickListener mItemClickListener;
    private BeforeReportListener mBeforeReportListener;

    public ReportPopupDialog(Context context) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < TYPES.length; i++) {
            final int style = i + 1;
            final TextView item = new TextView(context);
            item.setText(TYPES[i]);
            item.setOnClickListener(v -> {
                if (mBeforeReportListener == null || mBeforeReportListener.beforeReport(style)) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onReportItemClick(style, item.getText().toString());
                    }
                }
                dismiss();
            });
            list.addView(item);
        }
        setContentView(list);
    }

    public void setOnReportItemClickListener(OnReportItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setBeforeReportListener(BeforeReportListener listener) {
        mBeforeReportListener = listener;
    }
}
