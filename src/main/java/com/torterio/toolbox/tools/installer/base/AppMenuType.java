/*
 * Lists the actions an app menu entry can stand for, via its mType field.
 */
package com.torterio.toolbox.tools.installer.base;

public enum AppMenuType {
	INSTALL,
	DELETE,
	SEND,
	
	APP_INFO,
	
	RENAME,
	FILE_INFO;
}
