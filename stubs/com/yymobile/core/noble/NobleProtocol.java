// Stand-in for the host's noble protocol: the keys of the buy-noble broadcast's map.
package com.yymobile.core.noble;

import com.yy.mobile.yyprotocol.core.Uint32;

public class NobleProtocol {
    public static class BuyNobleBc {
        public static final Uint32 UID = new Uint32(1);
        public static final Uint32 NICK = new Uint32(2);
        public static final Uint32 LEVEL = new Uint32(3);
    }
}
