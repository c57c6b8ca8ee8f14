// Stand-in for the host's core interface IScenePacketCore (a core the host registers).
package com.yymobile.core.scenepacket;

public interface IScenePacketCore {
}
