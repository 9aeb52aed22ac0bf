/*
 * Wraps an AppMenuDialog so that ListItem rows become menu items labelled with their contentStr. A
 * click on a menu item reaches the listener as that item's index in the row list.
 */
package com.torterio.toolbox.tools.units.view;

import android.content.Context;

import com.torterio.toolbox.tools.installer.dialog.AppMenuDialog;
import com.torterio.toolbox.tools.installer.dialog.AppMenuDialog.AppMenuItem;
import com.torterio.toolbox.tools.installer.dialog.AppMenuDialog.OnAppMenuItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * List dialog of text rows, shown as an AppMenuDialog. A click passes the row's position to the
 * listener and then dismisses the dialog.
 */
public class ListDialog {

	private AppMenuDialog mDialog;
	private List<AppMenuItem> mMenuItems = new ArrayList<AppMenuItem>();

	public ListDialog(Context context) {
		mDialog = new AppMenuDialog(context);
		mDialog.setData(mMenuItems);
	}

	public void setData(List<ListItem> data) {
		// The list given to the dialog in the constructor is refilled in place, in the order of
		// data; a null data list throws, and an empty one leaves no rows.
		mMenuItems.clear();
		for (ListItem item : data) {
			AppMenuItem menuItem = new AppMenuItem();
			menuItem.mLabel = item.contentStr;
			mMenuItems.add(menuItem);
		}
	}

	public void setTitleStr(String title) {
		mDialog.setTitleStr(title);
	}

	public void show() {
		mDialog.show();
	}

	public void setOnListItemClickListener(final OnListItemClickListener onListItemClickListener) {
		mDialog.setOnAppMenuItemClickListener(new OnAppMenuItemClickListener() {

			@Override
			public void onItemClick(AppMenuItem item) {
				// indexOf looks the clicked item up among the current rows and gives -1 if it is
				// not there.
				onListItemClickListener.onItemClick(mMenuItems.indexOf(item));
			}
		});
	}

	public static class ListItem {
		public String contentStr;
	}

	public static interface OnListItemClickListener {
		public void onItemClick(int position);
	}
}
