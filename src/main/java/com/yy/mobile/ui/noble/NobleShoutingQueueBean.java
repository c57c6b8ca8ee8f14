/*
 * Carries one noble shouting entry for the public chat revenue queue. It adds the message text,
 * read by Gson from the "Msg" key, plus an optional custom view and its layout params to the
 * fields inherited from TaskChannelMessage.
 */
package com.yy.mobile.ui.noble;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.ui.startask.TaskChannelMessage;

/**
 * 贵族喊话的数据载体
 */
public class NobleShoutingQueueBean extends TaskChannelMessage {
    @SerializedName("Msg")
    public String msg;           // 喊话内容
    public View customView;
    public ViewGroup.LayoutParams customParams;

    public NobleShoutingQueueBean(){
        super();
    }

    /**
     * Copies references only, so the copy shares the same custom view and layout params object
     * with the source.
     */
    public NobleShoutingQueueBean(NobleShoutingQueueBean messageQueueBean) {
        super(messageQueueBean);
        msg = messageQueueBean.msg;
        customView = messageQueueBean.customView;
        customParams = messageQueueBean.customParams;
    }
}
