// Stand-in for the host's event: the chat server's notice that the user's speech broke a rule.
package com.yy.mobile.plugin.main.events;

public class IChatEmotionClient_onTypeCViolationNotice_EventArgs {
    private final String mNoticeInfo;

    public IChatEmotionClient_onTypeCViolationNotice_EventArgs(String noticeInfo) {
        mNoticeInfo = noticeInfo;
    }

    public String getNoticeInfo() {
        return mNoticeInfo;
    }
}
