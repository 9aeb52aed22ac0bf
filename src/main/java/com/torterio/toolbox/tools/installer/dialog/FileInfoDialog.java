/*
 * Shows a dialog of facts about one file: its name, parent folder, size, last-modified time, and
 * whether it is readable, writable or hidden. The views are looked up once when the dialog is
 * built. setFile should come before show, which widens the window through DialogUtils and then
 * fills the views from the file, so the values reflect the file at the moment of showing. With no
 * file set, the views keep their layout defaults.
 */
package com.torterio.toolbox.tools.installer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import base.kit.utils.DialogUtils;

import com.torterio.toolbox.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileInfoDialog extends Dialog{
	
	private File mFile;
	private TextView mFileNameText;
	private TextView mFilePathText;
	private TextView mFileSizeText;
	private TextView mFileModifiedText;
	private TextView mReadableText;
	private TextView mWritableText;
	private TextView mHiddenText;

	private Context mContext;

	public FileInfoDialog(Context context) {
		this(context, R.style.CustomDialog);
	}

	public FileInfoDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		init();
	}
	
	public void setFile(File file){
		this.mFile = file;
	}

	private void init() {
		View contentView = LayoutInflater.from(getContext()).inflate(R.layout.file_info_dialog,
				null);
		mFileNameText = (TextView) contentView.findViewById(R.id.file_info_file_name_text);
		mFilePathText = (TextView) contentView.findViewById(R.id.file_info_file_path_text);
		mFileSizeText = (TextView) contentView.findViewById(R.id.file_info_file_size_text);
		mFileModifiedText = (TextView) contentView.findViewById(R.id.file_info_file_modified_date_text);
		mReadableText = (TextView) contentView.findViewById(R.id.file_info_file_readable_text);
		mWritableText = (TextView) contentView.findViewById(R.id.file_info_file_writable_text);
		mHiddenText = (TextView) contentView.findViewById(R.id.file_info_file_hidden_text);
		setContentView(contentView);
	}
	
	@Override
	public void show() {
		super.show();
		DialogUtils.ensureDialogWidth(getContext(), this.getWindow());
		updateUi();
	}
	
	private void updateUi() {
		if(mFile != null){
			mFileNameText.setText(mFile.getName());
			// Shows the folder path only, since the name has its own field.
			mFilePathText.setText(mFile.getParent());
			// length() is in bytes, and formatFileSize turns it into a short size with units for
			// the current locale.
			mFileSizeText.setText(Formatter.formatFileSize(mContext, mFile.length()));
			// HH is the 24-hour field, so a file changed at 3 pm reads as 15:00:00, given in the
			// device's default time zone.
			SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			mFileModifiedText.setText(dataFormat.format(new Date(mFile.lastModified())));
			mReadableText.setText(mFile.canRead() ? R.string.yes : R.string.no);
			mWritableText.setText(mFile.canWrite() ? R.string.yes : R.string.no);
			// The test is inverted but the mapping is the same: hidden gives yes, not hidden gives
			// no.
			mHiddenText.setText(!mFile.isHidden() ? R.string.no : R.string.yes);
		}
	}

}
