// Stand-in for the host's necklace: the configuration of its beads (none is needed here).
package com.yy.mobile.liveapi.necklace;

public class BeadsConfig {
}
