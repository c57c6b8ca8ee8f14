/*
 * Builds the live room's fragments by name and lists the scene templates the template framework
 * builds from. Each LiveTemplate pairs a scene id and a Scene with a function that turns a trunk
 * config into a branch config. Its getComponentNames lists the names that createComponent turns
 * into fragments. Several choices read Temp.getCurrentBussinessId() at call time, so a fragment or
 * branch config follows whichever business is current when the framework asks for it.
 * ReplayTemplate swaps in its own trunk config and container, has no branch config, and routes its
 * two components into layout slots by name.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.Scene;
import com.duowan.mobile.basemedia.watchlive.template.adapter.IContainerAdapter;
import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory;
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;
import com.unionyy.mobile.spdt.Spdt;
import com.unionyy.mobile.spdt.annotation.MEIPAI;
import com.yy.live.livetemplate.LiveComponent;
import com.yy.live.module.miclist.LiveMicOrderComponent;
import com.yy.mobile.ui.basicchanneltemplate.Temp;
import com.yy.mobile.ui.basicfunction.bench.CompeteBenchPopupComponent;
import com.yy.mobile.ui.basicchanneltemplate.container.config.EntertainmentContainerConfig;
import com.yy.mobile.ui.basicchanneltemplate.container.config.GeneralContainerConfig;
import com.yy.mobile.ui.basicchanneltemplate.container.config.MeiPaiContainerConfig;
import com.yy.mobile.ui.basicchanneltemplate.container.config.MeiPaiMultiContainerConfig;
import com.yy.mobile.ui.basicchanneltemplate.container.config.PrepareContainerConfig;
import com.yy.mobile.ui.basicchanneltemplate.container.config.SocialContainerConfig;
import com.yy.mobile.ui.basicchanneltemplate.container.config.VivoAudienceContainerConfig;
import com.yy.mobile.ui.basicvideomodel.BasicChatPluginComponent;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.mic.MicOnlineViewPagerComponent;
import com.yy.mobile.ui.mobilelive.MobileLiveReplayChatComponent;
import com.yy.mobile.ui.mobilelive.replay.uicore.ReplayContainer;
import com.yy.mobile.ui.mobilelive.replay.uicore.ReplayContainerConfig;
import com.yy.mobile.ui.programinfo.SocialProgramInfoFragment;
import com.yy.mobile.ui.streamlight.StreamLightComponent;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

/**
 * The live templates (generated style): each scene's branch container config and components, and
 * the components made by name (also those that play a host behaviour, named after it); and the
 * replay page's template.
 */
public class ComponentsFactoryIpml_livetemplate implements ComponentsFactory {

    @Override
    public Fragment createComponent(String name) {
        // Any name not matched here returns null. The behaviour names, such as
        // ICompeteBenchBehavior, are built here even though neither template lists them.
        switch (name) {
            case "LiveComponent":
                return new LiveComponent();
            case "ICompeteBenchBehavior":
                return CompeteBenchPopupComponent.newInstance();
            case "BasicChatPluginComponent":
                // A new arguments bundle is built on every call, so the business and flavour are
                // read when the fragment is made, not when the factory is created.
                return BasicChatPluginComponent.newInstance(chatArguments());
            case "IMicAndOnlineBehavior":
                return MicOnlineViewPagerComponent.newInstance();
            case "IMicBehavior":
                // the social template's cards leave out contribution, true love and noble
                LiveMicOrderComponent micOrder = new LiveMicOrderComponent();
                // For example, business id "social" gives the setupMicOrderComponent bundle. Any
                // other id, null included (a constant's equals is false on null), gives an empty
                // Bundle.
                micOrder.setArguments("social".equals(Temp.getCurrentBussinessId())
                        ? SocialContainerConfig.setupMicOrderComponent() : new Bundle());
                return micOrder;
            case "SocialProgramInfoFragment":
                // the voice room's programme bar, in the social template only
                if (!"social".equals(Temp.getCurrentBussinessId())) {
                    // Every template lists this name, so outside the social business the framework
                    // gets null for it here.
                    return null;
                }
                SocialProgramInfoFragment programInfo = new SocialProgramInfoFragment();
                programInfo.setArguments(SocialContainerConfig.setupProgramInfo());
                return programInfo;
            case "MobileLiveReplayChatComponent":
                MobileLiveReplayChatComponent replayChat = new MobileLiveReplayChatComponent();
                // The replay's chat and stream lights take their arguments from the replay
                // container config, whatever the current business is.
                replayChat.setArguments(ReplayContainerConfig.setupChat());
                return replayChat;
            case "StreamLightComponent":
                StreamLightComponent streamLight = new StreamLightComponent();
                streamLight.setArguments(ReplayContainerConfig.setupStreamLight());
                return streamLight;
            default:
                return null;
        }
    }

