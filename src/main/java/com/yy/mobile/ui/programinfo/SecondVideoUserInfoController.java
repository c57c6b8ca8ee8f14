/*
 * Keeps a single SecondVideoInfoComponent, found by its TAG, in the given FragmentManager. Showing
 * adds it on first use and reuses it afterwards, and removal detaches it. Constructing the
 * controller shows the component at once, and release only removes it.
 */
package com.yy.mobile.ui.programinfo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.log.MLog;

public class SecondVideoUserInfoController implements ISecondVideoUserInfoController {

    private FragmentManager mFragmentManager;
    private static final String TAG = "SecondVideoUserInfoController";

    public SecondVideoUserInfoController(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
        initView();
    }

    private void initView() {
        showSecondVideoInfoComponent();
    }

    @Override
    public void showSecondVideoInfoComponent() {
        MLog.info(TAG, "showSecondVideoInfoComponent");
        // Looking up by TAG first means repeated calls reuse the existing fragment instead of
        // adding a duplicate.
        Fragment secondVideoInfoComponent = mFragmentManager.findFragmentByTag(SecondVideoInfoComponent.TAG);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // A fresh component comes from the no-argument factory, so it uses the old-template
        // positioning.
        secondVideoInfoComponent = secondVideoInfoComponent == null ? SecondVideoInfoComponent.newInstance() : secondVideoInfoComponent;
        // A fragment not yet added goes into the second_video_userinfo_component container under
        // TAG; an added one is shown again, which undoes an earlier hide.
        if (!secondVideoInfoComponent.isAdded()) {
            transaction.add(R.id.second_video_userinfo_component, secondVideoInfoComponent, SecondVideoInfoComponent.TAG);
        } else {
            transaction.show(secondVideoInfoComponent);
        }
        // Allowing state loss lets this commit after the activity has saved its state; in that
        // case the change may be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void removeSecondVideoInfoComponent() {
        MLog.info(TAG, "removeSecondVideoInfoComponent");
        Fragment secondVideoInfoComponent = mFragmentManager.findFragmentByTag(SecondVideoInfoComponent.TAG);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // With nothing to remove, it returns before the begun transaction is committed.
        if (secondVideoInfoComponent == null) {
            MLog.info(TAG, "removeSecondVideoInfoComponent : secondVideoInfoComponent == null, don't need to remove.");
            return;
        }
        if (secondVideoInfoComponent != null && secondVideoInfoComponent.isAdded()) {
            transaction.remove(secondVideoInfoComponent);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void release() {
        removeSecondVideoInfoComponent();
    }
}
