/*
 * Lets the user report a moment of a replay. showReport opens a report dialog. Before a report is
 * sent, the screenshot at the given path is downscaled in place and uploaded, with TAG as the
 * upload context. Bus handlers keep only upload results carrying that context. A successful upload
 * builds JSON content, identity and capture-time parameters and sends the report, tagging it with
 * a ReportContext entry. onReport then shows a toast for results carrying that entry. onEventBind
 * must run first, or none of these results arrive.
 */
package com.yy.mobile.ui.basicfunction.report;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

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
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.YYFileUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.report.IReportCore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回放举报
 */
public class ReplayReportModule extends BaseModule implements EventCompat {

    /**
     * Also serves as the upload context and as the extendInfo value, which is how this module
     * picks out its own events.
     */
    private static final String TAG = "ReplayReportModule";

    /**
     * Key placed in extendInfo on send; onReport only checks that the key is present, not its
     * value.
     */
    private static final String CONTEXT = "ReportContext";
    private long mUid;
    private String mPid;
    private ReportPopupDialog mReportPopupDialog;
    /**
     * Divided by 1000 before being formatted as seconds, so it is held in milliseconds.
     */
    private int mCurrentPlayTime;
    private String mReplayTitle;
    /**
     * Widths above this make compress decode with a sample size above 1.
     */
    private static final float MAX_PIC_WIDTH = 720;

    private EventBinder mReplayReportModuleSniperEventBinder;
    @Override
    public void onEventBind() {
        // The binder is created once and reused, so repeated bind calls hit the same proxy, whose
        // flag prevents double subscription.
        if( mReplayReportModuleSniperEventBinder == null){
            mReplayReportModuleSniperEventBinder = new ReplayReportModule$$EventBinder();
        }
        mReplayReportModuleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if( mReplayReportModuleSniperEventBinder != null){
            mReplayReportModuleSniperEventBinder.unBindEvent();
        }
    }

    public ReplayReportModule(Activity mActivity, String title, int currentPlayTime, long uid, String pid) {
        super(mActivity);
        mReplayTitle = title;
        mCurrentPlayTime = currentPlayTime;
        mUid = uid;
        mPid = pid;
    }

    /**
     * Read only when an upload succeeds, so the value current at that moment becomes captureTime.
     */
    public void setCurrentPlayTime(int currentPlayTime) {
        mCurrentPlayTime = currentPlayTime;
    }

