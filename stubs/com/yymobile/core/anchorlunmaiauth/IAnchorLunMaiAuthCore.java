// Stand-in for the host's core interface IAnchorLunMaiAuthCore (a core the host registers).
package com.yymobile.core.anchorlunmaiauth;

public interface IAnchorLunMaiAuthCore {
}
