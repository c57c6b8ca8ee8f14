// Stand-in for the host's event: a treasure box was announced in the room.
package com.yymobile.event.gift;

public class TreasureBoxShowEvent {
    public final int userType;

    public TreasureBoxShowEvent(int userType) {
        this.userType = userType;
    }
}
