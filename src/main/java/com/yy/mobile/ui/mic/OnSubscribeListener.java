/*
 * Callbacks for subscribe, unsubscribe and role actions on a mic-queue row, each given the row's
 * position.
 */
package com.yy.mobile.ui.mic;

import com.yymobile.core.channel.micinfo.MicTopInfo;

public interface OnSubscribeListener {

    void onSubscribeListener(int position, String subMicUserLogicUid, int role);

    void onUnSubscribeListener(int position, String subPpUid, int role);

    void onRoleListener(int position, MicTopInfo userInfo);

    boolean getConfiguration();
}
