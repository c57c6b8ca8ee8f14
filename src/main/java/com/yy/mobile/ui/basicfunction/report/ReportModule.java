/*
 * Reports a channel's anchor in three steps, matched by context. showReport opens the type dialog,
 * and picking a type uploads the screenshot with TAG as its context. onUploadSuccess turns the
 * uploaded picture's URL into a report sent with ReportContext set to TAG, and onReport shows a
 * toast for the result. Each handler ignores events whose context is not TAG, so answers meant for
 * other modules pass by.
 */
package com.yy.mobile.ui.basicfunction.report;

import android.app.Activity;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.plugin.main.events.IReportClient_onReport_EventArgs;
import com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadFail_EventArgs;
import com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadSuccess_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.widget.dialog.ReportPopupDialog;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.report.IReportCore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播间举报: the live-room twin of {@link ReplayReportModule}. The viewer picks a report type for
 * the anchor; the screenshot is uploaded, and after the upload's answer the report (type 2, child
 * 1) goes to the report server with the picture; its answer is told in a toast.
 */
public class ReportModule extends BaseModule implements EventCompat {
    private static final String TAG = "ReportModule";
    /**
     * The key in the report's extra info; onReport accepts only answers where this key maps to
     * TAG.
     */
    private static final String CONTEXT = "ReportContext";
    private final long mAnchorUid;
    private final long mTopSid;
    private final long mSubSid;
    private ReportPopupDialog mReportPopupDialog;
    /**
     * Declared without an initializer: onEventBind already runs inside the superclass constructor,
     * and an initializer would run after it and reset the binder it made.
     */
    private EventBinder mReportModuleSniperEventBinder;

    public ReportModule(Activity activity, long anchorUid, long topSid, long subSid) {
        super(activity);
        mAnchorUid = anchorUid;
        mTopSid = topSid;
        mSubSid = subSid;
    }

    @Override
    public void onEventBind() {
        if (mReportModuleSniperEventBinder == null) {
            // Made once and reused on later binds.
            mReportModuleSniperEventBinder = new ReportModule$$EventBinder();
        }
        mReportModuleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mReportModuleSniperEventBinder != null) {
            mReportModuleSniperEventBinder.unBindEvent();
        }
    }

    /** Shows the report types; the screenshot at the path goes with the report picked. */
    public void showReport(final String screenshotPath) {
        if (mReportPopupDialog == null) {
            mReportPopupDialog = new ReportPopupDialog(getActivity());
        }
        // Replaced on every call, so the dialog, which is reused across calls, uploads the newest
        // screenshot path.
        mReportPopupDialog.setBeforeReportListener(new ReportPopupDialog.BeforeReportListener() {
            @Override
            public boolean beforeReport(int type) {
                // The picked type goes with the upload, and TAG routes the upload answers back to
                // this module's handlers.
                ICoreManagerBase.getCore(IReportCore.class).uploadScreenshot(screenshotPath, type, "", TAG);
                return false;
            }
        });
        mReportPopupDialog.setCanceledOnTouchOutside(true);
        mReportPopupDialog.show();
    }

    @BusEvent(sync = true)
    public void onReport(IReportClient_onReport_EventArgs eventArgs) {
        Map<String, String> extendInfo = eventArgs.getData();
        // No activity means destroy() has run, so there is nothing to show the toast on.
        if (extendInfo == null || !TAG.equals(extendInfo.get(CONTEXT)) || getActivity() == null) {
            return;
        }
        int code = eventArgs.getCode();
        // Code 0 is success, 1 a repeated report, -2 an exception, and anything else failure; for
        // example, code 5 shows the failure text.
        int text = code == 0 ? R.string.str_report_success_new : code == 1 ? R.string.str_report_repeat
                : code == -2 ? R.string.str_report_exception : R.string.str_report_fail;
        Toast.makeText(getActivity(), text, 0).show();
    }

    @BusEvent(sync = true)
    public void onUploadFail(IReportUploadClient_onUploadFail_EventArgs eventArgs) {
        if (TAG.equals(eventArgs.getContext()) && getActivity() != null) {
            Toast.makeText(getActivity(), R.string.str_report_fail, 0).show();
        }
    }

    @BusEvent(sync = true)
    public void onUploadSuccess(IReportUploadClient_onUploadSuccess_EventArgs eventArgs) {
        if (!TAG.equals(eventArgs.getContext())) {
            return;
        }
        JSONObject content = new JSONObject();
        JSONObject ext = new JSONObject();
        try {
            JSONObject picture = new JSONObject();
            picture.put("type", 2);
            picture.put("value", eventArgs.getUrl());
            // The millisecond time after the l_ prefix gives each report its own id.
            content.put("id", "l_" + System.currentTimeMillis());
            content.put("contents", new JSONArray().put(picture));
            ext.put("sid", mTopSid);
            ext.put("ssid", mSubSid);
        } catch (JSONException e) {
            MLog.error(TAG, e);
        }
        Map<String, String> extendInfo = new HashMap<>();
        // Marks the report so its answer reaches onReport here and not other modules.
        extendInfo.put(CONTEXT, TAG);
        // Sent with type 2 and child 1, the style from the upload answer, and the reported
        // anchor's uid.
        ICoreManagerBase.getCore(IBasicFunctionCore.class).sendReportBasic(2, 1, eventArgs.getStyle(), mAnchorUid,
                content.toString(), ext.toString(), "{}", extendInfo);
    }
}
