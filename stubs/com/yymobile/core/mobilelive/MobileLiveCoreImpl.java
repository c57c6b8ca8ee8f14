// Stand-in for the host's phone-broadcasting core: broadcasting is not here, so the user never is.
package com.yymobile.core.mobilelive;

public class MobileLiveCoreImpl implements IMobileLiveCore {
    @Override
    public boolean isLoginUserMobileLive() {
        return false;
    }

    @Override
    public void reportReplayFinish() {
        com.yy.mobile.util.log.MLog.info("MobileLiveCore", "reportReplayFinish");
    }

    @Override
    public MobileLiveType getMobileLiveType() {
        return MobileLiveType.MOBILE_LIVE_TYPE_NORMAL;
    }
}
