/*
 * Checks NormalSensor, which turns gravity readings into requested screen orientations for a host
 * page while the page is resumed. Before each test, the host starts and a gravity sensor is added
 * to the shadow sensor manager. gravity() sends one reading, idles and waits. The test expects no
 * listener before resume and landscape or reverse landscape with fullscreen for gravity along x.
 * It expects portrait without fullscreen for gravity along y, no change while system auto-rotate
 * is off, and the listener removed on pause and on destroy.
 */
package com.yy.mobile.ui.basicfunction.sensor;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.WindowManager;

import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.yy.mobile.plugin.pluginunionlive.Host;
import com.yy.mobile.ui.basicfunction.uicore.BasicFunctionCoreImpl;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yymobile.core.ICoreManagerBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import static com.yy.mobile.ui.ylink.RoomViews.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NormalSensorTest {
    /** A page of the host built on the Rx activity. */
    public static class Page extends RxFragmentActivity {
    }

    private ShadowSensorManager sensors;
    private Sensor gravity;

    @Before
    public void gravitySensor() {
        Host.start();
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        sensors = shadowOf(manager);
        // Added to the shadow manager so NormalSensor finds a gravity sensor to listen to.
        gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);
        sensors.addSensor(gravity);
    }

    private static void autoRotate(boolean on) {
        // Writes the system auto-rotate setting; at 0, readings stop changing the orientation.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, on ? 1 : 0);
    }

    /** The phone held with gravity along x: 9.8 is its left side down (landscape), -9.8 the other way. */
    private void gravity(float x, float y) throws Exception {
        // z is 0, so only x and y decide the orientation.
        SensorEvent event = SensorEventBuilder.newBuilder(gravity, new float[]{x, y, 0}).build();
        sensors.sendSensorEventToListeners(event);
        idle(0);
        // A short real-time pause after each reading, so consecutive readings are at least 40 ms
        // apart.
        Thread.sleep(40);
    }

    private static int screenOrientation() {
        // The core's orientation code: 2 after a landscape reading and 1 after portrait.
        return ((BasicFunctionCoreImpl) ICoreManagerBase.getCore(IBasicFunctionCore.class)).getScreenOrientation();
    }

    @Test
    public void followsGravityOnlyWhileResumedAndWithSystemAutoRotateOn() throws Exception {
        autoRotate(true);
        ActivityController<Page> page = Robolectric.buildActivity(Page.class).create();
        RxFragmentActivity activity = page.get();
        // Built after create but before start, so no listener is registered yet.
        new NormalSensor(activity);
        assertEquals(0, sensors.getListeners().size());

        page.start().resume();
        gravity(9.8f, 0);
        // A landscape reading also sets the fullscreen window flag.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(2, screenOrientation());
        gravity(-9.8f, 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.getRequestedOrientation());
        // Gravity along y returns the page to portrait and clears fullscreen.
        gravity(0, 9.8f);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(1, screenOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0);

        autoRotate(false);
        // With auto-rotate off, a landscape reading leaves the page in portrait.
        gravity(9.8f, 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        autoRotate(true);
        // Pausing unregisters the listener; resuming registers it again, as the landscape result
        // after resume shows.
        page.pause();
        assertEquals(0, sensors.getListeners().size());
        page.resume();
        gravity(9.8f, 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // After destroy, no listener remains.
        page.pause().stop().destroy();
        assertEquals(0, sensors.getListeners().size());
    }
}