    /**
     * The room's chat: the social template's leaves the anchor card's sections out; the MeiPai
     * flavour's rooms have the new-format chat.
     */
    private static Bundle chatArguments() {
        // Either bundle then gets the new-style flag below, so the flag is always present and is
        // true only for the MEIPAI flavour.
        Bundle arguments = "social".equals(Temp.getCurrentBussinessId()) ? SocialContainerConfig.setupChatComponent() : new Bundle();
        arguments.putBoolean(BasicChatPluginComponent.KEY_NEW_STYLE, Spdt.currentFlavor() instanceof MEIPAI);
        return arguments;
    }

    @Override
    public List<IContainerAdapter> getTemplates() {
        // The explicit type witness makes the list's element type IContainerAdapter. The list is
        // fixed in size, so it can't be added to or removed from. Several ids share Scene.GENERAL
        // and differ only by scene id and branch function.
        return Arrays.<IContainerAdapter>asList(
                new LiveTemplate("entertainment", Scene.ENTERTAINMENT, EntertainmentContainerConfig::new),
                // the general scene serves every other business: social has its own branch
                new LiveTemplate("general", Scene.GENERAL, trunk -> "social".equals(Temp.getCurrentBussinessId())
                        ? new SocialContainerConfig(trunk) : new GeneralContainerConfig(trunk)),
                new LiveTemplate("meipai", Scene.GENERAL, MeiPaiContainerConfig::new),
                new LiveTemplate("meipaiMulti", Scene.GENERAL, MeiPaiMultiContainerConfig::new),
                new LiveTemplate("prepare", Scene.GENERAL, PrepareContainerConfig::new),
                new LiveTemplate("vivoAudience", Scene.ENTERTAINMENT, VivoAudienceContainerConfig::new),
                new ReplayTemplate());
    }

    /**
     * A template with the default trunk config and container, whose branch config comes from the
     * given function.
     */
    private static class LiveTemplate implements IContainerAdapter {
        private final String mSceneId;
        private final Scene mScene;
        /**
         * Applied once per createBranchConfig call, so a lambda that reads the business id picks
         * social or general at that moment.
         */
        private final Function<TrunkContainerConfig, BranchContainerConfig> mBranch;

        LiveTemplate(String sceneId, Scene scene, Function<TrunkContainerConfig, BranchContainerConfig> branch) {
            mSceneId = sceneId;
            mScene = scene;
            mBranch = branch;
        }

        @Override
        public String getSceneId() {
            return mSceneId;
        }

        @Override
        public Scene getScene() {
            return mScene;
        }

        @Override
        public TrunkContainerConfig createTrunkConfig() {
            // A fresh trunk config on every call; nothing is cached between calls.
            return new TrunkContainerConfig();
        }

        @Override
        public BranchContainerConfig createBranchConfig(TrunkContainerConfig trunk) {
            // Returns whatever the function gives, which is null for ReplayTemplate.
            return mBranch.apply(trunk);
        }

        @Override
        public List<String> getComponentNames() {
            // the chat under the module layers
            return Arrays.asList("BasicChatPluginComponent", "SocialProgramInfoFragment", "LiveComponent");
        }
    }

    /** The replay page's: its container's view holds the replay's chat and stream lights in its slots. */
    private static class ReplayTemplate extends LiveTemplate {
        ReplayTemplate() {
            // The branch function always yields null, so the replay template has no branch config.
            super("replay", Scene.REPLAY, trunk -> null);
        }

        @Override
        public TrunkContainerConfig createTrunkConfig() {
            // The replay container config stands in as the trunk config; it also supplies the chat
            // and stream-light arguments in createComponent.
            return new ReplayContainerConfig();
        }

        @Override
        public AbstractComponentContainer createTrunk() {
            // Only the replay template supplies its own trunk container here; the live templates
            // leave this to the adapter's default.
            return new ReplayContainer();
        }

        @Override
        public List<String> getComponentNames() {
            return Arrays.asList("MobileLiveReplayChatComponent", "StreamLightComponent");
        }

        @Override
        public int getComponentSlot(String name) {
            // Any name other than StreamLightComponent, the replay chat included, goes to the chat
            // layout.
            return "StreamLightComponent".equals(name) ? R.id.replay_stream_light_layout : R.id.replay_chat_layout;
        }
    }
}
