/*
 * Checks the logged-out start: initialize queries neither the growup card nor the true-love
 * anchors, even after the main looper drains. The first login then triggers one query of each with
 * that uid. It reuses the recording cores and uid lists of NobleDataFetchTest.
 */
package com.yy.mobile.plugin.pluginunionlive;

import com.yy.mobile.bizmodel.login.LoginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NobleDataLoggedOutTest {
    @Test
    public void loggedOutStartFetchesNothingUntilALogin() {
        NobleDataFetchTest.registerRecordingCores();

        new PluginEntryPoint().initialize();
        // Draining the looper also rules out a fetch that is posted rather than made inline.
        ShadowLooper.idleMainLooper();
        assertTrue(NobleDataFetchTest.growupCardUids.isEmpty());
        assertTrue(NobleDataFetchTest.trueLoveUids.isEmpty());

        LoginUtil.login(3003);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(3003L), NobleDataFetchTest.growupCardUids);
        assertEquals(Arrays.asList(3003L), NobleDataFetchTest.trueLoveUids);
    }
}
