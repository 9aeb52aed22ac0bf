/*
 * Drives the tally counter screen under Robolectric and checks that row visibility, counts and
 * names follow the stored options and survive a fresh launch. Each test builds the activity
 * through open(), then acts on it by clicking its views. Many tests then open a second instance to
 * read back what was saved, because options written in one test are seen by later open() calls in
 * that same test. Dialogs are reached through ShadowDialog.getLatestDialog() right after the click
 * that shows them.
 */
package com.torterio.toolbox.tools.tally;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.torterio.toolbox.R;

import base.kit.dialog.EditDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TallyActivityTest {

    /**
     * Runs the activity through its whole start-up, so each call yields a new screen that rereads
     * the stored counts, names and row number.
     */
    private TallyActivity open() {
        return Robolectric.buildActivity(TallyActivity.class).setup().get();
    }

    /**
     * Both helpers cast to TextView, so an id that points at another view type fails with
     * ClassCastException instead of returning text.
     */
    private static String text(TallyActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsFollowTheStoredNumber() {
        TallyActivity activity = open();
        assertEquals("Tally Counter", text(activity, R.id.action_bar_title_text));
        // With nothing stored, row two is shown and row three is not, so the screen starts with
        // two rows.
        assertTrue(activity.findViewById(R.id.tally_two_layout).isShown());
        assertFalse(activity.findViewById(R.id.tally_three_layout).isShown());

        // After storing 4, a reopened screen shows rows up to four and hides row five; the
        // activity that was already open is not checked.
        Utils.saveOptionInt(RuntimeEnvironment.getApplication(), Utils.pk_tally_number, 4);
        activity = open();
        assertTrue(activity.findViewById(R.id.tally_four_layout).isShown());
        assertFalse(activity.findViewById(R.id.tally_five_layout).isShown());
    }

    @Test
    public void plusAndMinusCountAndAreKept() {
        TallyActivity activity = open();
        // Three plus clicks and one minus on row two give 3 − 1 = 2, while row one stays at 0; a
        // new instance reading 2 shows that the count was stored and not only drawn.
        activity.findViewById(R.id.tally_two_plus_button).performClick();
        activity.findViewById(R.id.tally_two_plus_button).performClick();
        activity.findViewById(R.id.tally_two_plus_button).performClick();
        activity.findViewById(R.id.tally_two_subtract_button).performClick();
        assertEquals("2", text(activity, R.id.tally_two_count_textview));
        assertEquals("0", text(activity, R.id.tally_one_count_textview));
        assertEquals("2", text(open(), R.id.tally_two_count_textview));
    }

    @Test
    public void renameReplacesAndKeepsTheNameButRefusesAnEmptyOne() {
        TallyActivity activity = open();
        // Tapping the name opens the rename dialog with the current name as both its title and its
        // editable text.
        activity.findViewById(R.id.tally_one_name_textview).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Tally 1", text(dialog, R.id.prefix_name_title_text));
        EditText edit = dialog.findViewById(R.id.prefix_name_content_edit);
        assertEquals("Tally 1", edit.getText().toString());

        // A name made only of spaces is refused: the message is set and the dialog stays open, so
        // blank input counts as empty.
        edit.setText("  ");
        dialog.findViewById(R.id.prefix_name_sure_button).performClick();
        assertEquals("The name cannot be empty.", text(dialog, R.id.prefix_name_message_text));
        assertTrue(dialog.isShowing());

        edit.setText("Cups");
        dialog.findViewById(R.id.prefix_name_sure_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Cups", text(activity, R.id.tally_one_name_textview));
        assertEquals("Cups", text(open(), R.id.tally_one_name_textview));
    }

    @Test
    public void aRenameDialogShownAgainKeepsItsCursorInsideTheCutName() {
        // Uses EditDialog directly: with a limit of 5 the name "Tally 1" is cut to "Tally". After
        // a dismiss and a second show, the selection end must be 5, inside the cut text, not 7,
        // the length of the uncut name.
        EditDialog dialog = new EditDialog(open());
        dialog.setOriginName("Tally 1");
        dialog.setMaxLength(5);
        dialog.show();
        dialog.dismiss();
        dialog.show();
        EditText edit = dialog.findViewById(R.id.prefix_name_content_edit);
        assertEquals("Tally", edit.getText().toString());
        assertEquals(5, edit.getSelectionEnd());
    }

    @Test
    public void resetAsksFirst() {
        TallyActivity activity = open();
        // rename(name, 0) sets row one's name without the dialog, so the reset below can show the
        // name falling back.
        activity.rename("Cups", 0);
        activity.findViewById(R.id.tally_one_plus_button).performClick();

        activity.findViewById(R.id.tally_one_reset_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Reset", text(dialog, R.id.message_dialog_title_text));
        // The left button cancels: the dialog closes and both the count of 1 and the name stay.
        dialog.findViewById(R.id.message_dialog_left_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("1", text(activity, R.id.tally_one_count_textview));
        assertEquals("Cups", text(activity, R.id.tally_one_name_textview));

        activity.findViewById(R.id.tally_one_reset_button).performClick();
        // The right button confirms: the count goes to 0 and the name returns to "Tally 1". A
        // reopened activity shows the same, so the reset also clears the stored values.
        ShadowDialog.getLatestDialog().findViewById(R.id.message_dialog_right_button).performClick();
        assertEquals("0", text(activity, R.id.tally_one_count_textview));
        assertEquals("Tally 1", text(activity, R.id.tally_one_name_textview));
        activity = open();
        assertEquals("0", text(activity, R.id.tally_one_count_textview));
        assertEquals("Tally 1", text(activity, R.id.tally_one_name_textview));
    }
}
