package base.kit.utils;

import android.util.Log;

/**
 * Logs through android.util.Log only while DEBUG_MODE is on.
 */
public class LogUtils {

    public static boolean DEBUG_MODE = false;

    public static void e(String tag, String msg) {
        if (DEBUG_MODE) {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG_MODE) {
            Log.i(tag, msg);
        }
    }
}
