/*
 * Presenter for the entertainment template container. It wraps the ContainerMvpPresenter it is
 * given. It logs view creation and destruction, and it calls the event bind and unbind hooks after
 * the matching super call. It also handles the back key: when the wrapped logic does not handle
 * back, it posts a pre-leave-channel event on the plugin bus. Instances can only be made through
 * the static Factory, because the constructor is private.
 */
package com.yy.mobile.ui.basicchanneltemplate.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.duowan.mobile.basemedia.api.template.DLPresenterFactory;
import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.ContainerMvpPresenter;
import com.duowan.mobile.basemedia.watchlive.template.DLContainerMvpPresenter;
import com.duowan.mobile.entlive.events.IMicAudienceClient_onPreLeaveChannel_EventArgs;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.util.log.MLog;

import org.jetbrains.annotations.NotNull;

public class EntertainmentComponentPresenter<V extends AbstractComponentContainer> extends DLContainerMvpPresenter<V> implements EventCompat {

    private static final String TAG = "EntertainmentComponentPresenter";

    private EntertainmentComponentPresenter(ContainerMvpPresenter<V> presenter) {
        super(presenter);
    }

    /**
     * Both hooks are empty, so the calls in onViewCreated and onDestroyView currently have no
     * effect.
     */
    public void onEventBind() {
    }

    public void onEventUnBind() {
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        MLog.debug(TAG, "onViewCreated", new Object[0]);
        super.onViewCreated(view, savedInstanceState);
        // Binding runs after super.onViewCreated, so the view is set up before any bindings.
        this.onEventBind();
    }

    public void onDestroyView() {
        MLog.debug(TAG, "onDestroyView", new Object[0]);
        super.onDestroyView();
        this.onEventUnBind();
    }

    /**
     * Always returns true, so the back press counts as consumed either way. When super returns
     * false, the pre-leave event is posted with true instead of letting the press go elsewhere.
     */
    public boolean onBackPressed() {
        if (!super.onBackPressed()) {
            PluginBus.INSTANCE.get().post(new IMicAudienceClient_onPreLeaveChannel_EventArgs(true));
        }
        return true;
    }

    /**
     * Factory is the only way to create the presenter. The cast is unchecked because create is
     * generic in V, and the possibly null wrapped presenter is passed straight to the constructor.
     */
    public static final DLPresenterFactory Factory = new DLPresenterFactory() {
        @NotNull
        @Override
        public <V extends AbstractComponentContainer> DLContainerMvpPresenter<V> create(@Nullable ContainerMvpPresenter<V> presenter) {
            return (DLContainerMvpPresenter<V>) new EntertainmentComponentPresenter<V>(presenter);
        }
    };

}
