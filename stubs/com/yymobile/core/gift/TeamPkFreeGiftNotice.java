// Stand-in for the host's message: in a team PK a free PK gift was given; it flies from the
// activity's web view (actName) to the gift icon.
package com.yymobile.core.gift;

public class TeamPkFreeGiftNotice {
    public final String actName;

    public TeamPkFreeGiftNotice(String actName) {
        this.actName = actName;
    }

    @Override
    public String toString() {
        return "TeamPkFreeGiftNotice{" + actName + "}";
    }
}
