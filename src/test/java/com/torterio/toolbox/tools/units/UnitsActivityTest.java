/*
 * Exercises the unit converter screen under Robolectric by clicking its key pad, its swap button
 * and the list dialogs that pick category and units, then reading the origin and destination text
 * views. A fresh activity is built before every test, so each test starts from the default
 * category with an origin value of "0". The choose helper opens a dialog, lays out its list and
 * clicks a row; in these tests it is the only way category or unit is changed. One test reads the
 * Unit conversion tables directly to check that related factors agree.
 */
package com.torterio.toolbox.tools.units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torterio.toolbox.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UnitsActivityTest {

    private UnitsActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(UnitsActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks each id in the order given, so a key sequence reads like typed input.
     */
    private void press(int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    /** Opens the dialog behind the given view and taps the row at position. */
    private void choose(int openerId, int position) {
        press(openerId);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.ns_list_dialog_listview);
        // The list needs a measure and layout pass before its rows exist. The 1000 by 5000 bounds
        // give the rows room, and the click passes the row position as both position and id.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Every pick must also close the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dialogsChooseCategoryAndUnits() {
        assertEquals("Unit Converter", text(R.id.action_bar_title_text));
        // The 5 typed before the category change stays as the origin value.
        press(R.id.fragment_main_key_num5_button);
        // Row 5 of the category list is Temperature, and switching category sets both units to
        // Celsius.
        choose(R.id.unit_category_textview, 5);
        assertEquals("Temperature", text(R.id.unit_category_textview));
        assertEquals("Celsius", text(R.id.fragment_main_origin_unit_text));
        assertEquals("Celsius", text(R.id.fragment_main_dest_unit_text));
        choose(R.id.fragment_main_origin_unit_layout, 1);
        choose(R.id.fragment_main_dest_unit_layout, 2);
        assertEquals("Fahrenheit", text(R.id.fragment_main_origin_unit_text));
        assertEquals("Kelvin", text(R.id.fragment_main_dest_unit_text));
        // 5 Fahrenheit to Kelvin: (5 − 32) × 5 / 9 = −15, plus 273.15 gives 258.15.
        assertEquals("258.15", text(R.id.fragment_main_dest_value_text));
    }

    @Test
    public void keyPadConvertsAfterEachKey() {
        // In the default category, row 3 of the destination list is Centimeter, as the swap test
        // shows, so one origin unit converts to 100.
        choose(R.id.fragment_main_dest_unit_layout, 3);
        press(R.id.fragment_main_key_num1_button);
        assertEquals("100.0", text(R.id.fragment_main_dest_value_text));
        press(R.id.fragment_main_key_num2_button);
        assertEquals("12", text(R.id.fragment_main_origin_value_text));
        assertEquals("1200.0", text(R.id.fragment_main_dest_value_text));
        // The display keeps "12×2−" with its trailing operator, yet the result is 2400.0, the
        // value of 12×2, so a dangling operator does not block conversion.
        press(R.id.fragment_main_key_mul_button, R.id.fragment_main_key_num2_button, R.id.fragment_main_key_minus_button);
        assertEquals("12\u00D72\u2212", text(R.id.fragment_main_origin_value_text));
        assertEquals("2400.0", text(R.id.fragment_main_dest_value_text));
        // Ending with 4÷0 makes 24 − Infinity, and the converter shows -Infinity rather than
        // Error.
        press(R.id.fragment_main_key_num4_button, R.id.fragment_main_key_div_button, R.id.fragment_main_key_num0_button);
        assertEquals("-Infinity", text(R.id.fragment_main_dest_value_text));

        press(R.id.fragment_main_key_c_button);
        choose(R.id.unit_category_textview, 5);
        choose(R.id.fragment_main_dest_unit_layout, 1);
        // Celsius to row 1, Fahrenheit: 100 × 9 / 5 + 32 = 212.
        press(R.id.fragment_main_key_num1_button, R.id.fragment_main_key_num0_button, R.id.fragment_main_key_num0_button);
        assertEquals("212.0", text(R.id.fragment_main_dest_value_text));

        press(R.id.fragment_main_key_c_button);
        // In category 6, row 1 of the destination list is 12 times the default origin unit, so 2
        // gives 24.0.
        choose(R.id.unit_category_textview, 6);
        choose(R.id.fragment_main_dest_unit_layout, 1);
        press(R.id.fragment_main_key_num2_button);
        assertEquals("24.0", text(R.id.fragment_main_dest_value_text));
    }

    @Test
    public void equalClearAndDelete() {
        // 3+4= puts the result 7.0 in the origin field, and the next digit starts a new number
        // instead of appending to it.
        press(R.id.fragment_main_key_num3_button, R.id.fragment_main_key_plus_button, R.id.fragment_main_key_num4_button,
                R.id.fragment_main_key_equal_button);
        assertEquals("7.0", text(R.id.fragment_main_origin_value_text));
        press(R.id.fragment_main_key_num5_button);
        assertEquals("5", text(R.id.fragment_main_origin_value_text));
        press(R.id.fragment_main_key_c_button);
        assertEquals("0", text(R.id.fragment_main_origin_value_text));
        assertEquals("0", text(R.id.fragment_main_dest_value_text));

        // A leading dot gets a 0 put before it and a second dot is ignored, giving "0.5". Deleting
        // past "0." leaves "0", never an empty field.
        press(R.id.fragment_main_key_dot_button, R.id.fragment_main_key_num5_button, R.id.fragment_main_key_dot_button);
        assertEquals("0.5", text(R.id.fragment_main_origin_value_text));
        press(R.id.fragment_main_key_del_button);
        assertEquals("0.", text(R.id.fragment_main_origin_value_text));
        press(R.id.fragment_main_key_del_button, R.id.fragment_main_key_del_button, R.id.fragment_main_key_del_button);
        assertEquals("0", text(R.id.fragment_main_origin_value_text));
        assertEquals("0", text(R.id.fragment_main_dest_value_text));
    }

    @Test
    public void swapExchangesUnitsAndConvertsAgain() {
        choose(R.id.fragment_main_dest_unit_layout, 3);
        press(R.id.fragment_main_key_num1_button, R.id.fragment_main_key_num2_button, R.id.fragment_main_swap_button);
        assertEquals("Centimeter", text(R.id.fragment_main_origin_unit_text));
        assertEquals("Meter", text(R.id.fragment_main_dest_unit_text));
        assertEquals("0.12", text(R.id.fragment_main_dest_value_text));
    }

    @Test
    public void unreadableExpressionShowsError() {
        // Two operators in a row make the expression unreadable: the destination shows Error, and
        // equal copies Error into the origin field.
        press(R.id.fragment_main_key_num3_button, R.id.fragment_main_key_mul_button, R.id.fragment_main_key_div_button,
                R.id.fragment_main_key_num4_button);
        assertEquals("Error", text(R.id.fragment_main_dest_value_text));
        press(R.id.fragment_main_key_equal_button);
        assertEquals("Error", text(R.id.fragment_main_origin_value_text));
        // The interstitial ad button stays hidden after the error.
        assertEquals(View.GONE, activity.findViewById(R.id.interstitial_ad_button).getVisibility());
    }

    @Test
    public void cookingAndSquareInchFactorsAgreeWithTheirNeighbours() {
        // Entry 9 of the length table, divided by 100 to turn centimetres into metres, must square
        // to entry 11 of the area table.
        double inchInMeters = Unit.LENGTH_TO_CM[9] / 100;
        assertEquals(inchInMeters * inchInMeters, Unit.AREA_TO_SQUARE_METER[11], 1e-12);
        // Entries 14, 15 and 16 of the volume table must equal entry 11 divided by 16, 128 and
        // 768.
        double gallon = Unit.VOLUME_TO_CUBIC_CENTIMETER[11];
        assertEquals(16, gallon / Unit.VOLUME_TO_CUBIC_CENTIMETER[14], 1e-9);
        assertEquals(128, gallon / Unit.VOLUME_TO_CUBIC_CENTIMETER[15], 1e-9);
        assertEquals(768, gallon / Unit.VOLUME_TO_CUBIC_CENTIMETER[16], 1e-9);
    }
}
