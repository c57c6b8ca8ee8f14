package com.yy.mobile.plugin.pluginunionlive;

import android.content.Intent;

import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.event.EntLiveGetCoreEvent;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.cavalier.ICavalierCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LiveCoresStartTest {
    static int reported;

    public static class ReportingCavalierCore implements ICavalierCore {
        @Override
        public void reportDeviceId() {
            reported++;
        }
    }

    @Test
    public void startBuildsEveryLiveCoreFourSecondsLaterAndOnlyOnce() {
        int registered = LiveCores.registerAll();
        CoreFactory.registerCoreClass(ICavalierCore.class, ReportingCavalierCore.class);
        List<EntLiveGetCoreEvent> events = new ArrayList<>();
        RxBus.getDefault().register(EntLiveGetCoreEvent.class).subscribe(events::add);

        new PluginEntryPoint().initialize();
        ShadowLooper.idleMainLooper(3999, MILLISECONDS);
        assertEquals(0, LiveCores.built);
        assertEquals(0, events.size());

        ShadowLooper.idleMainLooper(1, MILLISECONDS);
        assertEquals(registered, LiveCores.built);
        assertEquals(1, reported);
        assertEquals(1, events.size());

        new PluginEntryPoint().mainEntry(RuntimeEnvironment.getApplication(), new Intent("ENT_GET_CORE"));
        assertEquals(1, reported);
        assertEquals(1, events.size());
    }
}
