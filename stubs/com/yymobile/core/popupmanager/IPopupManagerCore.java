// Stand-in for the host's core interface IPopupManagerCore (arbitrates the room's popups; a core
// the host registers).
package com.yymobile.core.popupmanager;

public interface IPopupManagerCore {
    boolean checkPopupPermission(ISupportPopupManager popup);
}
