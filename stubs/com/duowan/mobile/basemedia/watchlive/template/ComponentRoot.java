// Stand-in for the host's template framework: the root of a room's container tree, placed in the
// activity's container view; it shows one template (scene) at a time.
package com.duowan.mobile.basemedia.watchlive.template;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.duowan.mobile.basemedia.watchlive.template.adapter.IContainerAdapter;
import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsMaker;
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ComponentRoot {
    private static final String TAG = "ComponentRoot";

    private final FragmentActivity mActivity;
    private final int mContainerId;
    private final ComponentsMaker mMaker;
    private AbstractComponentContainer mTrunk;

    public ComponentRoot(FragmentActivity activity, int containerId, ComponentsMaker maker) {
        mActivity = activity;
        mContainerId = containerId;
        mMaker = maker;
    }

    public FragmentActivity getActivity() {
        return mActivity;
    }

    /** Replaces the template shown now (if any) by this one: trunk, branch and components. */
    public void showScene(IContainerAdapter template, Bundle arguments) {
        MLog.info(TAG, "showScene %s", template.getSceneId());
        if (mTrunk != null) {
            mActivity.getSupportFragmentManager().beginTransaction().remove(mTrunk).commitNow();
        }
        TrunkContainerConfig trunkConfig = template.createTrunkConfig();
        trunkConfig.setArguments(arguments);
        BranchContainerConfig branchConfig = template.createBranchConfig(trunkConfig);
        branchConfig.setArguments(arguments);

        List<Fragment> components = new ArrayList<>();
        for (String name : template.getComponentNames()) {
            Fragment component = mMaker.make(name);
            if (component == null) {
                MLog.info(TAG, "no component %s", name);
            } else {
                components.add(component);
            }
        }
        AbstractComponentContainer branch = new AbstractComponentContainer();
        branch.setUp(branchConfig, components);
        mTrunk = new AbstractComponentContainer();
        mTrunk.setUp(trunkConfig, Collections.<Fragment>singletonList(branch));
        mActivity.getSupportFragmentManager().beginTransaction().add(mContainerId, mTrunk).commitNow();
    }
}
