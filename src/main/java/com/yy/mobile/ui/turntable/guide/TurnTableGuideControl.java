/*
 * Decides, per user, whether the turntable guide web page and the guide tip should be shown, and
 * holds the help page URLs and web view sizes. Both checks read and write AccountPref for the
 * given uid, under keys prefixed with that uid. So a call that returns true also records the
 * showing and changes the next call's answer. The web view sizes are converted once, when the
 * class loads, using BasicConfig's app context, so that context must be set before this class is
 * first used.
 */
package com.yy.mobile.ui.turntable.guide;

import com.unionyy.mobile.spdt.Spdt;
import com.unionyy.mobile.spdt.annotation.VIVO;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.utils.DateUtils;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.pref.AccountPref;
import com.yymobile.core.domain.DomainManager;

import java.util.Date;

public class TurnTableGuideControl {
    private static final String mNeedShowPlayWebViewKey = "NeedShowPlayWebViewKey";
    private static final String mNeedGuideTipsShowKey = "NeedGuideTipsShowKey";
    /**
     * The VIVO flavor gets a page on the host returned by DomainManager; every other flavor gets a
     * fixed host.
     */
    public static final String TurnTableGuideWebUrl = Spdt.currentFlavor() instanceof VIVO ? "https://" + DomainManager.getWebYYCom() + "/ly_big_wheel/xiaomi_popup.html?type=2" : "https://static.example/big_wheel/xiaomi_popup.html?type=2";
    public static final String TurntableBannerHelpUrl = Spdt.currentFlavor() instanceof VIVO ? "https://" + DomainManager.getWebYYCom() + "/ly_big_wheel/popup.html": "https://static.example/big_wheel/popup.html";
    public static final int BannerHelpWebViewWidth = (int) ResolutionUtils.convertDpToPixel(280, BasicConfig.getInstance().getAppContext());
    public static final int BannerHelpWebViewHeight = (int) ResolutionUtils.convertDpToPixel(290, BasicConfig.getInstance().getAppContext());

    /**
     * Returns true at most once per calendar day per uid: the first call stores today's date
     * string, and a later call on the same day finds it equal and returns false.
     */
    public static boolean needPlayGuideWebView(long uid) {
        AccountPref pref = AccountPref.instance(uid);
        String dateStr = DateUtils.dateToString(new Date(), "yyyy-MM-dd");
        StringBuilder sbKey = new StringBuilder();
        sbKey.append(uid).append(mNeedShowPlayWebViewKey);
        String currentDate = pref.getString(sbKey.toString(), "");
        if (!currentDate.equals("") && currentDate.equals(dateStr)) {
            return false;
        }
        pref.put(sbKey.toString(), dateStr);
        return true;
    }

    // The tip is shown at most once every 3 days per user.
    public static boolean needPlayGuideTipShow(long uid) {
        AccountPref pref = AccountPref.instance(uid);
        StringBuilder sbKey = new StringBuilder();
        sbKey.append(uid).append(mNeedGuideTipsShowKey);
        long currentTime = System.currentTimeMillis();
        long saveTime = pref.getLong(sbKey.toString(), 0);
        // The division is in whole days before 0.5 is added, so the count is of whole days: 2.9
        // days count as 2.
        // With nothing stored, saveTime is 0 and the gap is decades, so the first call returns
        // true.
        long betweenDays = (long)((currentTime - saveTime) / (1000 * 3600 * 24) + 0.5);
        if (betweenDays >= 3) {
            pref.putLong(sbKey.toString(), currentTime);
            return true;
        }
        return false;
    }
}
