// Stand-in for the host's report core: the upload server is not here; uploads are logged and kept
// (uploads(), as "style title context path").
package com.yymobile.core.report;

import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

public class ReportCoreImpl implements IReportCore {
    private final List<String> mUploads = new ArrayList<>();

    @Override
    public void uploadScreenshot(String path, int style, String title, String context) {
        MLog.info("ReportCore", "uploadScreenshot %s style=%d %s from %s", path, style, title, context);
        mUploads.add(style + " " + title + " " + context + " " + path);
    }

    public List<String> uploads() {
        return mUploads;
    }
}
