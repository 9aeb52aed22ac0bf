/*
 * Robolectric test of the compass. It registers shadow sensors, feeds one accelerometer reading
 * and one magnetic reading, checks the heading text and dial rotation they produce, and then
 * checks that pausing drops the listeners.
 */
package com.torterio.toolbox.tools.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.torterio.toolbox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class CompassActivityTest {

    @Test
    public void showsTheHeadingFromTheSensorsWhileResumed() {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sm);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // The sensors must be added before the activity is built, since onResume asks the manager
        // for the default sensors.
        shadow.addSensor(accelerometer);
        shadow.addSensor(magnetic);

        ActivityController<CompassActivity> controller = Robolectric.buildActivity(CompassActivity.class).setup();
        CompassActivity activity = controller.get();
        assertEquals("Compass", ((TextView) activity.findViewById(R.id.action_bar_title_text)).getText().toString());
        assertTrue(shadow.hasListener(activity, magnetic));

        // lying flat, its top pointing east: magnetic north lies along the device's -x axis
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 9.81f }).build());
        // The accelerometer event returned early because no magnetic reading existed yet; this
        // event completes the pair. The rotation matrix's first row is (0, 1, 0), so azimuth =
        // atan2(1, 0) = 90°, sector round(90 / 45) = 2 gives E, and the dial turns to -90.
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, new float[] { -20, 0, -40 }).build());
        assertEquals("90\u00B0 E", ((TextView) activity.findViewById(R.id.compass_heading_text)).getText().toString());
        assertEquals(-90f, activity.findViewById(R.id.compass_dial_image).getRotation(), 0.01f);

        controller.pause();
        // Called without a sensor, hasListener checks that the activity is gone from every sensor.
        assertFalse(shadow.hasListener(activity));
    }
}
