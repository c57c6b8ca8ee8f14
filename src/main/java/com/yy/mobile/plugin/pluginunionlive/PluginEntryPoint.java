/*
 * Sets the plug-in up inside the host and answers the host's launch intents. initialize registers
 * the plug-in's event bus, core classes, APIs, deep-link routes and JS methods once per process,
 * then starts the plug-in centre and EntLiveCoreManager. mainEntry maps an intent's action onto a
 * core call, a plug-in-update result or one of three activities. Both are instance methods but
 * share only static state, so any instance may be used.
 */
package com.yy.mobile.plugin.pluginunionlive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.jsapi.UIModuleMethods;
import com.yy.live.module.extend.ExtendLayoutCoreImpl;
import com.yy.live.module.extend.IExtendLayoutCore;
import com.yy.live.module.pk.PkCoreImpl;
import com.yy.live.module.reactnativeAction.RnFragmentCoreImpl;
import com.yy.live.module.vote.core.IVoteCore;
import com.yy.live.module.vote.core.VoteCoreImpl;
import com.yy.mobile.core.INewPkActivitiesCore;
import com.yy.mobile.core.INewPkActivitiesCoreImpl;
import com.yy.mobile.liveapi.ChannelLinkApi;
import com.yy.mobile.liveapi.GetComponentApi;
import com.yy.mobile.liveapi.LiveTemplateConfigApi;
import com.yy.mobile.liveapi.ScreenRotationApi;
import com.yy.mobile.liveapi.gift.IGiftServiceApi;
import com.yy.mobile.liveapi.mic.IMicApi;
import com.yy.mobile.liveapi.noble.EntIdentityApi;
import com.yy.mobile.liveapi.pk.IPkCore;
import com.yy.mobile.liveapi.plugins.IPluginRenderApi;
import com.yy.mobile.liveapi.revenue.IRevenueActApi;
import com.yy.mobile.liveapi.user.PersonalInfoCardShowApi;
import com.yy.mobile.ui.gift.core.GiftUICoreImpl;
import com.yy.mobile.ui.gift.core.IGiftUICore;
import com.yy.mobile.ui.meidabasicvideoview.IMediaAuxiliaryVideoViewFrameCore;
import com.yy.mobile.ui.meidabasicvideoview.MediaAuxiliaryVideoViewFrameCoreImpl;
import com.yy.mobile.ui.plugincenter.PluginCenterController;
import com.yy.mobile.ui.plugincenter.PluginCenterLoader;
import com.yy.mobile.ui.plugincenter.PluginPropertyFactory;
import com.yy.mobile.ui.plugincenter.authority.PluginCenterManager;
import com.yy.mobile.ui.utils.rest.ChannelApiList;
import com.yy.mobile.ui.utils.rest.LikeLampApiList;
import com.yy.mobile.ui.utils.rest.MobileLiveApiList;
import com.yy.mobile.ui.utils.rest.SlideFunctionsApiList;
import com.yy.mobile.ui.utils.rest.TurnTableApiList;
import com.yy.mobile.ui.utils.rest.base.RestApiRouter;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.util.javascript.apiModule.ApiModules;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.yyapi.ChannelLinkApiImpl;
import com.yy.mobile.yyapi.EntIdentityApiImpl;
import com.yy.mobile.yyapi.GetComponentApiImpl;
import com.yy.mobile.yyapi.GiftServiceApiImpl;
import com.yy.mobile.yyapi.LiveTemplateConfigApiImpl;
import com.yy.mobile.yyapi.MicApiImpl;
import com.yy.mobile.yyapi.PersonalInfoCardShowApiImpl;
import com.yy.mobile.yyapi.PluginRenderApiImpl;
import com.yy.mobile.yyapi.RevenueActApiImpl;
import com.yy.mobile.yyapi.ScreenRotationApiImpl;
import com.yy.mobile.ui.mobilelive.MobileLiveLeaveActivity;
import com.yy.mobile.ui.mobilelive.MobileLiveReplayActivity;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.rn.IRnFragmentCore;

/**
 * The plug-in's entry: the app that loads the plug-in calls {@link #initialize()} once it has
 * loaded it, then {@link #mainEntry(Context, Intent)} with each launch action of
 * {@link BuildConfig#LAUNCH_MODE} that it sends.
 */
public class PluginEntryPoint {
    private static final String TAG = "PluginEntryPoint";
    /**
     * Set under the class lock before any registration runs, so exactly one call per process gets
     * past the check; the flag is never cleared.
     */
    private static boolean sInitialized = false;
    /** The plug-in centre's lifecycle for the process. */
    private static PluginCenterController sPluginCenterController;
    private static PluginCenterLoader sPluginCenterLoader;

