/*
 * Robolectric tests of the live room's LiveComponent opened through LiveRooms. They cover the
 * module box, and modules added, removed, shown or hidden by short name through RxBus events
 * addressed to the activity's hashCode. They also cover the mic card on the video, the
 * gift-receiver dialog, keyboard state posts, and the BasicFunctionApi flag on resume and stop.
 * Finally they cover module load order, disposal on destroy, and the live-end layer. Before each
 * test, the mic-card and video cores are swapped for recording ones; after each test, every room
 * is closed.
 */
package com.yy.live.livetemplate;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.duowan.mobile.entlive.events.ILiveComponentClient_onAddComponent_EventArgs;
import com.duowan.mobile.entlive.events.ILiveComponentClient_onRemoveComponent_EventArgs;
import com.duowan.mobile.entlive.events.ILiveComponentClient_onSetComponentVisibility_EventArgs;
import com.duowan.mobile.entlive.events.IMicCardClient_onQueryMicCard_EventArgs;
import com.yy.live.basic.ELAbsModule;
import com.yy.live.basic.module.event.BaseModuleEvent;
import com.yy.live.basic.module.event.ModuleGoneEvent;
import com.yy.live.basic.module.event.ModuleInvisibleEvent;
import com.yy.live.basic.module.event.ModuleVisibleEvent;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onAnchorStopLiveBroad_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.ui.meidabasicvideoview.uicore.MediaVideoBasicCoreImpl;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BasicFunctionApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.miccard.IMicCardCore;
import com.yymobile.core.gift.SendGiftMicChangeEventArgs;
import com.yymobile.event.keyboard.KayBoardStateChangeEventArgs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveComponentTest {
    /**
     * The full class name by which module events and the module manager name the chest module,
     * although room events use the short name.
     */
    private static final String GRAB_CHEST = "com.yy.live.module.weekstar.WeekStarGrabChestModule";
    /**
     * The list is static because CoreFactory builds VideoCore itself, so only a static list can
     * collect what it records.
     */
    static final List<String> micCards = new ArrayList<>();

    public static class MicCardCore implements IMicCardCore {
        @Override
        public String getMicCardUrl() {
            // The same URL feeds both the portrait and the landscape argument, which is why the
            // expected record repeats it.
            return "http://card.example/1.png";
        }
    }

    public static class VideoCore extends MediaVideoBasicCoreImpl {
        @Override
        public void setMicCardUrl(String url, String landscapeUrl, ImageView.ScaleType scaleType) {
            // Each call records one "url landscapeUrl scaleType" line, so the list size counts how
            // often the room pushed a mic card.
            micCards.add(url + " " + landscapeUrl + " " + scaleType);
        }
    }

    @After
    public void closeRooms() {
        // Closing every room after each test keeps earlier rooms from receiving events posted by
        // later tests.
        LiveRooms.closeAll();
    }

    @Before
    public void recordCores() {
        // The list is cleared first because static state outlives each test.
        micCards.clear();
        CoreFactory.registerCoreClass(IMicCardCore.class, MicCardCore.class);
        CoreFactory.registerCoreClass(IMediaVideoBasicCore.class, VideoCore.class);
    }

    private static int grabChests(LiveTemplateActivity activity) {
        // Chest containers are counted only in the first child of the module box, matched by the
        // container id.
        ViewGroup mainLayer = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.layout_module_view_box)).getChildAt(0);
        int count = 0;
        for (int i = 0; i < mainLayer.getChildCount(); i++) {
            if (mainLayer.getChildAt(i).getId() == R.id.weekstar_grab_chest_container_layout__module) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void roomMountsTheModuleBoxAndAddsOrRemovesModulesByName() {
        LiveTemplateActivity activity = LiveRooms.open("1").get();
        ViewGroup box = activity.findViewById(R.id.layout_module_view_box);
        assertNotNull(box);
        // The opened room's module box holds four layers.
        assertEquals(4, box.getChildCount());

        // Room events are addressed by the activity's hashCode. context + 1 therefore names no
        // open room, and that add changes nothing.
        int context = activity.hashCode();
        RxBus.getDefault().post(new ILiveComponentClient_onAddComponent_EventArgs(context + 1, "WeekStarGrabChestModule"));
        assertEquals(0, grabChests(activity));
        RxBus.getDefault().post(new ILiveComponentClient_onAddComponent_EventArgs(context, "WeekStarGrabChestModule"));
        assertEquals(1, grabChests(activity));
        // A second add of a module already present leaves the count at one.
        RxBus.getDefault().post(new ILiveComponentClient_onAddComponent_EventArgs(context, "WeekStarGrabChestModule"));
        assertEquals(1, grabChests(activity));

        RxBus.getDefault().post(new ILiveComponentClient_onRemoveComponent_EventArgs(context, "WeekStarGrabChestModule"));
        RxBus.getDefault().post(new ILiveComponentClient_onAddComponent_EventArgs(context, "WeekStarGrabChestModule"));
        // After a remove followed by a fresh add, the main layer is expected to hold two chest
        // containers.
        assertEquals(2, grabChests(activity));
    }

    @Test
    public void visibilityCodesBecomeModuleEventsForTheNamedModule() {
        List<BaseModuleEvent> events = new ArrayList<>();
        PluginBus.INSTANCE.get().register(BaseModuleEvent.class).subscribe(events::add);
        LiveTemplateActivity activity = LiveRooms.open("1").get();
        int context = activity.hashCode();
        // Codes 0, 1 and 2 become visible, invisible and gone events; code 3 is expected to post
        // nothing. The unknown module after the loop also posts nothing, so five posts give three
        // events.
        for (int visibility = 0; visibility <= 3; visibility++) {
            RxBus.getDefault().post(new ILiveComponentClient_onSetComponentVisibility_EventArgs(context, "WeekStarGrabChestModule", visibility));
        }
        RxBus.getDefault().post(new ILiveComponentClient_onSetComponentVisibility_EventArgs(context, "NoSuchModule", 0));

        assertEquals(3, events.size());
        assertTrue(events.get(0) instanceof ModuleVisibleEvent);
        assertTrue(events.get(1) instanceof ModuleInvisibleEvent);
        assertTrue(events.get(2) instanceof ModuleGoneEvent);
        // Although the room event names the module by its short name, the target carries the
        // component's and the module's full class names.
        BaseModuleEvent.TargetModuleIdentification target = events.get(0).getTargets().get(0);
        assertEquals("com.yy.live.livetemplate.LiveComponent", target.getComponent());
        assertEquals(GRAB_CHEST, target.getModule());
    }

    @Test
    public void micCardGoesOnTheVideoAtCreateAndOnQueryWhileInTheChannel() {
        LiveRooms.open("1");
        // Opening the room pushes one mic card at create, scaled FIT_CENTER.
        assertEquals(1, micCards.size());
        assertEquals("http://card.example/1.png http://card.example/1.png FIT_CENTER", micCards.get(0));

        PluginBus.INSTANCE.get().post(new IMicCardClient_onQueryMicCard_EventArgs());
        // A query while still in the channel pushes a second card. After leaveChannel, the same
        // query leaves the count at two.
        assertEquals(2, micCards.size());
        ICoreManagerBase.getChannelLinkCore().leaveChannel();
        PluginBus.INSTANCE.get().post(new IMicCardClient_onQueryMicCard_EventArgs());
        assertEquals(2, micCards.size());
    }

    @Test
    public void giftReceiverChangeShowsAnOkDialog() {
        LiveRooms.open("1");
        PluginBus.INSTANCE.get().post(new SendGiftMicChangeEventArgs());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A SendGiftMicChangeEventArgs alone is enough to bring up a showing dialog with this
        // message.
        assertTrue(dialog.isShowing());
        assertEquals("送礼对象发生改变，请确认\n是否为当前用户送礼", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void keyboardOpeningAndClosingIsPosted() {
        List<Boolean> states = new ArrayList<>();
        RxBus.getDefault().register(KayBoardStateChangeEventArgs.class).subscribe(e -> states.add(e.isShow()));
        LiveTemplateActivity activity = LiveRooms.open("1").get();
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth();
        int height = decor.getHeight();

        // A global layout after the decor's height grows from height to twice height is expected
        // to post true. The layout that restores height posts false.
        decor.layout(0, 0, width, height * 2);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        decor.layout(0, 0, width, height);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals("[true, false]", states.toString());
    }

    @Test
    public void resumeAndStopTellBasicFunctionsWhetherTheUserIsInTheLiveComponent() {
        List<Boolean> inLiveComponent = new ArrayList<>();
        // The BasicFunctionApi is registered as a lambda, so each call records the boolean it
        // receives.
        CoreApiManager.getInstance().registerApi(BasicFunctionApi.class, inLiveComponent::add);
        ActivityController<LiveTemplateActivity> room = LiveRooms.open("1");
        // Resuming the room reports true.
        assertEquals("[true]", inLiveComponent.toString());
        room.pause().stop();
        // Pausing and stopping the room reports false.
        assertEquals("[true, false]", inLiveComponent.toString());
    }

    /** The modules that the room's module manager holds, in its order. */
    @SuppressWarnings("unchecked")
    private static Map<String, ELAbsModule> modules(LiveComponentPresenter presenter) throws ReflectiveOperationException {
        // The private fields are reached by name: mELModulesManager on the presenter, then
        // mElAbsModules on the manager. Renaming either field breaks this helper.
        Field manager = LiveComponentPresenter.class.getDeclaredField("mELModulesManager");
        manager.setAccessible(true);
        Object modulesManager = manager.get(presenter);
        Field modules = modulesManager.getClass().getDeclaredField("mElAbsModules");
        modules.setAccessible(true);
        // The result is a copy that keeps the manager's iteration order. A later call sees the
        // manager's state at that time, which the destroy check relies on.
        return new LinkedHashMap<>((Map<String, ELAbsModule>) modules.get(modulesManager));
    }

    @Test
    public void roomLoadsTheFactorysModulesInOrderAndLeavingDisposesThem() throws ReflectiveOperationException {
        ActivityController<LiveTemplateActivity> room = LiveRooms.open("1");
        LiveComponentPresenter presenter = RoomViews.liveComponent(room.get().getSupportFragmentManager()).getPresenter();
        Map<String, ELAbsModule> modules = modules(presenter);
        // The generated factory's key order for LiveComponent is the expected load order; it holds
        // 28 modules.
        List<String> factoryOrder = new ArrayList<>(LiveComponent$$ELModulesFactory.createModules("com.yy.live.livetemplate.LiveComponent").keySet());
        assertEquals(28, factoryOrder.size());
        assertEquals(factoryOrder, new ArrayList<>(modules.keySet()));
        for (Map.Entry<String, ELAbsModule> module : modules.entrySet()) {
            // Each module is stored under its own class name.
            assertEquals(module.getKey(), module.getValue().getClass().getName());
        }
        assertNotNull(room.get().findViewById(R.id.live_close_loop_layout));

        room.pause().stop().destroy();
        // Destroying the room empties the manager, and the live-end layout leaves the view tree.
        assertTrue(modules(presenter).isEmpty());
        assertNull(room.get().findViewById(R.id.live_close_loop_layout));
    }

    @Test
    public void whenTheLiveEndsTheRoomSaysSoAndOffersTheWayOut() {
        LiveTemplateActivity activity = LiveRooms.open("1").get();
        View liveEnd = activity.findViewById(R.id.live_close_loop_layout);
        assertFalse(RoomViews.shown(liveEnd));

        // The anchor's stop-broadcast event shows the live-end layer, and a successful channel
        // join hides it again.
        RxBus.getDefault().post(new IMobileLiveClient_onAnchorStopLiveBroad_EventArgs());
        assertTrue(RoomViews.shown(liveEnd));
        RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(new ChannelInfo()));
        assertFalse(RoomViews.shown(liveEnd));

        RxBus.getDefault().post(new IMobileLiveClient_onAnchorStopLiveBroad_EventArgs());
        // With the layer shown again, its leave button finishes the activity.
        activity.findViewById(R.id.live_close_loop_leave).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void oneModuleIsShownHiddenOrRemovedWhileTheOthersStay() throws ReflectiveOperationException {
        LiveTemplateActivity activity = LiveRooms.open("1").get();
        int context = activity.hashCode();
        android.support.v4.app.Fragment mall = RoomViews.liveComponent(activity.getSupportFragmentManager())
                .getChildFragmentManager().findFragmentByTag("NobleMall");
        // The NobleMall fragment starts hidden. Visibility code 0 shows it and code 1 hides it
        // again.
        assertTrue(mall.isHidden());
        RxBus.getDefault().post(new ILiveComponentClient_onSetComponentVisibility_EventArgs(context, "NobleMall", 0));
        assertFalse(mall.isHidden());
        RxBus.getDefault().post(new ILiveComponentClient_onSetComponentVisibility_EventArgs(context, "NobleMall", 1));
        assertTrue(mall.isHidden());

        RxBus.getDefault().post(new ILiveComponentClient_onRemoveComponent_EventArgs(context, "NobleMall"));
        Map<String, ELAbsModule> modules = modules(RoomViews.liveComponent(activity.getSupportFragmentManager()).getPresenter());
        // Removing NobleMall drops its module from 28 to 27 and takes its fragment out. The
        // live-end layout, and with it the rest of the room, stays.
        assertEquals(27, modules.size());
        assertFalse(modules.containsKey("com.yy.live.module.noblemall.NobleMall"));
        assertTrue(mall.isRemoving() || !mall.isAdded());
        assertNotNull(activity.findViewById(R.id.live_close_loop_layout));
    }
}
