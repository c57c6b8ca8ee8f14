// Stand-in for the host's core interface IMediaVideoBasicCore (a core the host registers).
package com.yy.mobile.ui.meidabasicvideoview.uicore;

public interface IMediaVideoBasicCore {
}
