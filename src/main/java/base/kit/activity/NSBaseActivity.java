/*
 * Gives subclass activities one Handler bound to the main looper, so runnables posted from any
 * thread run on the UI thread. The final wrappers pass straight through to it, and
 * removeCallbacksAndMessages(null) clears all it holds.
 */
package base.kit.activity;

import android.os.Handler;
import android.os.Looper;

public class NSBaseActivity extends BaseImplActivity {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public final void post(Runnable r) {
        mMainHandler.post(r);
    }

    public final void postDelayed(Runnable r, long delay) {
        mMainHandler.postDelayed(r, delay);
    }

    public final void removeCallbacks(Runnable r) {
        mMainHandler.removeCallbacks(r);
    }

    public final void removeCallbacksAndMessages(Object token) {
        mMainHandler.removeCallbacksAndMessages(token);
    }

    protected final Handler getMainHandler() {
        return mMainHandler;
    }
}
