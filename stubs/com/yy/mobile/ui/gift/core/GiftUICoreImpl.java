// Stand-in for the host's gift panel core: the gift bag page is the host's; the call is logged.
package com.yy.mobile.ui.gift.core;

import com.yy.mobile.util.log.MLog;

public class GiftUICoreImpl implements IGiftUICore {
    @Override
    public void showGiftBag() {
        MLog.info("GiftUICore", "showGiftBag");
    }
}
