/*
 * Presenter for the social template container. Once container init is done, it looks up the
 * TouchComponent and disables swipe-to-right if that component is present. onCreate and onDestroy
 * start the "START_ACTION_LOVE_MAIN" and "START_ACTION_LOVE_DESTROY" intents through
 * Small.startAction, using the view's activity as the context, so these actions bracket the
 * presenter's life. Back handling matches the entertainment presenter. If super does not consume
 * back, a pre-leave-channel event is posted, and true is returned in every case.
 */
package com.yy.mobile.ui.basicchanneltemplate.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.duowan.mobile.basemedia.api.template.DLPresenterFactory;
import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.ContainerMvpPresenter;
import com.duowan.mobile.basemedia.watchlive.template.DLContainerMvpPresenter;
import com.duowan.mobile.entlive.events.IMicAudienceClient_onPreLeaveChannel_EventArgs;
import com.yy.android.small.Small;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.ui.touch.TouchComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SocialComponentPresenter<V extends AbstractComponentContainer> extends DLContainerMvpPresenter<V> {

    public SocialComponentPresenter(ContainerMvpPresenter presenter) {
        super(presenter);
    }

    public void onContainerInitDone() {
        super.onContainerInitDone();
        // Asserts only run when assertions are enabled. Otherwise a null view fails at the next
        // line with a NullPointerException.
        assert this.getView() != null;
        TouchComponent component = (TouchComponent) this.getView().getComponent(TouchComponent.class);
        // The null check covers containers that do not hold a TouchComponent; in that case swiping
        // stays as it was.
        if (component != null) {
            component.disableSwipeToRight();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        assert this.getView() != null;
        // Started after super.onCreate, so the base presenter is set up before the action runs.
        Intent intent = new Intent("START_ACTION_LOVE_MAIN");
        Context context = this.getView().getActivity();
        Small.startAction(intent, context);
    }

    public void onDestroy() {
        assert this.getView() != null;
        // The destroy action is started before super.onDestroy, the reverse of the order used in
        // onCreate.
        Intent intent = new Intent("START_ACTION_LOVE_DESTROY");
        Context context = this.getView().getActivity();
        Small.startAction(intent, context);
        super.onDestroy();
    }

    public boolean onBackPressed() {
        // Same rule as EntertainmentComponentPresenter: an unhandled back press posts the
        // pre-leave event, and the method still returns true.
        if (!super.onBackPressed()) {
            PluginBus.INSTANCE.get().post(new IMicAudienceClient_onPreLeaveChannel_EventArgs(true));
        }
        return true;
    }

    public static final DLPresenterFactory Factory = new DLPresenterFactory() {
        @NotNull
        @Override
        public <V extends AbstractComponentContainer> DLContainerMvpPresenter<V> create(@Nullable ContainerMvpPresenter<V> presenter) {
            return (DLContainerMvpPresenter<V>) new SocialComponentPresenter<V>(presenter);
        }
    };

}
