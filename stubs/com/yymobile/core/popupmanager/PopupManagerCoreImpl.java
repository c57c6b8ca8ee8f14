// Stand-in for the host's popup manager core: the host's other popups are not here, so a popup
// of any level may show.
package com.yymobile.core.popupmanager;

import com.yy.mobile.util.log.MLog;

public class PopupManagerCoreImpl implements IPopupManagerCore {
    @Override
    public boolean checkPopupPermission(ISupportPopupManager popup) {
        MLog.info("PopupManagerCore", "checkPopupPermission level=%d", popup.getDefinedPopupLevel());
        return true;
    }
}
