/*
 * Checks that adding the roll-game module through an RxBus add-component event does two things. It
 * makes the plugin render API give plugin "7" a parent view group, and it puts the game view last
 * in the main layer. Later visibility events for the module then show or hide that view.
 */
package com.yy.live.module.rollgame;

import android.view.View;
import android.view.ViewGroup;

import com.duowan.mobile.entlive.events.ILiveComponentClient_onAddComponent_EventArgs;
import com.duowan.mobile.entlive.events.ILiveComponentClient_onSetComponentVisibility_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.plugins.IPluginRenderApi;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.yyapi.PluginRenderApiImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RollgameModuleTest {
    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    /** The roll game's view is there for the game plug-in (as a guest's) and follows the module's visibility. */
    @Test
    public void rollGameRegistersAsGuestControllerAndFollowsVisibility() {
        LiveTemplateActivity room = LiveRooms.open("1").get();
        // Component events address this room by the activity's hashCode.
        int context = room.hashCode();
        // Casting through Object lets the API be cast to PluginRenderApiImpl whatever the declared
        // type.
        PluginRenderApiImpl render = (PluginRenderApiImpl) (Object) CoreApiManager.getInstance().getApi(IPluginRenderApi.class);
        // Before the module is added the request returns -1; afterwards it returns 0.
        assertEquals(-1, render.requestParentViewGroup("7", 0));

        RxBus.getDefault().post(new ILiveComponentClient_onAddComponent_EventArgs(context, "RollgameModule"));
        assertEquals(0, render.requestParentViewGroup("7", 0));
        // The main layer is the first child of the module view box. The game is taken as its last
        // child, the view added most recently.
        ViewGroup mainLayer = (ViewGroup) ((ViewGroup) room.findViewById(R.id.layout_module_view_box)).getChildAt(0);
        View game = mainLayer.getChildAt(mainLayer.getChildCount() - 1);

        // Visibility value 1 sets the view GONE and 0 sets it VISIBLE.
        RxBus.getDefault().post(new ILiveComponentClient_onSetComponentVisibility_EventArgs(context, "RollgameModule", 1));
        assertEquals(View.GONE, game.getVisibility());
        RxBus.getDefault().post(new ILiveComponentClient_onSetComponentVisibility_EventArgs(context, "RollgameModule", 0));
        assertEquals(View.VISIBLE, game.getVisibility());
    }
}
