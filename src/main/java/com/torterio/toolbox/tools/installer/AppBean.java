/*
 * Holds one scanned APK file with its parsed label, version, package name, icon and install state.
 */
package com.torterio.toolbox.tools.installer;

import android.graphics.drawable.Drawable;

import java.io.File;

public class AppBean {

	/**
	 * Install state codes, numbered 1 to 4 in declaration order.
	 */
	public static int NOTINSTALL = 1;
	public static int CANUPDATE = NOTINSTALL + 1;
	public static int INSTALLED = CANUPDATE + 1;
	public static int CANNOTINSTALL = INSTALLED + 1;

	public File mAppFile;
	public String mAppName;
	public String mAppPath;
	public String mPackageName;
	public String mVersionName;
	public int mVersionCode;
	public String mStateStr;
	public int mStateCode;
	public boolean mSelected;
	public Drawable mAppIcon;
}
