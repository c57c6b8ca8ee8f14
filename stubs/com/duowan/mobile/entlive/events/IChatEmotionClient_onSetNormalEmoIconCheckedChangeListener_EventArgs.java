// Stand-in for the host's event: a template's listener for the normal-emoticon check box.
package com.duowan.mobile.entlive.events;

import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;

public class IChatEmotionClient_onSetNormalEmoIconCheckedChangeListener_EventArgs {
    private final IChatEmotionCore.NormalEmoIconCheckedCallBack mCallBack;

    public IChatEmotionClient_onSetNormalEmoIconCheckedChangeListener_EventArgs(IChatEmotionCore.NormalEmoIconCheckedCallBack callBack) {
        mCallBack = callBack;
    }

    public IChatEmotionCore.NormalEmoIconCheckedCallBack getNormalEmoIconCheckedCallBack() {
        return mCallBack;
    }
}
