// Stand-in for the host's core interface IPublicChatTopBCCore (the broadcast bar over the public
// chat; a core the host registers).
package com.yymobile.core.topbc;

public interface IPublicChatTopBCCore {
    boolean isBCShown();
}
