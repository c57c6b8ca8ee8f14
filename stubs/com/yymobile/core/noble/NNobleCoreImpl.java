// Stand-in for the host's noble core: the user's noble info comes from the noble server, which is
// not here, so none is known, and no server announced the user's own noble entry; the local flags
// (module state, effect played, downgrade seen) are kept.
package com.yymobile.core.noble;

import com.yy.mobile.util.log.MLog;
import com.yymobile.core.noble.bean.NobleInfoBean;

public class NNobleCoreImpl implements INNobleCore {
    public static final int VULGAR_TAG = 1000;
    private boolean mModelState;
    private boolean mDownGrade;

    @Override
    public void setModelState(boolean on) {
        mModelState = on;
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
        return mDownGrade;
    }

    @Override
    public void resetDownGradeState() {
        mDownGrade = false;
    }

    @Override
    public boolean isNewNobleType() {
        return true;
    }
}
