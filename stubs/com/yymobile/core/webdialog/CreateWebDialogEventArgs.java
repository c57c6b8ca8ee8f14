// Stand-in for the host's web dialog core event: create a web dialog (on the plug-in's bus).
package com.yymobile.core.webdialog;

public class CreateWebDialogEventArgs {
    public WebDialogDataInfo webDialogDataInfo;

    public CreateWebDialogEventArgs(WebDialogDataInfo webDialogDataInfo) {
        this.webDialogDataInfo = webDialogDataInfo;
    }
}
