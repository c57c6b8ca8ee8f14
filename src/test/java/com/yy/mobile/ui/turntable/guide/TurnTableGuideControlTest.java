/*
 * Checks two once-only rules kept per uid in AccountPref: the guide page shows once per uid per
 * calendar day, and the tip shows again only after three whole days. Each check records the show
 * it allows, so calling it twice in a row returns true and then false; the test moves the stored
 * value back in time to reopen the check.
 */
package com.yy.mobile.ui.turntable.guide;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.pref.AccountPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TurnTableGuideControlTest {
    /**
     * One day in milliseconds, 86,400,000; the L suffix makes the product a long.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Before
    public void setUp() {
        // The config needs the Robolectric application as its context before any check reads or
        // writes preferences.
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theGuidePageCountsPerUidAndCalendarDay() {
        assertTrue(TurnTableGuideControl.needPlayGuideWebView(7));
        assertFalse(TurnTableGuideControl.needPlayGuideWebView(7));
        // The count is kept per uid, so uid 8 still gets its first show after uid 7 has used up
        // today's.
        assertTrue(TurnTableGuideControl.needPlayGuideWebView(8));
        // Writing a day other than today under uid 7's key makes the next check allow the page
        // again.
        AccountPref.instance(7).put("7NeedShowPlayWebViewKey", "2020-01-01");
        assertTrue(TurnTableGuideControl.needPlayGuideWebView(7));
    }

    @Test
    public void theTipWaitsThreeWholeDaysFromItsLastShow() {
        assertTrue(TurnTableGuideControl.needPlayGuideTipShow(7));
        assertFalse(TurnTableGuideControl.needPlayGuideTipShow(7));
        // DAY / 10 is 8,640,000 ms (2.4 hours), so this puts the last show 2.4 hours short of
        // three days, and the tip stays hidden.
        AccountPref.instance(7).putLong("7NeedGuideTipsShowKey", System.currentTimeMillis() - 3 * DAY + DAY / 10);
        assertFalse(TurnTableGuideControl.needPlayGuideTipShow(7));
        // Exactly three days ago is enough, and that show is recorded again, so the call after it
        // is false.
        AccountPref.instance(7).putLong("7NeedGuideTipsShowKey", System.currentTimeMillis() - 3 * DAY);
        assertTrue(TurnTableGuideControl.needPlayGuideTipShow(7));
        assertFalse(TurnTableGuideControl.needPlayGuideTipShow(7));
    }
}
