/*
 * Scans external storage on a worker thread for APK files, parses each one with the package
 * manager to mark it installable, updatable, installed or not installable, and shows the results
 * in a list. onResume gates loading on storage permissions: the first resume without them requests
 * them, later ones show a toast, and the first resume that has them starts the one-time scan. The
 * worker builds a fresh list and hands it to refreshData on the UI thread, which replaces
 * mDataList and toggles the empty-state view. Tapping a row stores its index in mCurPosition and
 * opens an operation dialog. Every chosen action (install, delete, rename, send, file info, app
 * info) then works on the entry at that index.
 */
package com.torterio.toolbox.tools.installer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import base.kit.dialog.EditDialog;
import base.kit.dialog.EditDialog.OnEditContentChangedListener;
import base.kit.dialog.LoadingTextDialog;
import base.kit.dialog.MessageDialog;
import base.kit.dialog.MessageDialog.OnMessageDialogListener;
import base.kit.utils.DialogUtils;
import base.kit.utils.ToastUtils;

import com.torterio.base.BaseActivity;
import com.torterio.base.Global;
import com.torterio.toolbox.R;
import com.torterio.toolbox.tools.installer.base.AppMenuType;
import com.torterio.toolbox.tools.installer.dialog.AppMenuDialog;
import com.torterio.toolbox.tools.installer.dialog.AppMenuDialog.AppMenuItem;
import com.torterio.toolbox.tools.installer.dialog.AppMenuDialog.OnAppMenuItemClickListener;
import com.torterio.toolbox.tools.installer.dialog.FileInfoDialog;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class InstallerActivity extends BaseActivity {

	private final String TAG = InstallerActivity.class.getSimpleName();
	private ListView mListView;
	private ListAdapter mListAdapter;
	private LoadingTextDialog mLoadingDialog = null;
	/**
	 * mIsFirstRun makes onResume request permissions only once. mIsFirstLoad makes the scan start
	 * only on the first resume that has both permissions.
	 */
	private boolean mIsFirstRun = true;
	private boolean mIsFirstLoad = true;
	/**
	 * Null until the first scan result is delivered, and the adapter reports zero rows while it is
	 * null. After that, refreshData reuses the same list object.
	 */
	private List<AppBean> mDataList;
	private View mNoDataView;

	/**
	 * Index into mDataList of the last tapped row. All menu actions read the entry here, so it
	 * must be set before the operation dialog opens.
	 */
	private int mCurPosition;
	private EditDialog mRenameDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.installer_activity);
		initViews();
	}

	private void initViews() {
		initBannerAd(true, R.id.adView);
		mNoDataView = findViewById(R.id.installer_no_data_layout);
		mListView = (ListView) findViewById(R.id.installer_activity_listview);
		mListAdapter = new ListAdapter();
		mListView.setAdapter(mListAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Stored before the dialog opens because the operation callback receives only the
				// menu item, not the row position.
				mCurPosition = position;
				showOperationDialog(position);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Missing either permission blocks loading. Only the first such resume asks for it; the
		// scan then waits for a later onResume in which checkPermission passes.
		if (!checkPermission()) {
			if (mIsFirstRun) {
				mIsFirstRun = false;
				requestPermission();
			} else {
				ToastUtils.show(this, "No Storage Permission.");
			}
		} else if (mIsFirstLoad) {
			mIsFirstLoad = false;
			initData();
		}
	}

	@Override
	protected void initActionBar() {
		setActionBarEnable(true);
		setTitle(R.string.installer);
		setBackActionEnable(true);

	}

	/**
	 * Check for required permissions.
	 */
	private boolean checkPermission() {
		// Both read and write must be granted; if either is missing, this returns false.
		if (ActivityCompat.checkSelfPermission(this,
				Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
				|| ActivityCompat.checkSelfPermission(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Request for permissions.
	 */
	private void requestPermission() {
		// Asks for read and write together. The answer arrives asynchronously, so nothing is
		// loaded from here.
		ActivityCompat.requestPermissions(this,
				new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE },
				123);
	}

	private void showOperationDialog(int position) {
		AppMenuDialog dialog = new AppMenuDialog(this);
		dialog.setTitleStr(getString(R.string.operation));
		dialog.setData(getOperationList(position));
		dialog.setOnAppMenuItemClickListener(new OnAppMenuItemClickListener() {

			@Override
			public void onItemClick(AppMenuItem item) {
				onOperationClick(item);
			}
		});
		dialog.show();
		// Called after show(), once the dialog window exists.
		DialogUtils.ensureDialogWidth(this, dialog.getWindow());
	}

	/**
	 * The install entry is labelled Replace for INSTALLED, Update for CANUPDATE and Install for
	 * NOTINSTALL, and is left out for CANNOTINSTALL. Delete, Rename, Send and File info always appear.
	 */
	private List<AppMenuItem> getOperationList(int position) {
		List<AppMenuItem> list = new ArrayList<AppMenuDialog.AppMenuItem>();

		AppBean appBean = mDataList.get(position);
		
		if (appBean.mStateCode == AppBean.INSTALLED) {
			AppMenuItem installItem = new AppMenuItem();
			installItem.mLabel = getString(R.string.replace);
			installItem.mType = AppMenuType.INSTALL;
			list.add(installItem);
		} else if (appBean.mStateCode == AppBean.CANUPDATE) {
			AppMenuItem installItem = new AppMenuItem();
			installItem.mLabel = getString(R.string.update);
			installItem.mType = AppMenuType.INSTALL;
			list.add(installItem);
		} else {
			if (appBean.mStateCode == AppBean.CANNOTINSTALL) {
				// do not add install option.
			} else {
				AppMenuItem installItem = new AppMenuItem();
				installItem.mLabel = getString(R.string.install);
				installItem.mType = AppMenuType.INSTALL;
				list.add(installItem);
			}
		}

		AppMenuItem deleteItem = new AppMenuItem();
		deleteItem.mLabel = getString(R.string.delete);
		deleteItem.mType = AppMenuType.DELETE;
		list.add(deleteItem);

		AppMenuItem renameItem = new AppMenuItem();
		renameItem.mLabel = getString(R.string.rename);
		renameItem.mType = AppMenuType.RENAME;
		list.add(renameItem);

		AppMenuItem sendItem = new AppMenuItem();
		sendItem.mLabel = getString(R.string.send);
		sendItem.mType = AppMenuType.SEND;
		list.add(sendItem);

		AppMenuItem fileInfoItem = new AppMenuItem();
		fileInfoItem.mLabel = getString(R.string.file_info);
		fileInfoItem.mType = AppMenuType.FILE_INFO;
		list.add(fileInfoItem);

		// App info is added only for states where the package is found on the device, because it
		// opens the system details page for mPackageName.
		if (mDataList.get(position).mStateCode == AppBean.INSTALLED
				|| mDataList.get(position).mStateCode == AppBean.CANUPDATE) {
			AppMenuItem appInfoItem = new AppMenuItem();
			appInfoItem.mLabel = getString(R.string.app_info);
			appInfoItem.mType = AppMenuType.APP_INFO;
			list.add(appInfoItem);
		}

		return list;
	}

	private void toInstall() {
		// Uses the entry selected by the last row tap.
		File file = mDataList.get(mCurPosition).mAppFile;
		file_install(file);
	}

	public void file_install(File file) {
		// Opens the archive with ACTION_VIEW and the APK MIME type so the system installer handles
		// it. The data is a file Uri pointing straight at the scanned path.
		String type = "application/vnd.android.package-archive";
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), type);
		startActivity(intent);
	}

	private void toDelete() {
		MessageDialog dialog = new MessageDialog(this);
		dialog.setTitle(getString(R.string.delete));
		dialog.setContent(getString(R.string.delete_dialog_msg));
		// Only the right button deletes; the left button just closes the dialog.
		dialog.setOnMessageDialogListener(new OnMessageDialogListener() {

			@Override
			public void onLeftButtonClick() {
				// do nothing
			}

			@Override
			public void onRightButtonClick() {
				file_delete();
			}
		});
		dialog.show();
	}

	public void file_delete() {
		// On success the entry is removed, so later rows shift down by one position. On failure
		// the list is left as it was, but it is still redrawn.
		File file = mDataList.get(mCurPosition).mAppFile;
		if (file.delete()) {
			ToastUtils.show(this, R.string.delete_success);
			mDataList.remove(mCurPosition);
		} else {
			ToastUtils.show(this, R.string.delete_failed);
		}
		mListAdapter.notifyDataSetChanged();
	}

	private void toRename() {
		AppBean item = mDataList.get(mCurPosition);
		mRenameDialog = new EditDialog(this);
		// The title and the initial edit text are both the current file name, extension included.
		mRenameDialog.setTitleText(item.mAppFile.getName());
		mRenameDialog.setOriginName(item.mAppFile.getName());
		mRenameDialog.setOnEditContentChangedListener(new OnEditContentChangedListener() {

			@Override
			public void onFileNameChanged(String new_filename) {
				// Empty names are ignored. rename also skips a name that equals the current one.
				if (!TextUtils.isEmpty(new_filename)) {
					rename(new_filename);
				}
			}
		});
		mRenameDialog.show();
	}

	private void rename(String new_filename) {
		AppBean item = mDataList.get(mCurPosition);
		if (!item.mAppFile.getName().equals(new_filename)) {
			String path = item.mAppFile.getParent();
			
			// The new file stays in the same parent directory. For example, renaming
			// Download/a.apk to b.apk gives Download/b.apk.
			File newfile = new File(path + "/" + new_filename);
			item.mAppFile.renameTo(newfile);

			// The entry now holds the new path, so later install, delete, send and info actions
			// use it.
			item.mAppFile = newfile;
			ToastUtils.show(this, "File rename success.");

			mListAdapter.notifyDataSetChanged();
		}
	}

	private void toSend() {
		File file = mDataList.get(mCurPosition).mAppFile;
		// Shares the file through a chooser so the user picks the receiving app. The stream extra
		// is a file Uri of the APK.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		intent.setType("application/vnd.android.package-archive");
		startActivity(Intent.createChooser(intent, "Choose Client"));
	}

	private void toFileInfo() {
		FileInfoDialog dialog = new FileInfoDialog(this);
		dialog.setFile(mDataList.get(mCurPosition).mAppFile);
		dialog.show();
	}

	private void toAppInfo() {
		// Any exception while building or starting the intent is caught and ignored, so a missing
		// settings screen shows nothing.
		try {
			// 调用系统InstalledAppDetails界面所需的Extra名称(用于Android
			// 2.1及之前版本)
			final String APP_PKG_NAME_21 = "com.android.settings.ApplicationPkgName";
			// 调用系统InstalledAppDetails界面所需的Extra名称(用于Android
			// 2.2)
			final String APP_PKG_NAME_22 = "pkg";
			// InstalledAppDetails所在包名
			final String APP_DETAILS_PACKAGE_NAME = "com.android.settings";
			// InstalledAppDetails类名
			final String APP_DETAILS_CLASS_NAME = "com.android.settings.InstalledAppDetails";

			// 判断系统版本
			String pkgName = Global.SDK < Build.VERSION_CODES.FROYO ? APP_PKG_NAME_21
					: APP_PKG_NAME_22;

			if (Global.SDK < Build.VERSION_CODES.GINGERBREAD) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setClassName(APP_DETAILS_PACKAGE_NAME,
						APP_DETAILS_CLASS_NAME);
				// Addresses the settings class directly and passes the package name under the
				// extra key chosen above.
				intent.putExtra(pkgName, mDataList.get(mCurPosition).mPackageName);
				startActivity(intent);
			} else { // 2.3（ Build.VERSION_CODES.GINGERBREAD） 以上，使用新的 intent 来调到应用信息界面
				// Uri.fromParts builds a package Uri such as package:com.example.app, which the
				// details screen uses to find the app.
				Intent intent = new Intent(
						Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri
								.fromParts("package", mDataList.get(mCurPosition).mPackageName,
										null));
				startActivity(intent);
			}
		} catch (Exception e) {

		}
	}

	private void onOperationClick(AppMenuItem item) {
		// Each handler works on the entry at mCurPosition. Types with no case fall through to
		// default and do nothing.
		switch (item.mType) {
		case INSTALL:
			toInstall();
			break;
		case DELETE:
			toDelete();
			break;
		case RENAME:
			toRename();
			break;
		case SEND:
			toSend();
			break;
		case APP_INFO:
			toAppInfo();
			break;
		case FILE_INFO:
			toFileInfo();
			break;
		default:
			break;
		}
	}

	private void initData() {
		// The dialog is shown on the UI thread before the worker starts, so the worker's progress
		// messages have a dialog to update. loadDataList closes it when it finishes.
		showLoadingDialog();
		new Thread(new Runnable() {

			@Override
			public void run() {
				loadDataList();
			}
		}).start();
	}

	/**
	 * Must run on the UI thread because it changes the adapter's backing list and notifies the
	 * adapter. It creates mDataList on the first call and clears and refills the same object after
	 * that.
	 */
	private void refreshData(List<AppBean> list) {
		if (mDataList == null) {
			mDataList = new ArrayList<AppBean>();
		} else {
			mDataList.clear();
		}
		mDataList.addAll(list);
		mListAdapter.notifyDataSetChanged();

		// The empty-state view is shown only when the scan found no files.
		if (mDataList.size() == 0) {
			mNoDataView.setVisibility(View.VISIBLE);
		} else {
			mNoDataView.setVisibility(View.GONE);
		}
	}

	private List<AppBean> getDataList() {
		return null;
	}

	private void showLoadingDialog() {
		// Each call creates a new dialog and replaces the stored reference. The update and close
		// calls act on that newest one.
		mLoadingDialog = new LoadingTextDialog(this);
		mLoadingDialog.setTitleText(getString(R.string.please_wait));
		mLoadingDialog.setMessageText(getString(R.string.scanning_files));
		mLoadingDialog.show();
	}

	private void updateLoadingDialog(String msg) {
		// Does nothing if showLoadingDialog has not run yet.
		if (mLoadingDialog != null) {
			mLoadingDialog.setMessageText(msg);
		}
	}

	private void closeLoadingDialog() {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
	}

	/**
	 * Runs on the worker thread. Results are always posted; the list stays empty when storage is
	 * not mounted or the root directory cannot be listed.
	 */
	private void loadDataList() {
		final List<AppBean> list = new ArrayList<AppBean>();

		// Only a mounted primary external storage is scanned; otherwise an empty list is posted.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			int permission1 = ContextCompat.checkSelfPermission(this,
					Manifest.permission.READ_EXTERNAL_STORAGE);

			int permission2 = ContextCompat.checkSelfPermission(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE);

			// Re-checks permissions on the worker thread. If either is missing, it asks again but
			// carries on with the scan.
			if (permission1 != PackageManager.PERMISSION_GRANTED
					|| permission2 != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[] {
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE }, 124); // 申请权限
			}

			String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			// The scan starts at the storage root. With both flags true, the filter accepts every
			// directory and every name ending in .apk in any letter case, dot-prefixed ones
			// included.
			File[] fs = new File(path).listFiles(new FileFilterAPK(true, true));
			if (fs != null) {
				getFiles(fs, list);

				// Find files, start to parse.
				setupAppInfo(list);
			}
		}

		// Delivery is posted to the UI thread because refreshData touches views and the adapter's
		// list.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				refreshData(list);
				closeLoadingDialog();
			}
		});
	}

	/**
	 * Accepts directories and files whose name ends in .apk, compared in upper case. A true flag
	 * lets dot-prefixed directories or files through; a false flag drops them.
	 */
	class FileFilterAPK implements FileFilter {

		boolean hidden_dir = false;
		boolean hidden_file = true;

		public FileFilterAPK(boolean hidden_dir, boolean hidden_file) {
			this.hidden_dir = hidden_dir;
			this.hidden_file = hidden_file;
		}

		@Override
		public boolean accept(File file) {
			// For example, with (false, true) a directory named .cache is rejected, while a file
			// named .x.apk is accepted.
			if (hidden_dir && hidden_file) {
				if (file.isDirectory()
						|| file.getName().toUpperCase().endsWith(".APK")) {
					return true;
				}
			} else if (hidden_dir && !hidden_file) {
				if (file.isDirectory()
						|| (file.getName().toUpperCase().endsWith(".APK") && !file
								.getName().startsWith("."))) {
					return true;
				}
			} else if (!hidden_dir && hidden_file) {
				if ((file.isDirectory() && !file.getName().startsWith("."))
						|| (file.getName().toUpperCase().endsWith(".APK"))) {
					return true;
				}
			} else if (!file.getName().startsWith(".")
					&& (file.isDirectory() || file.getName().toUpperCase()
							.endsWith(".APK"))) {
				return true;

			}
			return false;
		}

	}

	/**
	 * Walks the tree depth-first with the same filter at every level. Each non-directory entry
	 * becomes an AppBean with only mAppFile set.
	 */
	public void getFiles(File[] files, List<AppBean> list) {// 递归得到所有APK文件,放入list中
		for (int i = 0; i < files.length; ++i) {
			if (files[i].isDirectory()) {

				// Directories that cannot be listed, where listFiles returns null, are skipped.
				if (files[i].listFiles() != null) {
					// The progress text shows the directory's parent path. It is posted to the UI
					// thread because this runs on the worker.
					final String path = files[i].getParent();
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							updateLoadingDialog(path);
						}
					});
					getFiles(files[i].listFiles(new FileFilterAPK(true, true)),
							list);
				}
			} else {
				// Only the file is recorded here; setupAppInfo fills in the other fields
				// afterwards.
				AppBean ab = new AppBean();
				ab.mAppFile = files[i];

				list.add(ab);
			}
		}
	}

	/**
	 * 解析每个APK文件，填充名称、版本、图标及安装状态；无法解析的使用默认图标。
	 */
	public void setupAppInfo(List<AppBean> list) {
		PackageManager mPm = getPackageManager();
		for (int i = 0; i < list.size(); i++) {
			AppBean ab = list.get(i);
			// Flags 0 asks only for the basic package fields. A null result means the archive
			// could not be parsed.
			PackageInfo info = mPm.getPackageArchiveInfo(ab.mAppFile.getPath(),
					0);

			// Unparseable archives get the file name as their label, empty version and package,
			// and the CANNOTINSTALL state.
			if (info == null) {
				ab.mAppName = ab.mAppFile.getName();
				ab.mVersionName = "";
				ab.mStateStr = getString(R.string.cannot_install);
				ab.mPackageName = "";
				ab.mStateCode = AppBean.CANNOTINSTALL;
				ab.mAppIcon = getResources().getDrawable(
						android.R.drawable.sym_def_app_icon);
				continue;
			}

			// Points the application info at the archive so getApplicationLabel and
			// getApplicationIcon read resources from this file.
			info.applicationInfo.sourceDir = ab.mAppFile.getPath();
			info.applicationInfo.publicSourceDir = ab.mAppFile.getPath();

			ab.mAppName = (String) mPm.getApplicationLabel(info.applicationInfo);
			ab.mVersionName = info.versionName;
			ab.mVersionCode = info.versionCode;
			ab.mPackageName = info.packageName;
			ab.mAppIcon = mPm.getApplicationIcon(info.applicationInfo);

			try {
				// Looks up the installed copy by package name. NameNotFoundException means the app
				// is not installed, which leads to NOTINSTALL.
				PackageInfo pinfo = mPm.getPackageInfo(info.packageName, 0);
				// Only a strictly higher archive versionCode counts as an update. For example,
				// installed 10 and archive 12 gives CANUPDATE, while installed 12 and archive 10
				// gives INSTALLED.
				if (pinfo.versionCode < info.versionCode) {
					ab.mStateStr = getString(R.string.update);
					ab.mStateCode = AppBean.CANUPDATE;
				} else {
					ab.mStateStr = getString(R.string.replace);
					ab.mStateCode = AppBean.INSTALLED;
				}
			} catch (NameNotFoundException e) {
				ab.mStateStr = getString(R.string.install);
				ab.mStateCode = AppBean.NOTINSTALL;
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads mDataList directly, so it must only be used on the UI thread. Row ids are the
	 * positions.
	 */
	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mDataList == null ? 0 : mDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return mDataList == null ? null : mDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
                            ViewGroup parent) {

			if (mDataList == null) {
				return convertView;
			}

			final AppBean ab = mDataList.get(position);
			ViewHolder holder;
			// New rows inflate the layout and cache their child views in a ViewHolder stored as
			// the view's tag. Recycled rows reuse that holder instead of looking the views up
			// again.
			if (convertView == null) {
				convertView = LayoutInflater.from(InstallerActivity.this)
						.inflate(R.layout.installer_list_item, null);

				holder = new ViewHolder();

				holder.appname_textview = (TextView) convertView
						.findViewById(R.id.list_item_textview_name);
				holder.filepath_textview = (TextView) convertView
						.findViewById(R.id.list_item_textview_filepath);
				holder.state_textview = (TextView) convertView
						.findViewById(R.id.list_item_textview_state);
				holder.choose_checkbox = (CheckBox) convertView
						.findViewById(R.id.list_item_checkbox_choose);
				holder.appicon_imageview = (ImageView) convertView
						.findViewById(R.id.list_item_imageview_icon);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Shows the name and version separated by a space; the second line shows the directory
			// that holds the file.
			holder.appname_textview.setText(ab.mAppName + " "
					+ ab.mVersionName);
			holder.filepath_textview.setText(ab.mAppFile.getParent());
			holder.state_textview.setText(ab.mStateStr);
			holder.appicon_imageview.setImageDrawable(ab.mAppIcon);

			return convertView;
		}

		class ViewHolder {
			private TextView appname_textview;
			private TextView filepath_textview;
			private TextView state_textview;
			private CheckBox choose_checkbox;
			private ImageView appicon_imageview;
		}
	}
}
