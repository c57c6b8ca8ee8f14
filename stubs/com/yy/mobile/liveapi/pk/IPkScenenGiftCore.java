// Stand-in for the host's core interface IPkScenenGiftCore (PK scene gifts; a core the host registers).
package com.yy.mobile.liveapi.pk;

public interface IPkScenenGiftCore {
    boolean isShowPkCrown();

    PkScenenConfig getPkScenenConfig();
}
