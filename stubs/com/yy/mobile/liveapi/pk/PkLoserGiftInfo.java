// Stand-in for the host's description of a PK loser's sticker and the healing props that clear it.
package com.yy.mobile.liveapi.pk;

public class PkLoserGiftInfo {
    /** The loser's channel. */
    public long ltopcid;
    public long lsubcid;
    public int loserEf;
    public int loserEfLvl;
    /** The healing props it takes. */
    public int cfLENNUM;
}
