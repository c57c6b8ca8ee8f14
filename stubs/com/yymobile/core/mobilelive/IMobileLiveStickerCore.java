// Stand-in for the host's core interface IMobileLiveStickerCore (a core the host registers).
package com.yymobile.core.mobilelive;

public interface IMobileLiveStickerCore {
}
