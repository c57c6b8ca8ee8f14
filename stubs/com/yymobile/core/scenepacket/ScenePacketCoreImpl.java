// Stand-in for the host's scene-packet ("全民礼包") core: queries go to the packet server, which is
// not here (logged); its answers and notices (ScenePacket*NotifyEventArgs on the bus) are kept. The
// first-recharge banner's showings are counted per day in the preferences.
package com.yymobile.core.scenepacket;

import com.yy.mobile.RxBus;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ScenePacketCoreImpl implements IScenePacketCore {
    private static final String TAG = "ScenePacketCore";
    public static final String BANNER_URL = "https://web.example/scenepacket/banner.html?type=";
    private volatile int mSceneType = -1;
    private volatile String mPacketBanner;

    public ScenePacketCoreImpl() {
        RxBus.getDefault().register(ScenePacketQueryNotifyEventArgs.class).subscribe(e -> mSceneType = e.getType());
        RxBus.getDefault().register(ScenePacketOpenNotifyEventArgs.class).subscribe(e -> mSceneType = e.getType());
        RxBus.getDefault().register(ScenePacketCloseNotifyEventArgs.class).subscribe(e -> mSceneType = 0);
    }

    @Override
    public int getWillShownSceneType() {
        return mSceneType;
    }

    @Override
    public void queryScenePacketInfo() {
        MLog.info(TAG, "queryScenePacketInfo");
    }

    @Override
    public String getRechargeBannerUrl(int sceneType) {
        return BANNER_URL + sceneType;
    }

    @Override
    public void recordFirstRechargePacketAccessShownCount1DayOnce() {
        String key = "first_recharge_banner_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        CommonPref.instance().putInt(key, CommonPref.instance().getInt(key, 0) + 1);
    }

    @Override
    public String getpacketBanner() {
        return mPacketBanner;
    }

    @Override
    public void setpacketBanner(String packetBanner) {
        mPacketBanner = packetBanner;
    }
}
