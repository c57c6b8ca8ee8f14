// Stand-in for the host's template framework: a container (a fragment) that holds its children
// (branch containers or components), each in its slot (a view of the container's; 0: the container's
// own view), runs its config's hooks and drives its presenter.
package com.duowan.mobile.basemedia.watchlive.template;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.mobile.basemedia.api.template.DLPresenterFactory;
import com.duowan.mobile.basemedia.watchlive.template.generate.ContainerConfig;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.BackHandlerHelper;

import java.util.LinkedHashMap;
import java.util.Map;

public class AbstractComponentContainer extends Fragment implements MvpView, BackHandlerHelper.FragmentBackHandler {
    private ContainerConfig mConfig;
    private ContainerMvpPresenter<AbstractComponentContainer> mPresenter = new ContainerMvpPresenter<>();
    private final Map<Fragment, Integer> mChildren = new LinkedHashMap<>();

    void setUp(ContainerConfig config, Map<Fragment, Integer> children) {
        mConfig = config;
        DLPresenterFactory factory = config.getDLContainerPresenter();
        if (factory != null) {
            mPresenter = factory.create(mPresenter);
        }
        mChildren.putAll(children);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter.attachView(this);
        if (mConfig != null) {
            mConfig.dispatchInit(mConfig.getArguments());
        }
        mPresenter.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view.getId() == View.NO_ID) {
            view.setId(View.generateViewId());
        }
        mPresenter.onViewCreated(view, savedInstanceState);
        if (!mChildren.isEmpty()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (Map.Entry<Fragment, Integer> child : mChildren.entrySet()) {
                transaction.add(child.getValue() == 0 ? view.getId() : child.getValue(), child.getKey());
            }
            transaction.commitNow();
        }
        if (mConfig != null) {
            mConfig.dispatchInitDone();
        }
        mPresenter.onContainerInitDone();
    }

    @Override
    public void onDestroyView() {
        mPresenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        if (mConfig != null) {
            mConfig.dispatchUnInit();
        }
        mPresenter.detachView();
        super.onDestroy();
    }

    /** The child component of that class, or null when the container holds none. */
    public <T> T getComponent(Class<T> componentClass) {
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (componentClass.isInstance(child)) {
                return componentClass.cast(child);
            }
        }
        return null;
    }

    @Override
    public boolean onBackPressed() {
        return mPresenter.onBackPressed();
    }
}
