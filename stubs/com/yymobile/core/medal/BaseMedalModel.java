// Stand-in for the host's medal centre: the base of a model that draws one kind of medal into a
// message's text.
package com.yymobile.core.medal;

import android.content.Context;
import android.text.Spannable;

import com.yymobile.core.channel.ChannelMessage;

public abstract class BaseMedalModel {
    protected Context mContext;
    /** False for a message whose medals are not shown (a message of another channel). */
    protected boolean isIcnShow = true;

    public void initialize(Context context) {
        mContext = context;
    }

    public abstract Spannable getSpannable(ChannelMessage message, Spannable spannable, MedalBaseEntry entity);
}
