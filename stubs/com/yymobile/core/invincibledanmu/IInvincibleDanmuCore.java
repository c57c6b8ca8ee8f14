// Stand-in for the live core's interface IInvincibleDanmuCore (sends invincible danmaku).
package com.yymobile.core.invincibledanmu;

public interface IInvincibleDanmuCore {
    /** Sends the text as an invincible danmaku; InvincibleDanmuSendResultEventArgs answers. */
    void sendInvincibleDanmu(String text);
}
