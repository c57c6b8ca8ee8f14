// Stand-in for the host's core interface INNobleCore (a core the host registers).
package com.yymobile.core.noble;

public interface INNobleCore {
    /** Whether a room's task module is on (it takes the noble entries). */
    void setModelState(boolean on);

    /** The user's own noble entry that the server announced; null if none. */
    NNobleEnterBroadCastEntity getNobleEnterBroadCastEntity();

    void setNobleEnterBroadCastReadState(boolean read);
}
