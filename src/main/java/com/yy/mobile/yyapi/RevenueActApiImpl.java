/*
 * Keeps a registry of active revenue activity names, each flagged as PK or not, which callers add
 * to, list, query and remove from. Removing a PK-flagged activity also closes a plugin through
 * PluginCenterApi. Removing act_assistnewer notifies the answer card core whether or not that name
 * was registered.
 */
package com.yy.mobile.yyapi;

import android.support.v4.util.ArrayMap;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.utils.CompatOptional;
import com.yy.mobile.liveapi.revenue.IRevenueActApi;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yymobile.core.pullperson.IAnswerCardCore;
import com.yymobile.liveapi.plugincenter.PluginCenterApi;

import java.util.ArrayList;
import java.util.List;

public class RevenueActApiImpl extends IRevenueActApi {

    private static final String TAG = "RevenueActApiImpl";
    private static final String ACT_ASSISTNEWER = "act_assistnewer";
    private ArrayMap<String, Boolean> actMap = new ArrayMap<>();

    @Override
    public void putActName(String actName, boolean isPkAct) {
        actMap.put(actName, isPkAct);
    }

    /**
     * Returns the stored PK flag of the removed entry, not whether anything was removed: removing
     * a non-PK activity gives false, the same as an unknown name.
     */
    @Override
    public boolean removeActName(String actName) {
        if(ACT_ASSISTNEWER.equals(actName)) {
            DartsApi.getDarts(IAnswerCardCore.class).notNull(new CompatOptional.Function<IAnswerCardCore>() {
                @Override
                public void apply(IAnswerCardCore iAnswerCardCore) {
                    iAnswerCardCore.onAnswerCardClosed();
                }
            });
        }
        if (actMap.containsKey(actName)) {
            // The API lookup is checked for null so that the close call is made only when
            // PluginCenterApi is available.
            if (actMap.get(actName) && CoreApiManager.getInstance().getApi(PluginCenterApi.class) != null) {
                CoreApiManager.getInstance().getApi(PluginCenterApi.class).closePlugin(101L);
            }
            return actMap.remove(actName);
        }
        return false;
    }

    public List<String> getActNames() {
        List<String> list = new ArrayList<>();
        for (String act :
                actMap.keySet()) {
            list.add(act);
        }
        return list;
    }

    public boolean isExistPkAct() {
        for (Boolean pk :
                actMap.values()) {
            if (pk) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void clear() {
        actMap.clear();
    }

}
