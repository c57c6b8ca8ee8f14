// Stand-in for the host's core interface ICommonWebDialogCore (a core the host registers).
package com.yymobile.core.webdialog;

public interface ICommonWebDialogCore {
    /** The dialog closed itself: the core forgets it. */
    void removeCommonWebDialog(WebDialogDataInfo info);
}
