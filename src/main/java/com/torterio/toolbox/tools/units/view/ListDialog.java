package com.torterio.toolbox.tools.units.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torterio.toolbox.R;

import java.util.List;

/**
 * List dialog of text rows. A click passes the row's position to the listener and then dismisses
 * the dialog.
 */
public class ListDialog extends Dialog implements AdapterView.OnItemClickListener {

	private Context mContext;
	private TextView mTitleText;
	private View mTitleLineView;
	private ListAdapter mListAdapter;

	private String mTitleStr;
	private List<ListItem> mDataList;
	private OnListItemClickListener mOnListItemClickListener;

	public ListDialog(Context context) {
		super(context, R.style.CustomDialog);
		mContext = context;
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.ns_list_dialog, null);
		mTitleText = (TextView) contentView.findViewById(R.id.ns_list_dialog_title_textview);
		mTitleLineView = contentView.findViewById(R.id.ns_list_dialog_title_underline_view);
		ListView listView = (ListView) contentView.findViewById(R.id.ns_list_dialog_listview);
		listView.setOnItemClickListener(this);
		mListAdapter = new ListAdapter();
		listView.setAdapter(mListAdapter);
		setContentView(contentView);
	}

	public void setData(List<ListItem> data) {
		this.mDataList = data;
	}

	public void setTitleStr(String title) {
		this.mTitleStr = title;
	}

	@Override
	public void show() {
		super.show();
		if (!TextUtils.isEmpty(mTitleStr)) {
			mTitleText.setText(mTitleStr);
			mTitleText.setVisibility(View.VISIBLE);
			mTitleLineView.setVisibility(View.VISIBLE);
		}
		mListAdapter.notifyDataSetChanged();
	}

	public void setOnListItemClickListener(OnListItemClickListener onListItemClickListener) {
		this.mOnListItemClickListener = onListItemClickListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mOnListItemClickListener != null) {
			mOnListItemClickListener.onItemClick(position);
		}
		dismiss();
	}

	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mDataList == null ? 0 : mDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return mDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item, null);
			}
			((TextView) convertView.findViewById(R.id.list_item_unit_text)).setText(mDataList.get(position).contentStr);
			return convertView;
		}
	}

	public static class ListItem {
		public String contentStr;
	}

	public static interface OnListItemClickListener {
		public void onItemClick(int position);
	}
}
