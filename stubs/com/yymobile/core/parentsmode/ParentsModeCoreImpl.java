// Stand-in for the host's parents-mode core: the mode is off unless the host's settings (not
// here) turn it on; the statistic is logged.
package com.yymobile.core.parentsmode;

import com.yy.mobile.util.log.MLog;

public class ParentsModeCoreImpl implements IParentsModeCore {
    @Override
    public boolean isParentMode() {
        return false;
    }

    @Override
    public void sendHiidoDataToDialog() {
        MLog.info("ParentsModeCore", "sendHiidoDataToDialog");
    }
}
