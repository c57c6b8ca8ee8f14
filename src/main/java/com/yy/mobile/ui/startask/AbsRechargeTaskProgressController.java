/*
 * Declares the calls a host makes on the task-progress card: load its data, then follow its page's
 * resume, pause, hide and disposal.
 */
package com.yy.mobile.ui.startask;

/**
 * The task-progress card of the host's "Me" page as the host drives it: its data query and its
 * page's lifecycle.
 */
public interface AbsRechargeTaskProgressController {
    void queryDatas();

    void onResume(boolean isHide);

    void onPause();

    void onHideChange(boolean hidden);

    void onDisponse();
}
