// Stand-in for the host's quiz result record.
package com.yymobile.core.guess.protocol;

import java.util.ArrayList;
import java.util.List;

public class GuessResultProtocolData {
    public boolean isInChannel;
    public List<ResultInfo> results = new ArrayList<>();

    public static class ResultInfo {
        public String content;
        public String winOpt;
        public long amount;
    }
}
