/*
 * Robolectric tests of the APK manager, run against mounted shadow external storage. apk() builds
 * real package files with the aapt tool, and installed() registers fake installed packages, so the
 * scan can compare the version codes of files and installed apps. grantAndOpen() grants storage
 * access, opens the screen and waits out the loading dialog. The row and menu helpers then drive
 * the list and its per-file menu dialog the way a user's taps would. Files are found by their
 * mAppFile rather than by list position, so the tests do not depend on the list's order.
 */
package com.torterio.toolbox.tools.installer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torterio.toolbox.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InstallerActivityTest {

    private File storage;
    private InstallerActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        // Each test starts with storage mounted; the no-data test unmounts it itself.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        storage = Environment.getExternalStorageDirectory();
    }

    /** Builds a real apk with Debian's aapt. */
    private File apk(String path, String pkg, int versionCode, String label) throws Exception {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        // The manifest goes into a fresh temporary folder, so it never appears in the scanned
        // storage. The versionName is the version code plus ".0", so 5 gives 5.0, which the rows
        // show after the label.
        File manifest = new File(Files.createTempDirectory("apk").toFile(), "AndroidManifest.xml");
        try (FileWriter out = new FileWriter(manifest)) {
            out.write("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"" + pkg
                    + "\" android:versionCode=\"" + versionCode + "\" android:versionName=\"" + versionCode
                    + ".0\"><application android:label=\"" + label + "\"/></manifest>");
        }
        // aapt must be on the PATH, with framework-res.apk at this path. The -f flag overwrites an
        // existing output file, and a non-zero exit code fails the test at once.
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", file.getPath()).inheritIO().start();
        assertEquals(0, aapt.waitFor());
        return file;
    }

    private void installed(String pkg, int versionCode) {
        // Only the package name and version code are filled in, which are the fields the state
        // checks compare.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private void grantAndOpen() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(InstallerActivity.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("Please wait", ((TextView) loading.findViewById(R.id.loading_text_dialog_title_text)).getText());
        // The loading dialog closes once the scan is done. The loop waits in real time, up to 200
        // rounds of 25 ms (about 5 s), and runs the queued main-looper work each round so that
        // posted results are handled.
        for (int i = 0; i < 200 && loading.isShowing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the scan has not finished in that time, the test fails here instead of reading a
        // half-filled list.
        assertFalse(loading.isShowing());
        list = activity.findViewById(R.id.installer_activity_listview);
    }

    private int position(File file) {
        // Linear search by file; it returns -1 when the file has no row, which row() and menu()
        // would then pass on as a position.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((AppBean) list.getAdapter().getItem(i)).mAppFile.equals(file)) {
                return i;
            }
        }
        return -1;
    }

    private View row(File file) {
        // Asks the adapter for a fresh view, with no recycled view, so the row reflects the
        // current data.
        return list.getAdapter().getView(position(file), null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the file's row and returns the labels of the menu it opens. */
    private List<String> menu(File file) {
        int position = position(file);
        // The position is passed both as position and as id; the tap opens the menu dialog, which
        // then becomes the latest dialog.
        list.performItemClick(row(file), position, position);
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.ns_list_dialog_listview);
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            labels.add(text(items.getAdapter().getView(i, null, items), R.id.list_item_unit_text));
        }
        return labels;
    }

    private void choose(File file, String label) {
        // indexOf gives -1 if the menu lacks the label; the second lookup reads the same dialog
        // that menu() just opened.
        int index = menu(file).indexOf(label);
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.ns_list_dialog_listview);
        items.performItemClick(items.getAdapter().getView(index, null, items), index, index);
    }

    @Test
    public void firstOpenAsksForStorage() {
        activity = Robolectric.buildActivity(InstallerActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        assertArrayEquals(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE }, request.requestedPermissions);
    }

    @Test
    public void listsEveryApkWithItsState() throws Exception {
        File fresh = apk("fresh.apk", "com.example.fresh", 1, "Fresh");
        // These cover an upper-case extension in a subfolder and, on the next line, a file two
        // folders deep. notes.txt below must not be listed, so four rows are expected.
        File newer = apk("Download/newer.APK", "com.example.newer", 5, "Newer");
        File older = apk("a/b/older.apk", "com.example.older", 2, "Older");
        File broken = new File(storage, "broken.apk");
        new FileWriter(broken).append("not an apk").close();
        new FileWriter(new File(storage, "notes.txt")).append("not listed").close();
        // The installed versions straddle the apk versions: file 5 over installed 3 reads Update,
        // file 2 under installed 7 reads Replace, and a package that is not installed reads
        // Install.
        installed("com.example.newer", 3);
        installed("com.example.older", 7);
        grantAndOpen();

        assertEquals("APK Manager", text(activity.getWindow().getDecorView(), R.id.action_bar_title_text));
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.installer_no_data_layout).getVisibility());
        String[][] expected = { { "Fresh 1.0", "Install" }, { "Newer 5.0", "Update" }, { "Older 2.0", "Replace" },
                { "broken.apk ", "Cannot install" } };
        File[] files = { fresh, newer, older, broken };
        for (int i = 0; i < files.length; i++) {
            View row = row(files[i]);
            assertEquals(expected[i][0], text(row, R.id.list_item_textview_name));
            assertEquals(files[i].getParent(), text(row, R.id.list_item_textview_filepath));
            assertEquals(expected[i][1], text(row, R.id.list_item_textview_state));
            assertNotNull(((ImageView) row.findViewById(R.id.list_item_imageview_icon)).getDrawable());
        }
        // A menu starts with the state action when the file can be installed, and adds App info
        // only for installed packages; the broken file gets no install entry.
        assertEquals(Arrays.asList("Install", "Delete", "Rename", "Send", "File info"), menu(fresh));
        assertEquals(Arrays.asList("Update", "Delete", "Rename", "Send", "File info", "App info"), menu(newer));
        assertEquals(Arrays.asList("Replace", "Delete", "Rename", "Send", "File info", "App info"), menu(older));
        assertEquals(Arrays.asList("Delete", "Rename", "Send", "File info"), menu(broken));
    }

    @Test
    public void showsNoDataWithoutApksOrWithoutStorage() throws Exception {
        grantAndOpen();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.installer_no_data_layout).getVisibility());
        // grantAndOpen builds a second activity, which scans again with storage unmounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        grantAndOpen();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.installer_no_data_layout).getVisibility());
    }

    @Test
    public void installSendAndAppInfoStartTheirScreens() throws Exception {
        File newer = apk("newer.apk", "com.example.newer", 5, "Newer");
        installed("com.example.newer", 3);
        grantAndOpen();

        choose(newer, "Update");
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // Update starts a view intent carrying the file URI and the APK MIME type.
        assertEquals(Uri.fromFile(newer), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());

        choose(newer, "Send");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Send wraps the ACTION_SEND intent in a chooser, carrying the file as EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(newer), send.getParcelableExtra(Intent.EXTRA_STREAM));

        choose(newer, "App info");
        Intent appInfo = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appInfo.getAction());
        // App info opens the settings details page of the package named in the apk.
        assertEquals(Uri.parse("package:com.example.newer"), appInfo.getData());
    }

    @Test
    public void deleteAsksThenRemovesFileAndRow() throws Exception {
        File fresh = apk("fresh.apk", "com.example.fresh", 1, "Fresh");
        File other = apk("other.apk", "com.example.other", 1, "Other");
        grantAndOpen();

        choose(fresh, "Delete");
        // The left button dismisses the dialog without deleting; the right button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.message_dialog_left_button).performClick();
        assertTrue(fresh.exists());
        choose(fresh, "Delete");
        ShadowDialog.getLatestDialog().findViewById(R.id.message_dialog_right_button).performClick();
        assertFalse(fresh.exists());
        assertEquals("File deleted.", ShadowToast.getTextOfLatestToast());
        // The deleted file's row is removed, so the remaining file moves up to position 0.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(0, position(other));
    }

    @Test
    public void renameRenamesTheFileAndKeepsTheRow() throws Exception {
        File fresh = apk("sub/fresh.apk", "com.example.fresh", 1, "Fresh");
        grantAndOpen();

        choose(fresh, "Rename");
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = dialog.findViewById(R.id.prefix_name_content_edit);
        assertEquals("fresh.apk", edit.getText().toString());
        // An empty name is refused: the dialog stays open and the file keeps its old name.
        edit.setText("");
        dialog.findViewById(R.id.prefix_name_sure_button).performClick();
        assertTrue(dialog.isShowing());
        assertTrue(fresh.exists());

        edit.setText("renamed.apk");
        dialog.findViewById(R.id.prefix_name_sure_button).performClick();
        // The new name applies within the same folder.
        File renamed = new File(fresh.getParentFile(), "renamed.apk");
        assertFalse(fresh.exists());
        assertTrue(renamed.exists());
        assertEquals("File rename success.", ShadowToast.getTextOfLatestToast());

        choose(renamed, "File info");
        Dialog info = ShadowDialog.getLatestDialog();
        View content = info.getWindow().getDecorView();
        assertEquals("renamed.apk", text(content, R.id.file_info_file_name_text));
        assertEquals(renamed.getParent(), text(content, R.id.file_info_file_path_text));
        // Size and date are checked by pattern because they depend on the built file and the
        // clock: a size such as 1.2 KB or 980 B, and a date in year-month-day
        // hours:minutes:seconds form.
        assertTrue(text(content, R.id.file_info_file_size_text).matches("[0-9.,]+ ?[kK]?B"));
        assertTrue(text(content, R.id.file_info_file_modified_date_text).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("Yes", text(content, R.id.file_info_file_readable_text));
        assertEquals("Yes", text(content, R.id.file_info_file_writable_text));
        assertEquals("No", text(content, R.id.file_info_file_hidden_text));
    }
}
