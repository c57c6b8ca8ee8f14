/*
 * Robolectric tests for the extend layout module: which variant it shows, how chat input events,
 * the core's toggle and the more-icon event change it, and when it adds or removes a slide menu
 * red dot. Before each test, a subclass of the basic function core is registered so that every red
 * dot change is mirrored in the static redDots list. Rooms are opened, given the module through a
 * component event, and closed after each test.
 */
package com.yy.live.module.extend;

import android.view.View;
import android.view.ViewGroup;

import com.duowan.mobile.entlive.events.ILiveComponentClient_onAddComponent_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_showMoreIconAnim_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicfunction.uicore.BasicFunctionCoreImpl;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ExtendLayoutModuleTest {
    /**
     * This list is static because CoreFactory, not the test, creates the core instance. It is
     * cleared before each test.
     */
    static final List<String> redDots = new ArrayList<>();

    /** The slide menu's red dots, as the host's menu shows them. */
    public static class BasicFunctionCore extends BasicFunctionCoreImpl {
        @Override
        public void addSlideMenuRedDot(String key) {
            // The subclass calls through first so the module sees the normal behaviour, and the
            // list only records keys.
            super.addSlideMenuRedDot(key);
            redDots.add(key);
        }

        @Override
        public void removeSlideMenuRedDot(String key) {
            super.removeSlideMenuRedDot(key);
            redDots.remove(key);
        }
    }

    @Before
    public void cores() {
        redDots.clear();
        // The core class is registered before any room opens, so the module gets this subclass.
        CoreFactory.registerCoreClass(IBasicFunctionCore.class, BasicFunctionCore.class);
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    private static ViewGroup openWithExtendLayout() {
        // Opens room "1", asks it to add the module by the room's hashCode, and runs the main
        // looper for one second so the module's views are attached.
        LiveTemplateActivity room = LiveRooms.open("1").get();
        RxBus.getDefault().post(new ILiveComponentClient_onAddComponent_EventArgs(room.hashCode(), "ExtendLayoutModule"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ViewGroup mainLayer = (ViewGroup) ((ViewGroup) room.findViewById(R.id.layout_module_view_box)).getChildAt(0);
        // The portrait and landscape variants share one parent. That parent is the view whose
        // visibility the events switch.
        return (ViewGroup) mainLayer.findViewById(R.id.extend_layout_portrait).getParent();
    }

    @Test
    public void extendLayoutFollowsChatInputAndToggleAndPulsesTheMoreIcon() {
        ViewGroup layout = openWithExtendLayout();
        assertEquals(View.VISIBLE, layout.findViewById(R.id.extend_layout_portrait).getVisibility());
        assertEquals(View.GONE, layout.findViewById(R.id.extend_layout_landscape).getVisibility());

        RxBus.getDefault().post(new IChatEmotionClient_onChatInputSwitch_EventArgs(true));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, layout.getVisibility());
        RxBus.getDefault().post(new IChatEmotionClient_onChatInputSwitch_EventArgs(false));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, layout.getVisibility());

        // The core's toggle takes effect with no looper run, unlike the chat input events above.
        ICoreManagerBase.getCore(IExtendLayoutCore.class).toggleExtendLayout(false);
        assertEquals(View.GONE, layout.getVisibility());
        ICoreManagerBase.getCore(IExtendLayoutCore.class).toggleExtendLayout(true);
        assertEquals(View.VISIBLE, layout.getVisibility());

        View more = layout.findViewById(R.id.extend_module_icon_more_portrait);
        // The more icon shows at once. After 400 ms of looper it is invisible again at scale 1,
        // and the getGiftEffect red dot has been added.
        RxBus.getDefault().post(new IGiftUIListener_showMoreIconAnim_EventArgs());
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals(0, redDots.size());
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, more.getVisibility());
        assertEquals(1f, more.getScaleX(), 0.001f);
        assertEquals(1, redDots.size());
        assertEquals("getGiftEffect", redDots.get(0));

        // A state of false leaves the red dot in place, and true removes it.
        RxBus.getDefault().post(new IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs(false));
        assertEquals(1, redDots.size());
        RxBus.getDefault().post(new IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs(true));
        assertEquals(0, redDots.size());
    }

    /** A landscape room shows the landscape variant; an open chat input keeps the layout hidden when it appears. */
    @Test
    public void landscapeVariantAndChatInputOpenAtLoad() {
        // The landscape qualifier and an open chat input are both set before the room opens, so
        // the module must honour both when it loads.
        RuntimeEnvironment.setQualifiers("+land");
        RxBus.getDefault().post(new IChatEmotionClient_onChatInputSwitch_EventArgs(true));
        ViewGroup layout = openWithExtendLayout();
        assertEquals(View.GONE, layout.findViewById(R.id.extend_layout_portrait).getVisibility());
        assertEquals(View.VISIBLE, layout.findViewById(R.id.extend_layout_landscape).getVisibility());
        assertEquals(View.GONE, layout.getVisibility());
    }
}
