// Stand-in for the host's core interface IVirtualAudienceCore (a core the host registers).
package com.yymobile.core.mic.uicore;

public interface IVirtualAudienceCore {
}
