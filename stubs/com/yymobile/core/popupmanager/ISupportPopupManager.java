// Stand-in for the host's popup manager: what asks it for permission to pop up.
package com.yymobile.core.popupmanager;

public interface ISupportPopupManager {
    /** Higher levels win over lower ones. */
    int getDefinedPopupLevel();
}
