// Stand-in for the host's template framework: one template (scene): its trunk and branch container
// configs and the components its branch container holds (a template without a branch: its trunk
// holds them, each in its slot of the trunk's view).
package com.duowan.mobile.basemedia.watchlive.template.adapter;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.Scene;
import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;

import java.util.List;

public interface IContainerAdapter {
    String getSceneId();

    Scene getScene();

    TrunkContainerConfig createTrunkConfig();

    /** The branch's config, or null when the trunk holds the components. */
    BranchContainerConfig createBranchConfig(TrunkContainerConfig trunk);

    /** The trunk container: a plain one unless the template has its own (with its view's slots). */
    default AbstractComponentContainer createTrunk() {
        return new AbstractComponentContainer();
    }

    /** The id of the view in its container that holds the component, or 0 for the container's view. */
    default int getComponentSlot(String name) {
        return 0;
    }

    /** Names of the components, made by the room's ComponentsMaker, in the order they are added. */
    List<String> getComponentNames();
}
