package com.yy.mobile.plugin.pluginunionlive;

import com.yymobile.core.CoreFactory;
import com.yymobile.core.cavalier.ICavalierCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;

/** The VIVO flavour builds only the lite set of cores and reports no device id. */
@RunWith(RobolectricTestRunner.class)
public class LiteLiveCoresStartTest {
    @Test
    public void vivoFlavourBuildsTheLiteCoresOnly() {
        System.setProperty("spdt.flavor", "VIVO");
        LiveCores.registerAll();
        CoreFactory.registerCoreClass(ICavalierCore.class, LiveCoresStartTest.ReportingCavalierCore.class);

        new PluginEntryPoint().initialize();
        ShadowLooper.idleMainLooper(4, SECONDS);

        assertEquals(9, LiveCores.built);
        assertEquals(0, LiveCoresStartTest.reported);
    }
}
