// Stand-in for the host's core interface INNobleCore (a core the host registers).
package com.yymobile.core.noble;

import com.yymobile.core.noble.bean.NobleInfoBean;

public interface INNobleCore {
    /** Whether a room's task module is on (it takes the noble entries). */
    void setModelState(boolean on);

    /** The user's own noble entry that the server announced; null if none. */
    NNobleEnterBroadCastEntity getNobleEnterBroadCastEntity();

    void setNobleEnterBroadCastReadState(boolean read);

    /** The user's noble title and wealth, or null while the noble server has not told it. */
    NobleInfoBean getNobleInfoBean();

    /** Noble types below it are nobles' titles (1 king ... 7 lord), above it wealth titles. */
    int getVulgarTag();

    void setPlayEffectState(boolean play);

    void resetTreasureValue(boolean reset);

    boolean getUserDownGradeState();

    void resetDownGradeState();

    boolean isNewNobleType();

    /** The shouts the user has left today. */
    int getNobleShoutingTimes();

    /** Sends a shout (a noble chat message) to the noble server. */
    void sendNobleChatMsg(String msg);

    /** Whether the last shout was stopped. */
    boolean nobleShoutingBreak();
}
