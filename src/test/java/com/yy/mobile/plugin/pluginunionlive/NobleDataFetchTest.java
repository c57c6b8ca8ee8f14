/*
 * Checks that a plugin started while logged in queries the noble growup card and the true-love
 * anchors for the current uid at once, then again with the new uid after each later login.
 * RecordingCores implements both core interfaces and appends every uid it is given to a static
 * list. registerRecordingCores binds both interfaces to that class and is reused by
 * NobleDataLoggedOutTest.
 */
package com.yy.mobile.plugin.pluginunionlive;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.mobilelive.ILivePluginCore;
import com.yymobile.core.truelove.ITrueLoveCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NobleDataFetchTest {
    /**
     * Uids passed to queryNobelGrowupCard, in call order; NobleDataLoggedOutTest reads them too.
     */
    static final List<Long> growupCardUids = new ArrayList<>();
    static final List<Long> trueLoveUids = new ArrayList<>();

    public static class RecordingCores implements ILivePluginCore, ITrueLoveCore {
        @Override
        public void queryNobelGrowupCard(long uid) {
            growupCardUids.add(uid);
        }

        @Override
        public void queryAllTloveAnchor(long uid) {
            trueLoveUids.add(uid);
        }
    }

    static void registerRecordingCores() {
        CoreFactory.registerCoreClass(ILivePluginCore.class, RecordingCores.class);
        // One class serves both interfaces; the lists are static, so it does not matter whether
        // one instance or two get built.
        CoreFactory.registerCoreClass(ITrueLoveCore.class, RecordingCores.class);
    }

    @Test
    public void loggedInStartFetchesAtOnceAndAgainAfterEachLogin() {
        registerRecordingCores();
        LoginUtil.login(1001);

        // No looper idling before the asserts: when already logged in, the first fetch happens
        // inside initialize() itself.
        new PluginEntryPoint().initialize();
        assertEquals(Arrays.asList(1001L), growupCardUids);
        assertEquals(Arrays.asList(1001L), trueLoveUids);

        LoginUtil.login(2002);
        // The fetch for a later login is checked only after the main looper has run, so it may be
        // posted there rather than made inline.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(1001L, 2002L), growupCardUids);
        assertEquals(Arrays.asList(1001L, 2002L), trueLoveUids);
    }
}
