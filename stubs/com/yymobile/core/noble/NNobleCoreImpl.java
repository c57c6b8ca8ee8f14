// Stand-in for the host's noble core: the user's noble info comes from the noble server, which is
// not here, so none is known, no server announced the user's own noble entry and no downgrade; the
// module state is logged. A shout is logged; the shouts left are
// those of the server's last answer (INNobleClient_onNobleShoutingTimesChange_EventArgs on the
// plug-in's bus; none until then).
package com.yymobile.core.noble;

import com.duowan.mobile.entlive.events.INNobleClient_onNobleShoutingTimesChange_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.mobile.RxBus;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.noble.bean.NobleInfoBean;

public class NNobleCoreImpl implements INNobleCore {
    public static final int VULGAR_TAG = 1000;
    private volatile int mShoutingTimes;

    public NNobleCoreImpl() {
        Object bus = EventApi.getPluginBus("plugin_pluginunionlive");
        if (bus instanceof RxBus) {
            ((RxBus) bus).register(INNobleClient_onNobleShoutingTimesChange_EventArgs.class)
                    .filter(answer -> answer.mResult == 0)
                    .subscribe(answer -> mShoutingTimes = answer.mTimes);
        }
    }

    @Override
    public void setModelState(boolean on) {
        MLog.info("NNobleCore", "setModelState %b", on);
    }

    @Override
    public NNobleEnterBroadCastEntity getNobleEnterBroadCastEntity() {
        return null;
    }

    @Override
    public NobleInfoBean getNobleInfoBean() {
        return null;
    }

    @Override
    public void setNobleEnterBroadCastReadState(boolean read) {
        MLog.info("NNobleCore", "setNobleEnterBroadCastReadState %b", read);
    }

    @Override
    public int getVulgarTag() {
        return VULGAR_TAG;
    }

    @Override
    public void setPlayEffectState(boolean play) {
        NobleInfoBean bean = getNobleInfoBean();
        if (bean != null) {
            bean.needPlayIconEffect = play;
        }
    }

    @Override
    public void resetTreasureValue(boolean reset) {
        MLog.info("NNobleCore", "resetTreasureValue %b", reset);
    }

    @Override
    public boolean getUserDownGradeState() {
        return false;
    }

    @Override
    public void resetDownGradeState() {
    }

    @Override
    public boolean isNewNobleType() {
        return true;
    }

    @Override
    public int getNobleShoutingTimes() {
        return mShoutingTimes;
    }

    @Override
    public void sendNobleChatMsg(String msg) {
        MLog.info("NNobleCore", "sendNobleChatMsg %s", msg);
    }

    @Override
    public boolean nobleShoutingBreak() {
        return false;
    }
}