    /**
     * Starts the plug-in's services; only the first call in a process does anything.
     */
    public void initialize() {
        // Only the check and the set are locked; the registration below runs outside the lock.
        synchronized (PluginEntryPoint.class) {
            if (sInitialized) {
                return;
            }
            sInitialized = true;
        }
        MLog.info(TAG, "initialize");
        // the plug-in's bus, before anything binds to it
        EventApi.registerPluginBus("plugin_" + BuildConfig.PLUGIN_NAME, PluginBus.INSTANCE.get());
        registerCores();
        registerApis();
        registerRestApis();
        // Exposes UIModuleMethods' methods to the JS API registry under the module name ui.
        ApiModules.register("ui", new UIModuleMethods().getMethods());
        PluginPropertyFactory.getInstance().initDefault();
        // The plug-in centre's controller and loader are created once here and kept in static
        // fields for the life of the process.
        sPluginCenterController = new PluginCenterController();
        sPluginCenterLoader = new PluginCenterLoader();
        EntLiveCoreManager.init();
        new DelayTaskImplLive().init();
    }

    /**
     * The plug-in's cores (the @DartsRegister ones, and the room's gift UI core) in the host's core registry.
     */
    private static void registerCores() {
        // Each call maps an interface to its implementation class; IVoteCore lookups, for example,
        // reach VoteCoreImpl.
        CoreFactory.registerCoreClass(IPkCore.class, PkCoreImpl.class);
        CoreFactory.registerCoreClass(IExtendLayoutCore.class, ExtendLayoutCoreImpl.class);
        CoreFactory.registerCoreClass(IRnFragmentCore.class, RnFragmentCoreImpl.class);
        CoreFactory.registerCoreClass(INewPkActivitiesCore.class, INewPkActivitiesCoreImpl.class);
        CoreFactory.registerCoreClass(IVoteCore.class, VoteCoreImpl.class);
        CoreFactory.registerCoreClass(IGiftUICore.class, GiftUICoreImpl.class);
        CoreFactory.registerCoreClass(IMediaAuxiliaryVideoViewFrameCore.class, MediaAuxiliaryVideoViewFrameCoreImpl.class);
    }

    /**
     * The APIs that the plug-in offers, under their base classes in the host's API registry.
     */
    private static void registerApis() {
        // Each API is a single instance created here and registered under its interface.
        CoreApiManager apis = CoreApiManager.getInstance();
        apis.registerApi(ChannelLinkApi.class, new ChannelLinkApiImpl());
        apis.registerApi(EntIdentityApi.class, new EntIdentityApiImpl());
        apis.registerApi(GetComponentApi.class, new GetComponentApiImpl());
        apis.registerApi(IGiftServiceApi.class, new GiftServiceApiImpl());
        apis.registerApi(LiveTemplateConfigApi.class, new LiveTemplateConfigApiImpl());
        apis.registerApi(IMicApi.class, new MicApiImpl());
        apis.registerApi(PersonalInfoCardShowApi.class, new PersonalInfoCardShowApiImpl());
        apis.registerApi(IPluginRenderApi.class, new PluginRenderApiImpl());
        apis.registerApi(IRevenueActApi.class, new RevenueActApiImpl());
        apis.registerApi(ScreenRotationApi.class, new ScreenRotationApiImpl());
    }

    /**
     * The plug-in's yyapi:// routes in the host's deep-link router.
     */
    private static void registerRestApis() {
        RestApiRouter.register(new ChannelApiList());
        RestApiRouter.register(new MobileLiveApiList());
        RestApiRouter.register(new TurnTableApiList());
        RestApiRouter.register(new LikeLampApiList());
        RestApiRouter.register(new SlideFunctionsApiList());
    }

    /**
     * Answers a launch action; false when it is not one that this plug-in answers.
     */
    public boolean mainEntry(Context context, Intent intent) {
        // Each action is compared as constant.equals(action), so a null action matches none of
        // them and the method returns false.
        String action = intent.getAction();
        MLog.info(TAG, "mainEntry %s", action);
        if ("ENT_GET_CORE".equals(action)) {
            // Only triggers EntLiveCoreManager.getCore(); the caller gets true back, not the core.
            EntLiveCoreManager.getCore();
            return true;
        }
        if ("PLUGINCNETER_PAYLOAD_INFO".equals(action)) {
            // the host's plug-in update finished; "success" tells how
            PluginCenterManager.INSTANCE.onFinish(intent.getBooleanExtra("success", false));
            return true;
        }
        if ("START_ACTION_LIVE_ROOM".equals(action)) {
            // the room's channel_sid, channel_ssid and channel_templateId go on to the room
            startPage(context, intent, LiveTemplateActivity.class);
            return true;
        }
        if ("START_ACTION_MOBILE_LIVE".equals(action)) {
            // a phone broadcast ended: its summary page, with MobileLiveLeaveActivity.getBundle's extras
            startPage(context, intent, MobileLiveLeaveActivity.class);
            return true;
        }
        if ("START_ACTION_REPLAY".equals(action)) {
            // a replay: its segments (param_video_url), id, picture and anchor go on to the replay page
            startPage(context, intent, MobileLiveReplayActivity.class);
            return true;
        }
        // false tells the caller that this plug-in does not handle the action.
        return false;
    }

    private static void startPage(Context context, Intent intent, Class<?> page) {
        // The new intent targets the page inside the plug-in and carries all of the launch
        // intent's extras, but not its action or flags.
        Intent start = new Intent(context, page);
        if (intent.getExtras() != null) {
            start.putExtras(intent.getExtras());
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
        // context, such as an application context.
        if (!(context instanceof Activity)) {
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(start);
    }
}