    /**
     * The dialog is reused across calls, but the listeners are set again on each call, so
     * beforeReport uploads the path from the latest call.
     */
    public void showReport(final String path) {
        if (mReportPopupDialog == null) {
            mReportPopupDialog = new ReportPopupDialog(getActivity());
        }
        if (mReportPopupDialog != null) {
            mReportPopupDialog.setOnReportItemClickListener(new ReportPopupDialog.OnReportItemClickListener() {

                @Override
                public void onReportItemClick(int style, String content) {

                }
            });
            mReportPopupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Any dismissal, whether or not a report was made, tells the live core that
                    // replay reporting has finished.
                    ICoreManagerBase.getCore(IMobileLiveCore.class).reportReplayFinish();
                }
            });

            mReportPopupDialog.setBeforeReportListener(new ReportPopupDialog.BeforeReportListener() {
                @Override
                public boolean beforeReport(int type) {
                    // Without an activity nothing is compressed or uploaded. Otherwise the file at
                    // path is overwritten with a smaller copy before the upload starts.
                    if (getActivity() != null) {
                        compress(path);
                        MLog.info(TAG, "uploadScreenshot path=" + path);
                        CoreFactory.getCore(IReportCore.class).uploadScreenshot(path, type, mReplayTitle, TAG);
                    } else {
                        MLog.info(TAG, "Activity = " + getActivity());
                    }
                    return false;
                }
            });

        }

        mReportPopupDialog.setCancelable(true);
        mReportPopupDialog.setCanceledOnTouchOutside(true);
        mReportPopupDialog.show();
    }

    /**
     * First pass reads only the dimensions. For example, w = 1920 gives be = 2 + 1 = 3, while w =
     * 720 keeps be = 1; height is never considered.
     */
    private void compress(final String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        int be = 1;
        if (w > MAX_PIC_WIDTH) {
            be = (int) (w / MAX_PIC_WIDTH) + 1;
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;
        try {
            bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
            // Writes PNG over the source file; any failure is only logged, and the upload in
            // beforeReport still goes ahead with whatever is at srcPath.
            YYFileUtils.saveBitmap(bitmap, srcPath, Bitmap.CompressFormat.PNG, 100);
        } catch (Exception e) {
            MLog.error(TAG, "compress faild " + e.toString());
        }
    }


    /**
     * Result codes map to toasts: 0 success, -1 failure, -2 exception, 1 already reported, and any
     * other code failure.
     */
    @BusEvent(sync = true)
    public void onReport(IReportClient_onReport_EventArgs eventArgs) {
        int code = eventArgs.getCode();
        Map<String, String> extendInfo = eventArgs.getData();
        // Results without the ReportContext key belong to other senders and are only logged.
        if (extendInfo != null && extendInfo.size() > 0 && extendInfo.containsKey(CONTEXT)) {
            MLog.info(TAG, "onReport code =" + code);
            if (code == 0) {
                Toast.makeText(getActivity(), R.string.str_report_success_new, 0).show();
            } else if (code == -1) {
                Toast.makeText(getActivity(), R.string.str_report_fail, 0).show();
            } else if (code == -2) {
                Toast.makeText(getActivity(), R.string.str_report_exception, 0).show();
            } else if (code == 1) {
                Toast.makeText(getActivity(), R.string.str_report_repeat, 0).show();
            } else {
                Toast.makeText(getActivity(), R.string.str_report_fail, 0).show();
            }
        } else {
            MLog.info(TAG, "onReport extendInfo =" + extendInfo);
        }
    }

    @BusEvent(sync = true)
    public void onUploadFail(IReportUploadClient_onUploadFail_EventArgs eventArgs) {
        String context = eventArgs.getContext();
        // Uploads started with another context belong to other modules and get no toast.
        if (!StringUtils.isEmptyString(context) && context.equals(TAG)) {
            MLog.info(TAG, "onUploadFail");
            Toast.makeText(getActivity(), R.string.str_report_fail, 0).show();
        } else {
            MLog.info(TAG, "onUploadFail context = " + context);
        }
    }

    @BusEvent(sync = true)
    public void onUploadSuccess(IReportUploadClient_onUploadSuccess_EventArgs eventArgs) {
        String url = eventArgs.getUrl();
        int style = eventArgs.getStyle();
        String title = eventArgs.getTitle();
        String context = eventArgs.getContext();
        // Only uploads this module started lead to the report request; others are logged and
        // ignored.
        if (!StringUtils.isEmptyString(context) && context.equals(TAG)) {
            onReplayUploadSuccess(url, style, title);
        } else {
            MLog.info(TAG, "onUploadSuccess context = " + context);
        }
    }

    private void onReplayUploadSuccess(String url, int style, String title) {
        // Fixed category values passed to sendReportBasic unchanged.
        int type = 2;
        int child = 19;
        String content = buildReportContent(url);
        String extParUrlEncoder = buildExtParUrlEncoder();
        String extProductParam = buildExtProductParam(url);
        MLog.info(TAG, "type=" + type + "child=" + child + "style=" + style + "anchoruid=" + mUid + "content=" + content + "extParUrlEncoder=" + extParUrlEncoder + "extProductParam" + extProductParam + "title=" + title);
        Map<String, String> extendInfo = new HashMap<>();
        // Tags the request so that onReport can recognise the matching result.
        extendInfo.put(CONTEXT, TAG);
        ICoreManagerBase.getCore(IBasicFunctionCore.class).sendReportBasic(type, child, style, mUid, content, extParUrlEncoder, extProductParam, extendInfo);

    }

    /**
     * Produces for example {"id":"r_<millis>","title":…,"type":3,"createTime":"yyyy-MM-dd
     * HH:mm","contents":[{"type":2,"value":url}]}. On a JSONException it logs and returns the
     * fields added so far.
     */
    private String buildReportContent(String pictureUrl) {
        JSONObject jContent = new JSONObject();

        try {
            Date currentDate = new Date();
            SimpleDateFormat formatter = CommonUtils.getSimpleDateFormat("yyyy-MM-dd HH:mm");
            String dateString = formatter.format(currentDate);
            jContent.put("id", "r_" + System.currentTimeMillis());
            jContent.put("title", mReplayTitle);
            jContent.put("type", 3);
            jContent.put("createTime", dateString);
            JSONArray jcontentArray = new JSONArray();

            JSONObject picItem = new JSONObject();
            picItem.put("type", 2);
            picItem.put("value", pictureUrl);
            jcontentArray.put(picItem);


            jContent.put("contents", jcontentArray);
        } catch (JSONException e) {
            MLog.error(TAG, e);
        }

        return jContent.toString();
    }

    private String buildExtParUrlEncoder() {
        JSONObject jExtParUrlEncoder = new JSONObject();
        try {
            // With Android's org.json, putting a null pid removes the key, so the output would
            // then hold only uid.
            jExtParUrlEncoder.put("uid", mUid);
            jExtParUrlEncoder.put("pid", mPid);
        } catch (JSONException e) {
            MLog.error(TAG, "Empty Catch on buildExtParUrlEncoder" + e);
        }

        return jExtParUrlEncoder.toString();
    }

    private String buildExtProductParam(String pictureUrl) {

        JSONObject jExtProductParam = new JSONObject();
        try {
            // Integer division drops the sub-second part: 125000 ms becomes 125 s, which is
            // formatted as "02:05".
            jExtProductParam.put("captureTime", formatFromMillisToTime((long) (mCurrentPlayTime / 1000)));
        } catch (JSONException e) {
            MLog.error(TAG, e);
        }

        return jExtProductParam.toString();
    }

    /**
     * Takes seconds despite its name. Minutes are not capped at 59: 3725 s gives (125 / 60) + 60 =
     * 62 minutes and 5 seconds, formatted as "62:05".
     */
    public String formatFromMillisToTime(long time) {
        int minute = (int) ((time % 3600) / 60 + 60 * (time / 3600));
        int second = (int) ((time % 3600) % 60);
        return formatFromIntToString(minute) + ":" + formatFromIntToString(second);
    }

    public String formatFromIntToString(int time) {
        // Pads only single-character values, so 5 becomes "05", while 123 and -5 are returned
        // unchanged.
        String postfixStr = time + "";
        if (postfixStr.length() == 1) {
            postfixStr = "0" + postfixStr;
        }
        return postfixStr;
    }
}
