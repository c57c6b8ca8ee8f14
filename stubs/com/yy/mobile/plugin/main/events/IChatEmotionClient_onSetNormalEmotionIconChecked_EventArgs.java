// Stand-in for the host's event: check (normal emoticons) or uncheck (noble emoticons) the
// chat input's normal-emoticon box, as the noble emoticon entrance asks.
package com.yy.mobile.plugin.main.events;

public class IChatEmotionClient_onSetNormalEmotionIconChecked_EventArgs {
    private final boolean mIsChecked;

    public IChatEmotionClient_onSetNormalEmotionIconChecked_EventArgs(boolean isChecked) {
        mIsChecked = isChecked;
    }

    public boolean getIsChecked() {
        return mIsChecked;
    }
}
