/*
 * Shows a toast from either a string resource id or a literal string; show uses the short duration
 * and showL the long one.
 */
package base.kit.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static final void show(Context context, int stringId) {
        Toast.makeText(context, stringId, Toast.LENGTH_SHORT).show();
    }


    public static final void showL(Context context, int stringId) {
        Toast.makeText(context, stringId, Toast.LENGTH_LONG).show();
    }


    public static final void show(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }


    public static final void showL(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_LONG).show();
    }

}
