// Stand-in for the host's API type: what another plug-in sets on the gift core (IGiftComboBcFilter).
package com.yy.mobile.liveapi.gift;

public interface IGiftComboBcFilter {
}
