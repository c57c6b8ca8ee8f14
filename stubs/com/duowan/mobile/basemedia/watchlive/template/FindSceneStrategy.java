// Stand-in for the host's template framework: picks the template (scene) that a channel shows;
// the implementation depends on the build flavour.
package com.duowan.mobile.basemedia.watchlive.template;

import com.duowan.mobile.basemedia.watchlive.template.adapter.IContainerAdapter;
import com.unionyy.mobile.spdt.annotation.SpdtExpect;

@SpdtExpect
public interface FindSceneStrategy {
    IContainerAdapter findScene(IChannelBaseParam param);
}
