package base.kit;

import android.app.Application;
import android.content.Context;

/**
 * Base application; keeps the application context for code that has no context of its own.
 */
public class NSApplication extends Application {

    private static Context sContext;

    public static Context getContextObject() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }
}
