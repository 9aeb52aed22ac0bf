/*
 * Shows a themed dialog that lists caller-supplied menu entries by label and hands the tapped
 * entry to a listener before closing. Callers set the entries, an optional title and the listener,
 * then call show. show reveals the title and its underline only for a non-empty title, and
 * refreshes the inner adapter, which reads the dialog's entry list directly. A click on a row in
 * range passes the matching entry to the listener, if one is set, and dismisses the dialog.
 */
package com.torterio.toolbox.tools.installer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torterio.toolbox.R;
import com.torterio.toolbox.tools.installer.base.AppMenuType;

import java.util.List;

public class AppMenuDialog extends Dialog implements AdapterView.OnItemClickListener {
	
	private Context mContext;
	private TextView mTitleText;
	private View mTitleLineView;
	private ListView mListView;
	private ListAdapter mListAdapter;
	
	private String mTitleStr;
	private List<AppMenuItem> mDataList;
	private OnAppMenuItemClickListener mOnListItemClickListener;

	public AppMenuDialog(Context context) {
		this(context, R.style.CustomDialog);
	}

	public AppMenuDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		init();
	}

	private void init() {
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.ns_list_dialog, null);
		mTitleText = (TextView) contentView.findViewById(R.id.ns_list_dialog_title_textview);
		mTitleLineView = contentView.findViewById(R.id.ns_list_dialog_title_underline_view);
		mListView = (ListView) contentView.findViewById(R.id.ns_list_dialog_listview);
		mListView.setOnItemClickListener(this);
		mListAdapter = new ListAdapter();
		mListView.setAdapter(mListAdapter);
		setContentView(contentView);
	}
	
	/**
	 * The list is kept by reference, and the rows are only refreshed when show calls
	 * notifyDataSetChanged, so changes made after show stay hidden until the next show.
	 */
	public void setData(List<AppMenuItem> data){
		this.mDataList = data;
	}
	
	public void setTitleStr(String title){
		this.mTitleStr = title;
	}
	
	@Override
	public void show() {
		super.show();
		// A null or empty title leaves the title and underline at whatever visibility the layout
		// gives them.
		if(!TextUtils.isEmpty(mTitleStr)){
			mTitleText.setText(mTitleStr);
			mTitleText.setVisibility(View.VISIBLE);
			mTitleLineView.setVisibility(View.VISIBLE);
		}
		// With no entries the adapter's count is already zero, so no refresh is needed.
		if(mDataList != null && mDataList.size() > 0){
			mListAdapter.notifyDataSetChanged();
		}
	}
	
	public void setOnAppMenuItemClickListener(OnAppMenuItemClickListener onListItemClickListener){
		this.mOnListItemClickListener = onListItemClickListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The bound check keeps the index inside the list; a click outside it neither notifies nor
		// dismisses.
		if(mDataList != null && position <= mDataList.size()-1){
			if(mOnListItemClickListener != null){
				mOnListItemClickListener.onItemClick(mDataList.get(position));
			}
			dismiss();
		}
	}
	
	
	/**
	 * Count and rows come straight from the enclosing dialog's mDataList, so the adapter always
	 * mirrors whatever list setData last stored.
	 */
	class ListAdapter extends BaseAdapter{
		
		class ViewHolder{
			ImageView iconImage;
			TextView contentText;
		}

		@Override
		public int getCount() {
			return mDataList == null ? 0 : mDataList.size();
		}

		@Override
		public Object getItem(int position) {
			// Rows are looked up in mDataList by index, so getItem only echoes the position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Guards against a list that shrank or was cleared since the count was last taken.
			if(mDataList == null || mDataList.size() == 0 || position > mDataList.size() - 1){
				return convertView;
			}
			ViewHolder holder = null;
			if (convertView == null) {
				// The holder is stored in the tag so that recycled rows skip the findViewById
				// lookup.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item, null);
				holder = new ViewHolder();
				holder.contentText = (TextView) convertView.findViewById(R.id.list_item_unit_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final AppMenuItem item = mDataList.get(position);
			holder.contentText.setText(item.mLabel);
			return convertView;
		}
		
	}
	
	/**
	 * Only mLabel is drawn by this dialog; the whole item, type included, goes to the listener.
	 */
	public static class AppMenuItem{
		public String mLabel;
		public AppMenuType mType;
		public int mIconId;
	}
	
	public static interface OnAppMenuItemClickListener{
		public void onItemClick(AppMenuItem item);
	}
	
}
