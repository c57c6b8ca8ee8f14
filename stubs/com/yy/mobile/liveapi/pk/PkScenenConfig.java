// Stand-in for the host's PK scene-gift config (state 0: on).
package com.yy.mobile.liveapi.pk;

public class PkScenenConfig {
    public int mState;
}
