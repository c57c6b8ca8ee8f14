/*
 * Registers recording implementations of five live-core interfaces with CoreFactory. Each
 * constructor appends its own name to the shared built list, and the cavalier core counts
 * reportDeviceId calls in reported. The start tests read these to see which cores the plugin
 * built, in what order, and whether it reported the device id. registerAll binds each interface to
 * its recording class and has to run before the plugin starts.
 */
package com.yy.mobile.plugin.pluginunionlive;

import com.yymobile.core.CoreFactory;
import com.yymobile.core.anchorlunmaiauth.IAnchorLunMaiAuthCore;
import com.yymobile.core.bench.IBenchCore;
import com.yymobile.core.cavalier.CavalierCoreImpl;
import com.yymobile.core.cavalier.ICavalierCore;
import com.yymobile.core.gift.GiftCoreImpl;
import com.yymobile.core.gift.IGiftCore;
import com.yymobile.core.mobilelive.IMobileLiveReplayCore;
import com.yymobile.core.mobilelive.MobileLiveReplayCoreImpl;

import java.util.ArrayList;
import java.util.List;

/** Cores that record when they are built: the first, a middle and the last of the live cores. */
public class LiveCores {
    /**
     * Core names in the order their constructors ran; this class never clears the list.
     */
    static final List<String> built = new ArrayList<>();
    /**
     * Number of reportDeviceId calls on any Cavalier instance.
     */
    static int reported;

    public static class Cavalier extends CavalierCoreImpl {
        public Cavalier() {
            built.add("cavalier");
        }

        /**
         * Overridden to count calls instead of reporting, so the tests can assert one call or
         * none.
         */
        @Override
        public void reportDeviceId() {
            reported++;
        }
    }

    public static class Bench implements IBenchCore {
        public Bench() {
            built.add("bench");
        }
    }

    public static class Gift extends GiftCoreImpl {
        public Gift() {
            built.add("gift");
        }
    }

    public static class AnchorLunMaiAuth implements IAnchorLunMaiAuthCore {
        public AnchorLunMaiAuth() {
            built.add("anchorLunMaiAuth");
        }
    }

    public static class MobileLiveReplay extends MobileLiveReplayCoreImpl {
        public MobileLiveReplay() {
            built.add("mobileLiveReplay");
        }
    }

    /**
     * Must run before PluginEntryPoint.initialize(), so the cores it later builds are these
     * recording classes.
     */
    static void registerAll() {
        CoreFactory.registerCoreClass(ICavalierCore.class, Cavalier.class);
        CoreFactory.registerCoreClass(IBenchCore.class, Bench.class);
        CoreFactory.registerCoreClass(IGiftCore.class, Gift.class);
        CoreFactory.registerCoreClass(IAnchorLunMaiAuthCore.class, AnchorLunMaiAuth.class);
        CoreFactory.registerCoreClass(IMobileLiveReplayCore.class, MobileLiveReplay.class);
    }
}
