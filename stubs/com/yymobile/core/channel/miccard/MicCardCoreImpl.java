// Stand-in for the host's mic card core: the card comes from the server, which is not here, so no
// card is known.
package com.yymobile.core.channel.miccard;

public class MicCardCoreImpl implements IMicCardCore {
    @Override
    public String getMicCardUrl() {
        return null;
    }
}
