/*
 * Robolectric tests that call the "ui" JavaScript API module through ApiModules.invoke and check
 * two things: the events those calls post on RxBus and LiveRxBus, and the replies they give.
 * start() boots Host and registers a mobile-live core whose answer comes from the static
 * broadcasting flag. A test sets that flag before a call to choose the broadcaster branch. Each
 * reply is checked both as the return value of invoke and as the string handed to the callback,
 * which call collects into a list.
 */
package com.yy.jsapi;

import com.duowan.mobile.entlive.events.WebOpenDanmuInputLayoutEventArgs;
import com.duowan.mobile.entlive.events.WebOpenGiftComponentEventArgs;
import com.yy.live.module.pullperson.AnswerCardEventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.pluginunionlive.Host;
import com.yy.mobile.util.javascript.apiModule.ApiModules;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.LiveRxBus;
import com.yymobile.core.comfunctionnotice.CommonFuncNoticeEventArgs;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.mobilelive.MobileLiveCoreImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UIModuleMethodsTest {
    /**
     * The flag is static because CoreFactory is given only the Broadcasting class and builds the
     * instance itself. Changing the flag is the only way the test steers isLoginUserMobileLive.
     */
    static boolean broadcasting;

    public static class Broadcasting extends MobileLiveCoreImpl {
        @Override
        public boolean isLoginUserMobileLive() {
            return broadcasting;
        }
    }

    @Before
    public void start() {
        Host.start();
        // The core class is registered before each test so that ui calls asking whether the user
        // broadcasts reach Broadcasting.
        CoreFactory.registerCoreClass(IMobileLiveCore.class, Broadcasting.class);
    }

    private static String call(String method, String param, List<String> callbacks) {
        // Each string the module passes to its callback is appended to callbacks. The returned
        // string is the reply invoke gives directly.
        return ApiModules.invoke("ui", method, param, callbacks::add, RuntimeEnvironment.getApplication());
    }

    @Test
    public void uiMethodsPostTheirEventsAndAnswerOk() {
        List<Object> events = new ArrayList<>();
        LiveRxBus.getInstance().register(AnswerCardEventArgs.class).subscribe(events::add);
        RxBus.getDefault().register(CommonFuncNoticeEventArgs.class).subscribe(events::add);
        RxBus.getDefault().register(WebOpenGiftComponentEventArgs.class).subscribe(events::add);
        List<String> callbacks = new ArrayList<>();

        // The direct reply is bare JSON, while the first callback string carries the same JSON
        // wrapped in single quotes.
        assertEquals("{\"code\":0,\"msg\":\"ok\"}", call("setWebViewHidden", "{\"hidden\":true}", callbacks));
        assertEquals("'{\"code\":0,\"msg\":\"ok\"}'", callbacks.get(0));
        call("playCommonAnimation", "{}", callbacks);
        call("sendToPublicMarque", "{}", callbacks);
        call("sendToPublicChat", "{}", callbacks);
        call("webOpenGiftComponent", "{\"giftType\":20,\"sourcetype\":1}", callbacks);

        // The indexes rely on each call posting its event before the next call starts. The order
        // is: the answer card, the three common notices, then the gift event.
        AnswerCardEventArgs card = (AnswerCardEventArgs) events.get(0);
        assertEquals(AnswerCardEventArgs.HIDE, card.command);
        assertTrue(card.hidden);
        // playCommonAnimation, sendToPublicMarque and sendToPublicChat post notice types 6, 2 and
        // 1 in that order.
        assertEquals(6, ((CommonFuncNoticeEventArgs) events.get(1)).getType());
        assertEquals(2, ((CommonFuncNoticeEventArgs) events.get(2)).getType());
        assertEquals(1, ((CommonFuncNoticeEventArgs) events.get(3)).getType());
        WebOpenGiftComponentEventArgs gift = (WebOpenGiftComponentEventArgs) events.get(4);
        assertEquals(20, gift.getGiftType());
        // A sourcetype of 1 is expected to come out as SourceType.Turntabel, and giftType 20
        // passes through unchanged.
        assertEquals(WebOpenGiftComponentEventArgs.SourceType.Turntabel, gift.getSourceType());

        // An unparsable parameter yields a JSON reply with code -1 instead of throwing.
        assertEquals(-1, new com.google.gson.JsonParser().parse(call("sendToPublicChat", "not json", callbacks)).getAsJsonObject().get("code").getAsInt());
        // A method the ui module lacks gives an empty string.
        assertEquals("", call("noSuchMethod", "{}", callbacks));
    }

    @Test
    public void danmakuInputOpensUnlessTheUserBroadcasts() {
        List<WebOpenDanmuInputLayoutEventArgs> opened = new ArrayList<>();
        RxBus.getDefault().register(WebOpenDanmuInputLayoutEventArgs.class).subscribe(opened::add);
        List<String> callbacks = new ArrayList<>();

        broadcasting = false;
        // When the user is not broadcasting, enableSendChannelDanmaku posts one open-input event
        // that carries the placeholder.
        call("enableSendChannelDanmaku", "{\"enable\":1,\"placeholder\":\"hi\",\"countdown\":3}", callbacks);
        assertEquals(1, opened.size());
        assertEquals("hi", opened.get(0).getPlaceholder());

        broadcasting = true;
        // When the user is broadcasting, the reply is {"code":0} with no msg, and no second open
        // event is posted.
        assertEquals("{\"code\":0}", call("enableSendChannelDanmaku", "{\"enable\":1}", callbacks));
        // The toast is read only after the main looper has run its queued work.
        ShadowLooper.idleMainLooper();
        assertEquals(1, opened.size());
        assertEquals("不支持主播发布无敌弹幕", ShadowToast.getTextOfLatestToast());
    }
}
