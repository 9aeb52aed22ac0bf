/*
 * Robolectric tests that start the app through its package launch intent. They check the
 * application class, debug logging, the shared context, the seven tool tiles, the back key, and
 * the kit helpers for version, ad id and ringer state. launch() is the common entry: it requires
 * the launch intent to name MainActivity and returns that activity after full setup. The tile
 * order in TILES is the order that the label and tool arrays in the tests follow, index by index.
 */
package com.torterio.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import base.kit.NSGlobal;
import base.kit.utils.LogUtils;
import base.kit.utils.PhoneUtils;

import com.torterio.base.GlobalApplication;
import com.torterio.toolbox.tools.compass.CompassActivity;
import com.torterio.toolbox.tools.flashlight.FlashlightActivity;
import com.torterio.toolbox.tools.installer.InstallerActivity;
import com.torterio.toolbox.tools.qrcode.QRCodeActivity;
import com.torterio.toolbox.tools.stopwatch.StopwatchActivity;
import com.torterio.toolbox.tools.tally.TallyActivity;
import com.torterio.toolbox.tools.units.UnitsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private static final int[] TILES = { R.id.main_part_units_view, R.id.main_part_stopwatch_view,
            R.id.main_part_tally_view, R.id.main_part_flashlight_view, R.id.main_part_compass_view,
            R.id.main_part_installer_view, R.id.main_part_qrcode_view };

    private MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity from create through to visible, so the views are laid out and
        // can be shown.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void appStartsWithItsApplicationAndTheLabelledTiles() {
        MainActivity activity = launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof GlobalApplication);
        assertTrue(LogUtils.DEBUG_MODE);
        assertEquals(activity.getApplicationContext(), NSGlobal.getContext());
        String[] labels = { "Unit Converter", "Stopwatch", "Tally Counter", "Flashlight", "Compass", "APK Manager",
                "QR Code" };
        for (int i = 0; i < TILES.length; i++) {
            TextView tile = activity.findViewById(TILES[i]);
            assertEquals(labels[i], tile.getText().toString());
            // isShown also requires every parent of the tile to be visible, not just the tile
            // itself.
            assertTrue(tile.isShown());
        }
        // the banner slot is there, hidden while no ad has loaded
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void eachTileStartsItsTool() {
        MainActivity activity = launch();
        Class<?>[] tools = { UnitsActivity.class, StopwatchActivity.class, TallyActivity.class,
                FlashlightActivity.class, CompassActivity.class, InstallerActivity.class, QRCodeActivity.class };
        for (int i = 0; i < TILES.length; i++) {
            activity.findViewById(TILES[i]).performClick();
            // Takes off the queue the start that this click caused, so the next round reads the
            // next tile's intent.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(tools[i].getName(), started.getComponent().getClassName());
            // Building each started tool with the same intent checks that every tool screen gets
            // through setup without throwing.
            Robolectric.buildActivity(tools[i].asSubclass(android.app.Activity.class), started).setup();
        }
    }

    @Test
    public void firstBackPressOnlyPrompts() {
        MainActivity activity = launch();
        // A true return means the key was consumed; the activity must stay open after the first
        // press.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("Press again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void kitCallsWorkFromTheAppContext() {
        launch();
        assertEquals("1.0", NSGlobal.getVersionName());
        assertEquals(1, NSGlobal.getVersionCode());
        assertNull(NSGlobal.getIntersitialAdId());

        // The ringer mode and ring volume are set on the framework's AudioManager and read back
        // through PhoneUtils, covering each state both ways: vibrate is not silent, silent is not
        // vibrate, and a volume of 3 versus 0 flips isRingEqualsZero.
        AudioManager am = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        assertTrue(PhoneUtils.isRingerVibrate());
        assertFalse(PhoneUtils.isRingerSilent());
        am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        assertTrue(PhoneUtils.isRingerSilent());
        assertFalse(PhoneUtils.isRingerVibrate());
        am.setStreamVolume(AudioManager.STREAM_RING, 3, 0);
        assertFalse(PhoneUtils.isRingEqualsZero());
        am.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
        assertTrue(PhoneUtils.isRingEqualsZero());
    }
}
