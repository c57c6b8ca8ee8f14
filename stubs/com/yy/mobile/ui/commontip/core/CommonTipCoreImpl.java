// Stand-in for the host's common tip core: the tips come from the server, which is not here, so
// none is cached.
package com.yy.mobile.ui.commontip.core;

public class CommonTipCoreImpl implements ICommonTipCore {
    @Override
    public CommonTipInfo getCacheCommonTipInfo() {
        return null;
    }
}
