// Stand-in for the live core's invincible danmaku core: the server is not here, so a send is
// accepted and logged; its answer comes as InvincibleDanmuSendResultEventArgs.
package com.yymobile.core.invincibledanmu;

import com.yy.mobile.util.log.MLog;

public class InvincibleDanmuCoreImpl implements IInvincibleDanmuCore {
    @Override
    public void sendInvincibleDanmu(String text) {
        MLog.info("InvincibleDanmuCore", "sendInvincibleDanmu %s", text);
    }
}
