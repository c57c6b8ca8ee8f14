// Stand-in for the host's quiz messages of the entertainment service.
package com.yymobile.core.guess.protocol;

import com.yymobile.core.ent.protos.IEntProtocol;

public class LiveGuessProtocols {
    /** Asks whether the room shows the sport quiz's entrance. */
    public static class QueryEntertainmentSportEntranceReq implements IEntProtocol {
        public int isAnchor;
    }

    /** The answer: busiCode 1 shows the entrance, 3 or 4 means it is closed. */
    public static class QueryEntertainmentSportEntranceResp implements IEntProtocol {
        public int resultCode;
        public int busiCode;
    }

    /** The broadcast of the entrance switched on (busiCode 0) or off on a platform. */
    public static class SportEntranceChangeRsp implements IEntProtocol {
        public int plateform;
        public int busiCode;
        public String msg;
    }

    /** The broadcast of a quiz's results. */
    public static class SportGuessResultRsp implements IEntProtocol {
        public GuessResultProtocolData result;
    }
}
