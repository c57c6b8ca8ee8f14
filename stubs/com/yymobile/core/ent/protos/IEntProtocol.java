// Stand-in for the host's message type of the entertainment service.
package com.yymobile.core.ent.protos;

import com.yy.mobile.yyprotocol.core.Uint32;

public interface IEntProtocol {
    /** The message's type pair (the service routes by class here). */
    default Uint32 getMaxType() {
        return new Uint32(0);
    }

    default Uint32 getMinType() {
        return new Uint32(0);
    }
}
