/*
 * Serializable model of one guess result (question, winning answer, diamond amount), built from
 * protocol data so that result lists can be stored in a Bundle. The list overload maps each
 * protocol ResultInfo, in order, through the single-item overload.
 */
package com.yy.mobile.ui.guess.result;

import com.yymobile.core.guess.protocol.GuessResultProtocolData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GuessResult implements Serializable {
    /**
     * 问题
     */
    public String question;

    /**
     * 正确答案
     */
    public String winAnswer;

    /**
     * 钻石数量
     * >0 获得钻石
     */
    public long diamondCount;

    public static GuessResult from(GuessResultProtocolData.ResultInfo rsp) {
        GuessResult result = new GuessResult();
        result.question = rsp.content;
        result.winAnswer = rsp.winOpt;
        result.diamondCount = rsp.amount;
        return result;
    }

    public static ArrayList<GuessResult> from(GuessResultProtocolData resultProtocolData) {
        if (null == resultProtocolData) {
            // A null input yields null rather than an empty list.
            return null;
        }

        ArrayList<GuessResult> results = new ArrayList<>();
        List<GuessResultProtocolData.ResultInfo> resultInfos = resultProtocolData.results;
        for (GuessResultProtocolData.ResultInfo resultInfo : resultInfos) {
            GuessResult result = from(resultInfo);
            results.add(result);
        }

        return results;
    }

    @Override
    public String toString() {
        return "GameQuizResult{" +
                "question='" + question + '\'' +
                ", winAnswer='" + winAnswer + '\'' +
                ", diamondCount=" + diamondCount +
                '}';
    }
}
