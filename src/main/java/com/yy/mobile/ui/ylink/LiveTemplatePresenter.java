/*
 * Supplies TemplateRoomPresenter with the three pieces it builds the room from: a components maker
 * backed by the generated livetemplate factory, an audience viewing room made from the root and
 * bundle, and ViewingRoomProcessor's shared instance as the viewing room API.
 */
package com.yy.mobile.ui.ylink;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.duowan.mobile.basemedia.api.template.ViewingRoomApi;
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom;
import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.duowan.mobile.basemedia.watchlive.template.ComponentRoot;
import com.duowan.mobile.basemedia.watchlive.template.FindSceneStrategy;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.TemplateRoomPresenter;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsMaker;
import com.duowan.mobile.entlive.ComponentsFactoryIpml_livetemplate;
import com.unionyy.mobile.spdt.Spdt;

public class LiveTemplatePresenter extends TemplateRoomPresenter<LiveTemplateActivity> {

    /**
     * Looked up once per presenter through Spdt and shared by every viewing room this presenter
     * creates.
     */
    private FindSceneStrategy strategy = Spdt.of(FindSceneStrategy.class);

    @Override
    protected ComponentsMaker createMaker() {
        return new ComponentsMaker(new ComponentsFactoryIpml_livetemplate());
    }

    @Override
    protected IViewingRoom<IChannelBaseParam> createViewingRoom(@NonNull ComponentRoot root, @NonNull Bundle bundle) {
        // A fresh viewing room is built on each call.
        return new AudienceBaseViewingRoom(root, bundle, strategy);
    }

    @Override
    protected ViewingRoomApi<IChannelBaseParam> getViewingRoomApi() {
        return ViewingRoomProcessor.getInstance();
    }



}
