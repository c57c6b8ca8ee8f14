// Stand-in for the host's core interface IReportCore (reports; a core the host registers).
package com.yymobile.core.report;

public interface IReportCore {
    /**
     * Uploads a report's screenshot; the upload server answers with IReportUploadClient_onUploadSuccess
     * or _onUploadFail (context: who asked).
     */
    void uploadScreenshot(String path, int style, String title, String context);
}
