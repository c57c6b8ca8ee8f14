/*
 * Tests cover the plug-in centre of a live room: the plug-in list dialog, the operator authority
 * dialog, plug-in views placed by priority, and plug-ins started and closed by server and account
 * events. Each test registers any core subclass it needs through CoreFactory before opening a room
 * with LiveRooms.open. It then posts events on RxBus or LiveRxBus, idles the main looper where
 * handlers post work, and checks views, requests from EntService.getSent or actions recorded by
 * Small.getStartedActions. Served and Operators replace the core with preset data, and @After
 * closes every room.
 */
package com.yy.mobile.ui.plugincenter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.ILiveComponentClient_onAddComponent_EventArgs;
import com.duowan.mobile.entlive.events.IPluginCenterClient_addPluginView_EventArgs;
import com.yy.android.small.Small;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_getOwUserSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_pluginCenterViewShow_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_removePluginView_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_refreshUI_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.plugincenter.authority.AuthorityController;
import com.yy.mobile.ui.plugincenter.component.PluginCenterComponent;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.LiveRxBus;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.micinfo.MicTopInfo;
import com.yymobile.core.ent.EntService;
import com.yymobile.core.plugincenter.IPluginCenterCore;
import com.yymobile.core.plugincenter.PluginCenterCoreImpl;
import com.yymobile.core.plugincenter.PluginCenterProtocol;
import com.yymobile.core.plugincenter.PluginInfo;
import com.yymobile.core.pluginsconfig.IPluginPropertyCore;
import com.yymobile.core.pluginsconfig.PluginPropertyKey;
import com.yymobile.liveapi.plugincenter.PluginCenterApi;
import com.yymobile.liveapi.plugincenter.PluginViewParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PluginCenterTest {
    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    /**
     * A list entry whose taskId and pluginId come back as intent extras when it is clicked.
     */
    private static PluginInfo.Plug plug(long taskId, String pluginId, String name) {
        PluginInfo.Plug plug = new PluginInfo.Plug();
        plug.taskId = taskId;
        plug.pluginId = pluginId;
        plug.name = name;
        return plug;
    }

    /**
     * The newest action started through Small; this throws if none has been started.
     */
    private static Intent lastAction() {
        List<Intent> actions = Small.getStartedActions();
        return actions.get(actions.size() - 1);
    }

    /** The plug-in centre core as the server has filled it. */
    public static class Served extends PluginCenterCoreImpl {
        /**
         * Null until a test fills it; getPluginInfo returns whatever is stored here, so the dialog
         * shows what the test put in.
         */
        PluginInfo info;
        /**
         * Records each requested template id instead of querying the server, so the test can check
         * which id the dialog asked for.
         */
        final List<Long> queried = new ArrayList<>();

        @Override
        public PluginInfo getPluginInfo() {
            return info;
        }

        @Override
        public void queryPluginInfo(long templateId) {
            queried.add(templateId);
        }
    }

    @Test
    public void dialogListsThePluginsAndStartsTheOneSelected() {
        // Registering before getCore makes getCore return a Served instance, the same one the
        // dialog reads later in this test.
        CoreFactory.registerCoreClass(IPluginCenterCore.class, Served.class);
        Served core = (Served) ICoreManagerBase.getCore(IPluginCenterCore.class);
        LiveTemplateActivity activity = LiveRooms.open("1").get();
        // Built as a non-operator for template 9, which is why the authority view is expected to
        // stay hidden.
        PluginCenterComponent dialog = PluginCenterComponent.Builder.create().setIsOw(false).setTemplateId(9).build(null);
        dialog.show(activity);
        ShadowLooper.idleMainLooper();
        View view = dialog.getView();
        // Right after showing, the loading view is visible and exactly one query has gone out, for
        // template 9.
        assertEquals(View.VISIBLE, view.findViewById(R.id.entlive_plugincenter_view_loading).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.entlive_plugincenter_authority).getVisibility());
        assertEquals(Arrays.asList(9L), core.queried);

        // The info is filled only now and the refresh event makes the dialog read it again, giving
        // two rows and hiding the loading view.
        core.info = new PluginInfo();
        core.info.plugs.addAll(Arrays.asList(plug(101, "33", "PK"), plug(7, "7", "Roll")));
        RxBus.getDefault().post(new IPluginCenterClient_refreshUI_EventArgs());
        ShadowLooper.idleMainLooper();
        RecyclerView list = view.findViewById(R.id.entlive_plugincenter_recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, view.findViewById(R.id.entlive_plugincenter_view_loading).getVisibility());
        // Rows exist only after measure and layout; clicking row 1 (Roll, task 7) starts the play
        // action with task id 7 and plugin id "7".
        list.measure(0, 0);
        list.layout(0, 0, 600, 600);
        list.getChildAt(1).performClick();
        assertEquals("MULTIPLE_LIVE_PLUGIN_PLAY_ACTION", lastAction().getAction());
        assertEquals(7L, lastAction().getLongExtra("taskId", 0));
        assertEquals("7", lastAction().getStringExtra("pluginId"));
    }

    /** Operators 1 and 2, and users on the mic queue. */
    public static class Operators extends PluginCenterCoreImpl {
        /**
         * Seeds uids 1 and 2 both as user infos and as operator ids, so the operator list opens
         * with two rows named op1 and op2.
         */
        public Operators() {
            for (long uid = 1; uid <= 2; uid++) {
                PluginInfo.AuthorityInfo info = new PluginInfo.AuthorityInfo();
                info.uid = uid;
                info.nick = "op" + uid;
                getUserInfos().put(uid, info);
                getOwUserIds().add(uid);
            }
        }
    }

    @Test
    public void operatorsAreDeletedAndAddedFromTheMicQueue() {
        CoreFactory.registerCoreClass(IPluginCenterCore.class, Operators.class);
        LiveTemplateActivity activity = LiveRooms.open("1").get();
        AuthorityController.isShow = true;
        new AuthorityController().show(activity.getSupportFragmentManager(), "AuthorityController");
        ShadowLooper.idleMainLooper();
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("AuthorityController").getView();
        // Both tabs contain a list with the same id, so each one is found through a sibling: the
        // operator list beside tv_add_now, and the candidate list inside relate_add_authority.
        ListView owList = (ListView) ((ViewGroup) dialog.findViewById(R.id.tv_add_now).getParent()).findViewById(R.id.lv_mic_user_list);
        Button edit = ((ViewGroup) owList.getParent()).findViewById(R.id.btn_authority_ok);
        assertEquals("编辑", edit.getText().toString());
        assertEquals(2, owList.getAdapter().getCount());

        // In edit mode every select flag starts at 0; marking uid 1 and pressing delete sends a
        // SetOwUsersReq listing the operators that remain, here only 2.
        edit.performClick();
        PluginInfo.AuthorityInfo first = ICoreManagerBase.getCore(IPluginCenterCore.class).getUserInfos().get(1L);
        assertEquals(0, first.select);
        first.select = 1;
        ((ViewGroup) owList.getParent()).findViewById(R.id.btn_authority_delete).performClick();
        PluginCenterProtocol.SetOwUsersReq set = (PluginCenterProtocol.SetOwUsersReq) EntService.getSent().get(EntService.getSent().size() - 1);
        assertEquals(Arrays.asList(2L), set.uids);

        // The server's success is simulated by removing uid 1 from the core and posting the
        // success event, after which the list shows one row.
        ICoreManagerBase.getCore(IPluginCenterCore.class).getOwUserIds().remove(1L);
        RxBus.getDefault().post(new IPluginCenterClient_getOwUserSuccess_EventArgs());
        assertEquals(1, owList.getAdapter().getCount());

        MicTopInfo mic = new MicTopInfo();
        mic.uid = 30;
        mic.nick = "guest";
        // A top-mic result with uid 30 opens the add tab with that one candidate, and the core
        // holds an info entry for uid 30 afterwards.
        RxBus.getDefault().post(new IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs(Arrays.asList(mic)));
        ViewGroup addTab = (ViewGroup) dialog.findViewById(R.id.relate_add_authority);
        assertEquals(View.VISIBLE, addTab.getVisibility());
        ListView candidates = addTab.findViewById(R.id.lv_mic_user_list);
        assertEquals(1, candidates.getAdapter().getCount());
        ICoreManagerBase.getCore(IPluginCenterCore.class).getUserInfos().get(30L).select = 1;
        // Confirming sends the selected candidate followed by the existing operators, giving 30
        // then 2.
        addTab.findViewById(R.id.btn_authority_ok).performClick();
        set = (PluginCenterProtocol.SetOwUsersReq) EntService.getSent().get(EntService.getSent().size() - 1);
        assertEquals(Arrays.asList(30L, 2L), set.uids);
    }

    /**
     * Portrait asks for width 100 and top margin 20; landscape points at the same object, so both
     * orientations get the same values.
     */
    private static PluginViewParams params() {
        PluginViewParams params = new PluginViewParams();
        params.porrait = new PluginViewParams.ViewParamsconfig();
        params.porrait.width = 100;
        params.porrait.topMargin = 20;
        params.porrait.alginParentTop = true;
        params.lanscape = params.porrait;
        return params;
    }

    @Test
    public void pluginViewsShowTheLowestPriorityNumberAndClearOnJoin() {
        LiveTemplateActivity activity = LiveRooms.open("1").get();
        // Posting with the activity's hashCode adds PluginCenterModule to this room only.
        RxBus.getDefault().post(new ILiveComponentClient_onAddComponent_EventArgs(activity.hashCode(), "PluginCenterModule"));
        List<Boolean> shown = new ArrayList<>();
        RxBus.getDefault().register(IPluginCenterClient_pluginCenterViewShow_EventArgs.class).subscribe(e -> shown.add(e.isShow()));
        View a = new View(activity);
        View b = new View(activity);
        // View a has priority 5 and b has 2; the lower number is shown and the other is kept
        // invisible.
        RxBus.getDefault().post(new IPluginCenterClient_addPluginView_EventArgs("a", 5, a, params()));
        RxBus.getDefault().post(new IPluginCenterClient_addPluginView_EventArgs("b", 2, b, params()));
        assertEquals(View.INVISIBLE, a.getVisibility());
        assertEquals(View.VISIBLE, b.getVisibility());
        assertEquals(100, b.getLayoutParams().width);
        assertEquals(20, ((ViewGroup.MarginLayoutParams) b.getLayoutParams()).topMargin);

        // Removing b detaches it and shows a; joining a channel detaches every remaining view, and
        // the show events read true then false.
        RxBus.getDefault().post(new IPluginCenterClient_removePluginView_EventArgs("b"));
        assertEquals(View.VISIBLE, a.getVisibility());
        assertNull(b.getParent());
        RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(new ChannelInfo()));
        assertNull(a.getParent());
        assertEquals(Arrays.asList(true, false), shown);
    }

    @Test
    public void pluginsStartOnOpenAndUpdateAndCloseOnKickOff() {
        List<Long> closed = new ArrayList<>();
        // The stub records which plug-in ids are closed so the kick-off result can be checked.
        CoreApiManager.getInstance().registerApi(PluginCenterApi.class, new PluginCenterApi() {
            @Override
            public void closePlugin(long pluginId) {
                closed.add(pluginId);
            }

            @Override
            public void closePluginByAndroidId(String androidId) {
            }
        });
        LiveRooms.open("1");
        // Opening the room sets the revenue marquee speed config to 3.5f.
        assertEquals(3.5f, ICoreManagerBase.getCore(IPluginPropertyCore.class).getCustomerConfig(PluginPropertyKey.RevenueMarqueSpeed.getKey(), null));

        // An open response on LiveRxBus starts the plug-in with task 101; its pluginId "33" is
        // what later closes as 33.
        PluginCenterProtocol.PluginOpenRsp open = new PluginCenterProtocol.PluginOpenRsp();
        open.taskId = 101;
        open.pluginId = "33";
        LiveRxBus.getInstance().post(open);
        ShadowLooper.idleMainLooper();
        assertEquals(101L, lastAction().getLongExtra("taskId", 0));
        int started = Small.getStartedActions().size();

        // A payload intent with success true makes the entry point start exactly one more action.
        new com.yy.mobile.plugin.pluginunionlive.PluginEntryPoint().mainEntry(activityContext(),
                new Intent("PLUGINCNETER_PAYLOAD_INFO").putExtra("success", true));
        ShadowLooper.idleMainLooper();
        assertEquals(started + 1, Small.getStartedActions().size());

        // Kicking the account off closes the plug-in that was opened above, 33, and no other.
        RxBus.getDefault().post(new IAuthClient_onKickOff_EventArgs(new byte[0], 1));
        assertEquals(Arrays.asList(33L), closed);
    }

    private static android.content.Context activityContext() {
        // The application context is what mainEntry receives here, not an activity.
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
