// Stand-in for the host's template framework: the root of a room's container tree, placed in the
// activity's container view; it registers its maker's templates, shows one template (scene) at a
// time, and makes on request the component that plays a behaviour (a host interface such as
// IMicBehavior), named after it.
package com.duowan.mobile.basemedia.watchlive.template;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.duowan.mobile.basemedia.watchlive.template.adapter.IContainerAdapter;
import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsMaker;
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponentRoot;
import com.yy.mobile.util.log.MLog;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class ComponentRoot implements IComponentRoot {
    private static final String TAG = "ComponentRoot";
    private static final Map<android.app.Activity, ComponentRoot> sRoots = new WeakHashMap<>();

    private final FragmentActivity mActivity;
    private final int mContainerId;
    private final ComponentsMaker mMaker;
    private AbstractComponentContainer mTrunk;

    public ComponentRoot(FragmentActivity activity, int containerId, ComponentsMaker maker) {
        mActivity = activity;
        mContainerId = containerId;
        mMaker = maker;
        for (IContainerAdapter template : maker.getTemplates()) {
            SceneFacade.register(template);
        }
        sRoots.put(activity, this);
    }

    /** The root that an activity holds, or null. */
    public static ComponentRoot of(android.app.Activity activity) {
        return sRoots.get(activity);
    }

    /** A new component that plays the behaviour, or null when the templates have none. */
    @Override
    public Object getComponentBehavior(Class<?> behavior) {
        Fragment component = mMaker.make(behavior.getSimpleName());
        return behavior.isInstance(component) ? component : null;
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

        Map<Fragment, Integer> components = new LinkedHashMap<>();
        for (String name : template.getComponentNames()) {
            Fragment component = mMaker.make(name);
            if (component == null) {
                MLog.info(TAG, "no component %s", name);
            } else {
                components.put(component, template.getComponentSlot(name));
            }
        }
        mTrunk = template.createTrunk();
        if (branchConfig == null) {
            mTrunk.setUp(trunkConfig, components);
        } else {
            branchConfig.setArguments(arguments);
            AbstractComponentContainer branch = new AbstractComponentContainer();
            branch.setUp(branchConfig, components);
            mTrunk.setUp(trunkConfig, Collections.<Fragment, Integer>singletonMap(branch, 0));
        }
        mActivity.getSupportFragmentManager().beginTransaction().add(mContainerId, mTrunk).commitNow();
    }
}
