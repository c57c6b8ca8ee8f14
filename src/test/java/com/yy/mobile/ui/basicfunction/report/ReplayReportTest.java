/*
 * Checks the replay report flow of ReplayReportModule. showReport opens a dialog of report types
 * for a screenshot. Picking a type rescales the screenshot file to 640 pixels wide, starts an
 * upload tagged with the type, title and the context ReplayReportModule, and closes the dialog.
 * Only an upload success for that context makes BasicFunctionCoreImpl send a report with the image
 * URL, uid, pid and capture time. Report results and upload failures for that context show toasts,
 * and after destroy no report is sent. The second test checks the minutes:seconds formatting of
 * the play time.
 */
package com.yy.mobile.ui.basicfunction.report;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IReportClient_onReport_EventArgs;
import com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadFail_EventArgs;
import com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadSuccess_EventArgs;
import com.yy.mobile.ui.basicfunction.uicore.BasicFunctionCoreImpl;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.util.YYFileUtils;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.report.IReportCore;
import com.yymobile.core.report.ReportCoreImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.List;

import static com.yy.mobile.ui.ylink.RoomViews.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReplayReportTest {
    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    /**
     * Writes a blank PNG that is width by 40 pixels, at quality 100, under the app root dir and
     * returns its path; the caller passes 1920 so the rescale to 640 shows.
     */
    private static String screenshot(int width) throws Exception {
        String path = new File(YYFileUtils.getRootDir(), "shot.png").getPath();
        YYFileUtils.saveBitmap(Bitmap.createBitmap(width, 40, Bitmap.Config.ARGB_8888), path, Bitmap.CompressFormat.PNG, 100);
        return path;
    }

    /**
     * Clicks every item of the latest dialog whose text equals type, then idles so the work
     * started by the pick has run.
     */
    private static void pick(String type) {
        ViewGroup list = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView()).findViewById(android.R.id.content);
        for (TextView item : items(list)) {
            if (type.contentEquals(item.getText())) {
                item.performClick();
            }
        }
        idle(0);
    }

    /**
     * Items are the direct children of the first child of the dialog content, each cast to
     * TextView; the list is empty when that child is not a ViewGroup.
     */
    private static List<TextView> items(ViewGroup group) {
        View first = group.getChildAt(0);
        List<TextView> items = new java.util.ArrayList<>();
        for (int i = 0; first instanceof ViewGroup && i < ((ViewGroup) first).getChildCount(); i++) {
            items.add((TextView) ((ViewGroup) first).getChildAt(i));
        }
        return items;
    }

    /**
     * Each upload is recorded as one string, which is compared whole below.
     */
    private static List<String> uploads() {
        return ((ReportCoreImpl) ICoreManagerBase.getCore(IReportCore.class)).uploads();
    }

    @Test
    public void screenshotIsCompressedAndUploadedAndTheReportGoesAfterTheUpload() throws Exception {
        LiveTemplateActivity room = LiveRooms.open("1").get();
        String path = screenshot(1920);
        // Arguments are title, play time 125000, uid 88 and pid p9; 125000 ms is 125 s, which
        // appears as the capture time 02:05 in the report.
        ReplayReportModule module = new ReplayReportModule(room, "回放", 125000, 88, "p9");
        module.showReport(path);
        pick("广告骚扰");
        // The picked type becomes type 3 in the upload, followed by title, context and the
        // screenshot's path.
        assertEquals(Collections.singletonList("3 回放 ReplayReportModule " + path), uploads());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Only the bounds are decoded, to read the width the file was rewritten to: 1920 becomes
        // 640.
        BitmapFactory.decodeFile(path, bounds);
        assertEquals(640, bounds.outWidth);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(!dialog.isShowing());

        List<String> reports = ((BasicFunctionCoreImpl) ICoreManagerBase.getCore(IBasicFunctionCore.class)).reports();
        // A success tagged with another context is ignored, so modules sharing the bus do not set
        // off each other's reports.
        RxBus.getDefault().post(new IReportUploadClient_onUploadSuccess_EventArgs("http://up.example/1.png", 3, "回放", "OtherModule"));
        assertEquals(0, reports.size());
        RxBus.getDefault().post(new IReportUploadClient_onUploadSuccess_EventArgs("http://up.example/1.png", 3, "回放", "ReplayReportModule"));
        assertEquals(1, reports.size());
        String report = reports.get(0);
        // Checked in pieces: the start, the title and type, the escaped image URL, and the tail;
        // the rest of the id after r_ is left unchecked.
        assertTrue(report, report.startsWith("2/19/3 uid=88 {\"id\":\"r_"));
        assertTrue(report, report.contains("\"title\":\"回放\",\"type\":3"));
        assertTrue(report, report.contains("\"contents\":[{\"type\":2,\"value\":\"http:\\/\\/up.example\\/1.png\"}]}"));
        // The tail carries uid and pid, the capture time and the ReportContext map that routes the
        // result back to this module.
        assertTrue(report, report.endsWith(" {\"uid\":88,\"pid\":\"p9\"} {\"captureTime\":\"02:05\"} {ReportContext=ReplayReportModule}"));

        // Results are matched on ReportContext; codes 0, 1 and another code (here -2) each show a
        // different toast.
        RxBus.getDefault().post(new IReportClient_onReport_EventArgs(0, Collections.singletonMap("ReportContext", "ReplayReportModule")));
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        RxBus.getDefault().post(new IReportClient_onReport_EventArgs(1, Collections.singletonMap("ReportContext", "ReplayReportModule")));
        assertEquals("你已经举报过了", ShadowToast.getTextOfLatestToast());
        RxBus.getDefault().post(new IReportClient_onReport_EventArgs(-2, Collections.singletonMap("ReportContext", "ReplayReportModule")));
        assertEquals("举报异常，请稍后再试", ShadowToast.getTextOfLatestToast());
        // An upload failure for this context shows the failure toast.
        RxBus.getDefault().post(new IReportUploadClient_onUploadFail_EventArgs("ReplayReportModule"));
        assertEquals("举报失败", ShadowToast.getTextOfLatestToast());

        // After destroy, an upload success for this context no longer produces a report.
        module.destroy();
        RxBus.getDefault().post(new IReportUploadClient_onUploadSuccess_EventArgs("http://up.example/2.png", 3, "回放", "ReplayReportModule"));
        assertEquals(1, reports.size());
    }

    @Test
    public void playTimeIsShownInMinutesAndSeconds() {
        // A null activity is enough to use the formatter.
        ReplayReportModule module = new ReplayReportModule(null, "t", 0, 1, "p");
        // The argument counts seconds here: 3725 = 62 × 60 + 5 gives "62:05", with minutes running
        // past 59 and no hour field.
        assertEquals("62:05", module.formatFromMillisToTime(3725));
        assertEquals("00:00", module.formatFromMillisToTime(0));
        module.destroy();
    }
}
