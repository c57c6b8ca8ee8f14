// Stand-in for the host's web dialog core event: update a web dialog (on the plug-in's bus).
package com.yymobile.core.webdialog;

public class UpdateWebDialogEventArgs {
    public WebDialogDataInfo webDialogDataInfo;

    public UpdateWebDialogEventArgs(WebDialogDataInfo webDialogDataInfo) {
        this.webDialogDataInfo = webDialogDataInfo;
    }
}
