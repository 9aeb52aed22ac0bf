/*
 * Sets a dialog window's width to a fixed share of the screen width, reading the pixel width from
 * the context's display metrics.
 */
package base.kit.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

public class DialogUtils {

    public static final double DIALOG_RATIO = 0.8;

    public static void ensureDialogWidth(Context context, Window window) {
        final DisplayMetrics metric = context.getResources().getDisplayMetrics();
        final int screenWith = metric.widthPixels;
        final WindowManager.LayoutParams lp = window.getAttributes();
        // With DIALOG_RATIO 0.8 on a 1080-pixel screen this gives 864; the int cast drops any
        // fraction, and setAttributes applies the new width.
        lp.width = (int)(screenWith * DIALOG_RATIO);
        window.setAttributes(lp);
    }

}
