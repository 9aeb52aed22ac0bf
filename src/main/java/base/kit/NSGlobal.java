/*
 * Static helpers that reach the application context through NSApplication and read package data
 * from the PackageManager: version name, version code, and an interstitial ad unit id taken from
 * manifest meta-data and cached in a static field.
 */
package base.kit;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

public class NSGlobal {
    public static final int SDK = Build.VERSION.SDK_INT;
    public static final String DEFAULT_CHARSET = "UTF-8";
    public static final String MAILTO_SUPPORT = "mailto:support@apps.example";
    public static final String URL_TORTERIO = "http://apps.example";
    public static final String URL_TWITTER = "http://twitter.com/exampleapps";
    public static final String URL_FACEBOOK = "http://facebook.com/exampleapps";
    /**
     * Cache filled lazily by getIntersitialAdId; because it is public, a non-empty value stored
     * here first means the manifest is never read.
     */
    public static String INTERSITIAL_AD_ID;

    public static Context getContext() {
        return NSApplication.getContextObject();
    }

    /**
     * If the lookup throws, the exception is only printed and an empty string is returned.
     */
    public static String getVersionName() {
        String versionName = "";
        PackageManager pm = null;
        try {
            pm = getContext().getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(getContext().getPackageName(), 0);
            versionName = pinfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Same lookup as getVersionName; returns 0 if it throws.
     */
    public static int getVersionCode() {
        int versionCode = 0;
        PackageManager pm = null;
        try {
            pm = getContext().getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(getContext().getPackageName(), 0);
            versionCode = pinfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Reads the INTERSTITIAL_AD_ID meta-data entry only while the cache is null or empty; once a
     * non-empty value is stored, later calls return it straight away. If the lookup throws, the
     * cache keeps its old value, which is returned.
     */
    public static String getIntersitialAdId() {
        if (TextUtils.isEmpty(INTERSITIAL_AD_ID)) {
            try {
                ApplicationInfo ai = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(),
                        PackageManager.GET_META_DATA);
                Bundle bundle = ai.metaData;
                INTERSITIAL_AD_ID = bundle.getString("INTERSTITIAL_AD_ID");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return INTERSITIAL_AD_ID;
    }
}
