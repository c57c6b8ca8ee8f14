// Stand-in for the host's web dialog core event: close a web dialog (on the plug-in's bus).
package com.yymobile.core.webdialog;

public class CloseWebDialogEventArgs {
    public WebDialogDataInfo webDialogDataInfo;

    public CloseWebDialogEventArgs(WebDialogDataInfo webDialogDataInfo) {
        this.webDialogDataInfo = webDialogDataInfo;
    }
}
