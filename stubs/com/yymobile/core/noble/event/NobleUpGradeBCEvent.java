// Stand-in for the host's event: the noble server's broadcast that a user's noble title went up.
package com.yymobile.core.noble.event;

public class NobleUpGradeBCEvent {
    public final long uid;
    public final int oldType;
    public final int oldLevel;
    public final int newType;
    public final int newLevel;

    public NobleUpGradeBCEvent(long uid, int oldType, int oldLevel, int newType, int newLevel) {
        this.uid = uid;
        this.oldType = oldType;
        this.oldLevel = oldLevel;
        this.newType = newType;
        this.newLevel = newLevel;
    }
}
