// Stand-in for the host's public-chat config: noble medal icons and medal sizes (the host's art is
// not here, so Android's star for every noble level).
package com.yymobile.core.config;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.ResolutionUtils;

public class PublicChatUtils {
    public static int nobleIconWidth = dp(36);
    public static int nobleIconHeight = dp(16);
    public static int tailMarginLeft = dp(2);
    public static int tailMarginRight = dp(2);

    private static int dp(float dp) {
        return (int) ResolutionUtils.convertDpToPixel(dp, BasicConfig.getInstance().getAppContext());
    }

    /** The icon of a noble level, or 0 for no noble. */
    public static int getPublicNobleMedalIcon(int level) {
        return level > 0 ? android.R.drawable.star_big_on : 0;
    }
}
