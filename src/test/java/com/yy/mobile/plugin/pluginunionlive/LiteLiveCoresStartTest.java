/*
 * Starts the plugin with the spdt.flavor system property set, idles the main looper past the start
 * delay, and checks that only the bench core was built and reportDeviceId never ran.
 */
package com.yy.mobile.plugin.pluginunionlive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;

/** The VIVO flavour builds only the lite set of cores and reports no device id. */
@RunWith(RobolectricTestRunner.class)
public class LiteLiveCoresStartTest {
    @Test
    public void vivoFlavourBuildsTheLiteCoresOnly() {
        // Set before initialize(), so the flavour is already in place when the delayed core build
        // chooses which cores to make.
        System.setProperty("spdt.flavor", "VIVO");
        LiveCores.registerAll();

        new PluginEntryPoint().initialize();
        // Four seconds of looper time covers the start delay, which LiveCoresStartTest pins at
        // 4000 ms.
        ShadowLooper.idleMainLooper(4, SECONDS);

        assertEquals(Arrays.asList("bench"), LiveCores.built);
        assertEquals(0, LiveCores.reported);
    }
}
