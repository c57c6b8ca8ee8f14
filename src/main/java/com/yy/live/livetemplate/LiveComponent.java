/*
 * Live-room component that inflates a module container, gives its inner view box to the presenter
 * so modules can attach their views, and forwards view teardown, state saving and orientation
 * changes to that presenter. It is its own MVP view, returning itself as the component. It also
 * watches the activity's content view for the soft keyboard and posts only an open or closed flag
 * on the global RxBus. The presenter's onCreate must have run before onCreateView, because the
 * presenter ignores the view box until its module context exists.
 */
package com.yy.live.livetemplate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.android.sniper.annotation.mvp.DelegateBind;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.utils.SoftKeyboardStateHelper;
import com.yymobile.event.keyboard.KayBoardStateChangeEventArgs;

@DelegateBind(presenter = LiveComponentPresenter.class)
public class LiveComponent extends Component<LiveComponentPresenter, ILiveComponentMvpView> implements ILiveComponentMvpView{
    /**
     * Shared static analytics property; the presenter overwrites key1 with the joined channel's
     * top sid on every channel join.
     */
    public static final Property HIIDO_CHANNEL_PROPERTY = new Property();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false so the returned root can be attached by the caller rather than
        // twice.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.module_box, container, false);
        ViewGroup moduleViewBox = (ViewGroup) root.findViewById(R.id.layout_module_view_box);
        // Hands the inner box, not the root, to the presenter, which stores it in the module
        // context and lets the manager create module views inside it.
        getPresenter().onCreateView(moduleViewBox);
        registerKeyBoardWatcher();
        return root;
    }

    private void registerKeyBoardWatcher() {
        // Needs an attached activity; a new helper and listener are created on every view
        // creation, and the keyboard height is dropped when posting.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(getActivity().findViewById(android.R.id.content));
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                RxBus.getDefault().post(new KayBoardStateChangeEventArgs(true));
            }

            @Override
            public void onSoftKeyboardClosed() {
                RxBus.getDefault().post(new KayBoardStateChangeEventArgs(false));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Base teardown runs first, then the presenter disposes all modules through its manager.
        getPresenter().onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getPresenter().onSaveInstanceState(outState);
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        getPresenter().onOrientationChanged(isLandscape);
    }

    @NonNull
    @Override
    public Component getComponent() {
        return this;
    }
}
