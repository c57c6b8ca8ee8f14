// Stand-in for the host's core interface IParentsModeCore (a core the host registers).
package com.yymobile.core.parentsmode;

public interface IParentsModeCore {
    boolean isParentMode();

    /** Reports that the parents-mode tip dialog shows. */
    void sendHiidoDataToDialog();
}
