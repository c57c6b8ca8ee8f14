// Stand-in for the host's noble core: no server announced the user's own noble entry here; the
// module state is kept.
package com.yymobile.core.noble;

import com.yy.mobile.util.log.MLog;

public class NNobleCoreImpl implements INNobleCore {
    private boolean mModelState;

    @Override
    public void setModelState(boolean on) {
        mModelState = on;
    }

    @Override
    public NNobleEnterBroadCastEntity getNobleEnterBroadCastEntity() {
        return null;
    }

    @Override
    public void setNobleEnterBroadCastReadState(boolean read) {
        MLog.info("NNobleCore", "setNobleEnterBroadCastReadState %b", read);
    }
}
