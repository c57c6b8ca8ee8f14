// Stand-in for the host's web dialog core: the dialogs come from the server (as the plug-in bus's
// web dialog events); a dialog that closes itself is logged.
package com.yymobile.core.webdialog;

import com.yy.mobile.util.log.MLog;

public class CommonWebDialogCoreImpl implements ICommonWebDialogCore {
    @Override
    public void removeCommonWebDialog(WebDialogDataInfo info) {
        MLog.info("CommonWebDialogCore", "removeCommonWebDialog %s", info == null ? null : info.tagName);
    }
}
