// Stand-in for the host's core interface ICommonTipCore (a core the host registers).
package com.yy.mobile.ui.commontip.core;

public interface ICommonTipCore {
    /** The last tip the server sent, or null. */
    CommonTipInfo getCacheCommonTipInfo();
}
