// Stand-in for the host's PK scene-gift core: the config and the crown come from the PK server,
// which is not here, so there is no config and no crown.
package com.yy.mobile.liveapi.pk;

public class PkScenenGiftCoreImpl implements IPkScenenGiftCore {
    @Override
    public boolean isShowPkCrown() {
        return false;
    }

    @Override
    public PkScenenConfig getPkScenenConfig() {
        return null;
    }
}
