// Stand-in for the host's template framework: one template (scene): its trunk and branch container
// configs and the components its branch container holds.
package com.duowan.mobile.basemedia.watchlive.template.adapter;

import com.duowan.mobile.basemedia.watchlive.template.Scene;
import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;

import java.util.List;

public interface IContainerAdapter {
    String getSceneId();

    Scene getScene();

    TrunkContainerConfig createTrunkConfig();

    BranchContainerConfig createBranchConfig(TrunkContainerConfig trunk);

    /** Names of the components, made by the room's ComponentsMaker, in the order they are added. */
    List<String> getComponentNames();
}
