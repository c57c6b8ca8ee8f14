/*
 * Checks the timing and once-only rule of the live-core start. After initialize, nothing is built
 * and no EntLiveGetCoreEvent is posted until the main looper has idled 4000 ms. At that point all
 * five cores are built in order, the device id is reported once and one event is posted. A later
 * mainEntry call with the ENT_GET_CORE intent builds, reports and posts nothing more.
 */
package com.yy.mobile.plugin.pluginunionlive;

import android.content.Intent;

import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.event.EntLiveGetCoreEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LiveCoresStartTest {
    @Test
    public void startBuildsTheLiveCoresFourSecondsLaterAndOnlyOnce() {
        LiveCores.registerAll();
        List<EntLiveGetCoreEvent> events = new ArrayList<>();
        // Subscribed before initialize(), so the event posted by the delayed core build is
        // captured.
        RxBus.getDefault().register(EntLiveGetCoreEvent.class).subscribe(events::add);

        new PluginEntryPoint().initialize();
        // 3999 ms is one short of the delay; together with the 1 ms step below, this pins the
        // delay at exactly 4000 ms.
        ShadowLooper.idleMainLooper(3999, MILLISECONDS);
        assertEquals(0, LiveCores.built.size());
        assertEquals(0, events.size());

        ShadowLooper.idleMainLooper(1, MILLISECONDS);
        assertEquals(Arrays.asList("cavalier", "bench", "gift", "anchorLunMaiAuth", "mobileLiveReplay"), LiveCores.built);
        assertEquals(1, LiveCores.reported);
        assertEquals(1, events.size());

        // Even a fresh PluginEntryPoint instance adds no cores, report or event once the cores
        // exist.
        new PluginEntryPoint().mainEntry(RuntimeEnvironment.getApplication(), new Intent("ENT_GET_CORE"));
        assertEquals(5, LiveCores.built.size());
        assertEquals(1, LiveCores.reported);
        assertEquals(1, events.size());
    }
}
