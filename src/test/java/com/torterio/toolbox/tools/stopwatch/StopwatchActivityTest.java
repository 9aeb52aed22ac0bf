/*
 * Robolectric tests of the stopwatch. They cover start, stop and continue, laps and reset, and
 * closing the screen while it runs. runFor lets real milliseconds pass, runs the main looper, and
 * reads the four clock fields back as one millisecond count. Bounds are kept wide because sleeping
 * and scheduling can add time.
 */
package com.torterio.toolbox.tools.stopwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torterio.toolbox.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StopwatchActivityTest {

    private StopwatchActivity activity;

    @Before
    public void setUp() {
        // Every test starts from a freshly set-up activity; the last test builds its own so it can
        // reach the controller.
        activity = Robolectric.buildActivity(StopwatchActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String clock() {
        return text(R.id.stopwatch_hour_textview) + ":" + text(R.id.stopwatch_min_textview) + ":"
                + text(R.id.stopwatch_sec_textview) + "." + text(R.id.stopwatch_msec_textview);
    }

    /** The stopwatch reads the wall clock, so real time passes; then the timer's ticks reach the screen. */
    private long runFor(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
        String[] parts = clock().split("[:.]");
        // The fields are hours, minutes, seconds and hundredths: 00:00:01.15 gives ((0 * 60 + 0) *
        // 60 + 1) * 1000 + 15 * 10 = 1150 ms.
        return ((Long.parseLong(parts[0]) * 60 + Long.parseLong(parts[1])) * 60 + Long.parseLong(parts[2])) * 1000
                + Long.parseLong(parts[3]) * 10;
    }

    private String lapRow(int position) {
        ListView list = activity.findViewById(R.id.stopwatch_laps_list);
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.laps_item_lapname)).getText() + " "
                + ((TextView) row.findViewById(R.id.laps_item_laptime)).getText() + " "
                + ((TextView) row.findViewById(R.id.laps_item_totaltime)).getText();
    }

    @Test
    public void startStopAndContinue() throws Exception {
        assertEquals("Stopwatch", text(R.id.action_bar_title_text));
        assertEquals("Start", text(R.id.stopwatch_start_button));
        activity.findViewById(R.id.stopwatch_start_button).performClick();
        assertEquals("Stop", text(R.id.stopwatch_start_button));
        assertEquals("Lap", text(R.id.stopwatch_reset_button));
        long shown = runFor(1100);
        // The lower bound needs the full second to have reached the screen; the upper bound only
        // rules out a runaway clock.
        assertTrue(clock(), shown >= 1000 && shown < 60_000);

        activity.findViewById(R.id.stopwatch_start_button).performClick();
        assertEquals("Start", text(R.id.stopwatch_start_button));
        assertEquals("Reset", text(R.id.stopwatch_reset_button));
        long stopped = runFor(50);
        // Once stopped, the display must not move while more time passes.
        assertEquals(stopped, runFor(300));

        activity.findViewById(R.id.stopwatch_start_button).performClick();
        long continued = runFor(300);
        // Time resumes from the stopped value; the bound of 250 rather than 300 allows for
        // hundredths rounding and tick timing.
        assertTrue(clock(), continued >= stopped + 250 && continued < stopped + 60_000);
        // Stopping again leaves no running timer behind.
        activity.findViewById(R.id.stopwatch_start_button).performClick();
    }

    @Test
    public void lapsGoOnTopAndResetClearsAll() throws Exception {
        activity.findViewById(R.id.stopwatch_start_button).performClick();
        runFor(200);
        // While the stopwatch runs, the second button records a lap instead of resetting.
        activity.findViewById(R.id.stopwatch_reset_button).performClick();
        runFor(200);
        activity.findViewById(R.id.stopwatch_reset_button).performClick();
        // The newest lap is on top, so position 0 holds Lap 2.
        String lap2 = lapRow(0);
        String lap1 = lapRow(1);
        // Lap rows show milliseconds to three digits, unlike the clock's hundredths.
        assertTrue(lap2, lap2.matches("Lap 2 00:00:0\\d\\.\\d{3} 00:00:0\\d\\.\\d{3}"));
        String[] first = lap1.split(" ");
        assertEquals("Lap", first[0]);
        assertEquals("1", first[1]);
        // For the first lap, the lap time and the total time are the same.
        assertEquals(first[2], first[3]);
        // Fixed-width times compare correctly as strings, so the later total must sort after the
        // first.
        assertTrue(lap2.split(" ")[3].compareTo(first[3]) > 0);

        activity.findViewById(R.id.stopwatch_start_button).performClick();
        // After stopping, the same button resets: the laps are cleared and the clock goes back to
        // zero.
        activity.findViewById(R.id.stopwatch_reset_button).performClick();
        assertEquals(0, ((ListView) activity.findViewById(R.id.stopwatch_laps_list)).getAdapter().getCount());
        assertEquals("00:00:00.00", clock());
    }

    @Test
    public void closingTheScreenWhileRunningStopsTheTicks() throws Exception {
        ActivityController<StopwatchActivity> controller = Robolectric.buildActivity(StopwatchActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.stopwatch_start_button).performClick();
        runFor(50);
        // Destroying the screen while it runs must stop the ticks, so the display stays put
        // afterwards.
        controller.pause().stop().destroy();
        long left = runFor(50);
        assertEquals(left, runFor(300));
    }
}
