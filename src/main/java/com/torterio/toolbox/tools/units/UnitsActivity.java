/*
 * Turns a typed arithmetic expression into a unit conversion. Keypad presses build an expression
 * string, which calc evaluates with the arity Symbols evaluator and converts from the origin unit
 * to the destination unit of the current category, showing both values. The selected units are
 * held as two indices, mOriginPosition and mDestPosition, into Unit's per-category label arrays
 * and factor tables. Categories and units are picked from ListDialog lists. initViews must run
 * first, because it creates mUnitList, resolves the label lists and selects the first category.
 * Every click goes through onClick, and most end in calc.
 */
package com.torterio.toolbox.tools.units;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torterio.base.BaseActivity;
import com.torterio.toolbox.R;
import com.torterio.toolbox.tools.units.view.ListDialog;

import java.util.ArrayList;
import java.util.List;

import org.javia.arity.Symbols;
import org.javia.arity.SyntaxException;

public class UnitsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Minus character that isOperator treats as an operator, alongside the other characters it
	 * lists.
	 */
	static final char MINUS = '\u2212';
	private static final String INFINITY_UNICODE = "\u221e";
	private static final String INFINITY = "Infinity";
	private static final String NAN = "NaN";

	TextView mCategoryText;
	TextView mOriginUnitText;
	TextView mDestUnitText;
	TextView mOriginValueText;
	TextView mDestValueText;

	Button mKeyCBtn;
	Button mKeyMultiplyBtn;
	Button mKeyNum7Btn;
	Button mKeyNum8Btn;
	Button mKeyNum9Btn;
	Button mKeyNum4Btn;
	Button mKeyNum5Btn;
	Button mKeyPlusBtn;
	Button mKeyDivisionBtn;
	Button mKeyDelBtn;

	/**
	 * Raw expression the user has typed, for example "12+3". An empty string means nothing has
	 * been entered, and calc then shows 0 on both sides.
	 */
	String mOriginValueStr = "";

	ImageView mSwapBtn;

	/**
	 * Index of the destination unit in the current category's arrays. It is reset to 0 whenever
	 * the category changes.
	 */
	int mDestPosition;
	int mOriginPosition;

	/**
	 * Arity expression evaluator used by evaluate. A single instance is kept and reused for every
	 * key press.
	 */
	private Symbols mSymbols = new Symbols();

	/**
	 * Records which side the unit dialog is editing. onClick sets it before showUnitDialog opens,
	 * and the item listener reads it to decide which index to overwrite.
	 */
	boolean isOrigin;
	/**
	 * One of the Unit.CATEGORY_* constants. It selects the label array, the factor table and the
	 * unit list used everywhere else.
	 */
	int mCurCategory;
	/**
	 * Unit labels for the active category, copied by refreshSpinnerData from one of the seven
	 * per-category lists below.
	 */
	List<String> mUnitList;
	List<String> mUnitTimeList;
	List<String> mUnitVolumnList;
	List<String> mUnitSpeedList;
	List<String> mUnitMassList;
	List<String> mUnitTempList;
	List<String> mUnitLengthList;
	List<String> mUnitAreaList;

	View mUnitSelectDialog;
	PopupWindow mPop;
	LayoutInflater mInflater;
	ListView mUnitListView;
	ListAdapter mUnitListAdapter;

	/**
	 * Becomes true after "=" is pressed, so the next digit or dot starts a new expression instead
	 * of appending to the result.
	 */
	boolean isLastEqual = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.units_activity);
		initViews();
	}

	private void initViews() {
		mCategoryText = (TextView) findViewById(R.id.unit_category_textview);
		mCategoryText.setOnClickListener(this);
		mOriginUnitText = (TextView) findViewById(R.id.fragment_main_origin_unit_text);
		mDestUnitText = (TextView) findViewById(R.id.fragment_main_dest_unit_text);
		mOriginValueText = (TextView) findViewById(R.id.fragment_main_origin_value_text);
		mDestValueText = (TextView) findViewById(R.id.fragment_main_dest_value_text);

		mSwapBtn = (ImageView) findViewById(R.id.fragment_main_swap_button);
		mSwapBtn.setOnClickListener(this);
		findViewById(R.id.fragment_main_origin_unit_layout).setOnClickListener(
				this);
		findViewById(R.id.fragment_main_dest_unit_layout).setOnClickListener(
				this);

		findViewById(R.id.fragment_main_key_c_button)
				.setOnClickListener(this);
		findViewById(R.id.fragment_main_key_div_button).setOnClickListener(
				this);
		findViewById(R.id.fragment_main_key_mul_button).setOnClickListener(
				this);
		findViewById(R.id.fragment_main_key_del_button).setOnClickListener(
				this);

		findViewById(R.id.fragment_main_key_num7_button).setOnClickListener(
				this);
		findViewById(R.id.fragment_main_key_num8_button).setOnClickListener(
				this);
		findViewById(R.id.fragment_main_key_num9_button).setOnClickListener(
				this);
		findViewById(R.id.fragment_main_key_plus_button)
				.setOnClickListener(this);

		findViewById(R.id.fragment_main_key_num4_button).setOnClickListener(
				this);
		findViewById(R.id.fragment_main_key_num5_button).setOnClickListener(
				this);
		findViewById(R.id.fragment_main_key_num6_button).setOnClickListener(
				this);
		findViewById(R.id.fragment_main_key_minus_button).setOnClickListener(
				this);

		findViewById(R.id.fragment_main_key_num1_button).setOnClickListener(
				this);
		findViewById(R.id.fragment_main_key_num2_button).setOnClickListener(
				this);
		findViewById(R.id.fragment_main_key_num3_button).setOnClickListener(
				this);
		findViewById(R.id.fragment_main_key_equal_button).setOnClickListener(
				this);

		findViewById(R.id.fragment_main_key_num0_button).setOnClickListener(
				this);
		findViewById(R.id.fragment_main_key_dot_button)
				.setOnClickListener(this);

		// mUnitList must exist before onCategorySelected, because refreshSpinnerData clears it and
		// then refills it.
		mUnitList = new ArrayList<String>();
		initSpinnerData();
		// Selects the first category (position 0 maps to length), which sets the title, resets
		// both units and fills mUnitList.
		onCategorySelected(0);
		
		initInterstitialAd(true, R.id.interstitial_ad_button);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void initActionBar(){
		setActionBarEnable(true);
		setTitle(R.string.units);
		setBackActionEnable(true);
	}

	public void setListeners() {
		// Handles a pick from the popup list: it stores the index on the side chosen by isOrigin,
		// closes the popup and recomputes. mUnitListView must already be built by
		// initUnitSelectDialog.
		mUnitListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				// Ignores positions past the end of mUnitList, so a stale position can't become an
				// out-of-range index into the factor tables.
				if (position <= mUnitList.size() - 1) {
					if (isOrigin) {
						mOriginPosition = position;
					} else {
						mDestPosition = position;
					}
					disMissPopwindow();
					updateUnitText();
					calc();
				}

			}
		});
	}

	/**
	 * Looks up the string resource IDs of both selected units in the current category's array and
	 * shows them. The indices must be in range for that array, which is why onCategorySelected
	 * zeroes them first.
	 */
	public void updateUnitText() {
		int originUnitTextID, destUnitTextID;

		switch (mCurCategory) {
		case Unit.CATEGORY_LENGTH:
			originUnitTextID = Unit.LENGTH[mOriginPosition];
			destUnitTextID = Unit.LENGTH[mDestPosition];
			break;
		case Unit.CATEGORY_MASS:
			originUnitTextID = Unit.MASS[mOriginPosition];
			destUnitTextID = Unit.MASS[mDestPosition];
			break;
		case Unit.CATEGORY_VOLUME:
			originUnitTextID = Unit.VOLUME[mOriginPosition];
			destUnitTextID = Unit.VOLUME[mDestPosition];
			break;
		case Unit.CATEGORY_AREA:
			originUnitTextID = Unit.AREA[mOriginPosition];
			destUnitTextID = Unit.AREA[mDestPosition];
			break;
		case Unit.CATEGORY_SPEED:
			originUnitTextID = Unit.SPEED[mOriginPosition];
			destUnitTextID = Unit.SPEED[mDestPosition];
			break;
		case Unit.CATEGORY_TEMPERATURE:
			originUnitTextID = Unit.TEMP[mOriginPosition];
			destUnitTextID = Unit.TEMP[mDestPosition];
			break;
		case Unit.CATEGORY_TIME:
			originUnitTextID = Unit.TIME[mOriginPosition];
			destUnitTextID = Unit.TIME[mDestPosition];
			break;

		// Unknown categories fall back to the length labels.
		default:
			originUnitTextID = Unit.LENGTH[mOriginPosition];
			destUnitTextID = Unit.LENGTH[mDestPosition];
			break;
		}
		mOriginUnitText.setText(originUnitTextID);
		mDestUnitText.setText(destUnitTextID);

	}

	/**
	 * Resolves each category's string resources once into its own list, so later category switches
	 * only copy lists instead of reading resources again.
	 */
	public void initSpinnerData() {

		this.mUnitLengthList = new ArrayList<String>();
		for (int i = 0; i < Unit.LENGTH.length; i++) {
			mUnitLengthList.add(getString(Unit.LENGTH[i]));
		}

		this.mUnitTimeList = new ArrayList<String>();
		for (int i = 0; i < Unit.TIME.length; i++) {
			mUnitTimeList.add(getString(Unit.TIME[i]));
		}

		this.mUnitTempList = new ArrayList<String>();
		for (int i = 0; i < Unit.TEMP.length; i++) {
			mUnitTempList.add(getString(Unit.TEMP[i]));
		}

		this.mUnitMassList = new ArrayList<String>();
		for (int i = 0; i < Unit.MASS.length; i++) {
			mUnitMassList.add(getString(Unit.MASS[i]));
		}

		this.mUnitSpeedList = new ArrayList<String>();
		for (int i = 0; i < Unit.SPEED.length; i++) {
			mUnitSpeedList.add(getString(Unit.SPEED[i]));
		}

		this.mUnitAreaList = new ArrayList<String>();
		for (int i = 0; i < Unit.AREA.length; i++) {
			mUnitAreaList.add(getString(Unit.AREA[i]));
		}

		this.mUnitVolumnList = new ArrayList<String>();
		for (int i = 0; i < Unit.VOLUME.length; i++) {
			mUnitVolumnList.add(getString(Unit.VOLUME[i]));
		}

	}

	/**
	 * Lists the category names from Unit.getUnitCategoryArray. The tapped position goes to
	 * onCategorySelected, which maps positions 0 to 6 in the same order.
	 */
	private void showCategoryDialog() {
		List<ListDialog.ListItem> items = new ArrayList<ListDialog.ListItem>();
		ListDialog dialog = new ListDialog(this);
		dialog.setTitleStr(getString(R.string.unit));
		String[] categorys = Unit.getUnitCategoryArray();
		for (String category : categorys) {
			ListDialog.ListItem item = new ListDialog.ListItem();
			item.contentStr = category;
			items.add(item);
		}
		dialog.setData(items);
		dialog.setOnListItemClickListener(new ListDialog.OnListItemClickListener() {

			@Override
			public void onItemClick(int postion) {
				onCategorySelected(postion);
			}
		});
		dialog.show();
	}

	/**
	 * Maps a list position to a category constant, with anything outside 0 to 6 treated as length.
	 * It then refreshes the title, resets both units, updates the labels and reloads mUnitList.
	 * The destination value is not recomputed here; it changes on the next calc.
	 */
	private void onCategorySelected(int position) {
		switch (position) {
		case 0:
			mCurCategory = Unit.CATEGORY_LENGTH;
			break;
		case 1:
			mCurCategory = Unit.CATEGORY_MASS;
			break;
		case 2:
			mCurCategory = Unit.CATEGORY_VOLUME;
			break;
		case 3:
			mCurCategory = Unit.CATEGORY_AREA;
			break;
		case 4:
			mCurCategory = Unit.CATEGORY_SPEED;
			break;
		case 5:
			mCurCategory = Unit.CATEGORY_TEMPERATURE;
			break;
		case 6:
			mCurCategory = Unit.CATEGORY_TIME;
			break;

		default:
			mCurCategory = Unit.CATEGORY_LENGTH;
			break;
		}

		updateCategory();
		// Both indices go back to 0 before updateUnitText, because an index valid in a longer
		// category could run past the end of a shorter category's array.
		mOriginPosition = 0;
		mDestPosition = 0;
		updateUnitText();
		refreshSpinnerData();
	}

	/**
	 * Shows the given view as a full-screen, focusable popup anchored at the bottom of the window.
	 * The popup is kept in mPop so disMissPopwindow can close it later.
	 */
	public void showUnitSelectDialog(View v) {
		mPop = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	private void disMissPopwindow() {
		// mPop is only set once showUnitSelectDialog has run, so a null check comes first.
		if (mPop != null) {
			if (mPop.isShowing()) {
				mPop.dismiss();
			}
		}
	}

	/**
	 * Inflates the unit list layout and attaches ListAdapter. The view is made focusable in touch
	 * mode and given focus so that its key listener receives the back key.
	 */
	public void initUnitSelectDialog() {
		mUnitSelectDialog = this.getLayoutInflater().inflate(
				R.layout.dialog_unit_select, null);
		mUnitListView = (ListView) mUnitSelectDialog
				.findViewById(R.id.dialog_unit_select_list);
		mUnitListView.setFastScrollEnabled(true);
		mUnitListAdapter = new ListAdapter();
		mUnitListView.setAdapter(mUnitListAdapter);

		mUnitSelectDialog.setFocusableInTouchMode(true);
		mUnitSelectDialog.requestFocus();
		mUnitSelectDialog.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					// Only the first back press, with a repeat count of 0, closes the popup and
					// consumes the event. Held-key repeats and other keys fall through with false.
					if (keyCode == KeyEvent.KEYCODE_BACK
							&& event.getRepeatCount() == 0) {
						disMissPopwindow();
						return true;
					}
				}
				return false;
			}
		});
	}

	/**
	 * Builds the unit picker from mUnitList and titles it with the category name. A tap stores the
	 * index on the side that isOrigin names, updates the labels and recomputes.
	 */
	private void showUnitDialog() {

		List<ListDialog.ListItem> items = new ArrayList<ListDialog.ListItem>();
		ListDialog dialog = new ListDialog(this);
		dialog.setTitleStr(Unit.getUnitTitle(mCurCategory));
		int unitCount = mUnitList.size();
		for (int i = 0; i < unitCount; i++) {
			ListDialog.ListItem item = new ListDialog.ListItem();
			item.contentStr = mUnitList.get(i);
			items.add(item);
		}
		dialog.setData(items);
		dialog.setOnListItemClickListener(new ListDialog.OnListItemClickListener() {

			@Override
			public void onItemClick(int postion) {
				if (postion <= mUnitList.size() - 1) {
					if (isOrigin) {
						mOriginPosition = postion;
					} else {
						mDestPosition = postion;
					}
					updateUnitText();
					calc();
				}
			}
		});
		dialog.show();
	}

	/**
	 * Replaces the contents of mUnitList in place with the list for mCurCategory. The list object
	 * stays the same, so ListAdapter, which reads the field directly, always sees the current
	 * units. An unmatched category leaves the list unchanged.
	 */
	public void refreshSpinnerData() {

		switch (mCurCategory) {
		case Unit.CATEGORY_LENGTH:
			mUnitList.clear();
			mUnitList.addAll(mUnitLengthList);
			break;
		case Unit.CATEGORY_TIME:
			mUnitList.clear();
			mUnitList.addAll(mUnitTimeList);
			break;
		case Unit.CATEGORY_TEMPERATURE:
			mUnitList.clear();
			mUnitList.addAll(mUnitTempList);
			break;
		case Unit.CATEGORY_MASS:
			mUnitList.clear();
			mUnitList.addAll(mUnitMassList);
			break;
		case Unit.CATEGORY_SPEED:
			mUnitList.clear();
			mUnitList.addAll(mUnitSpeedList);
			break;
		case Unit.CATEGORY_AREA:
			mUnitList.clear();
			mUnitList.addAll(mUnitAreaList);
			break;
		case Unit.CATEGORY_VOLUME:
			mUnitList.clear();
			mUnitList.addAll(mUnitVolumnList);
			break;

		default:
			break;
		}

	}

	/**
	 * Resets both displays to "0" and empties the expression. isLastEqual is left as it is.
	 */
	public void clear() {
		mOriginValueText.setText("0");
		mDestValueText.setText("0");
		mOriginValueStr = "";
	}

	/**
	 * Collapses the expression into its value, so "2+3" becomes "5.0" through
	 * String.valueOf(double). An empty expression or exactly "0" is left alone. The destination
	 * display is not recomputed here.
	 */
	public void equal() {
		isLastEqual = true;
		if (!"".equals(mOriginValueStr)
				&& !String.valueOf(0).equals(mOriginValueStr)) {
			double value;
			try {
				value = evaluate(mOriginValueStr);
				mOriginValueStr = String.valueOf(value);
				mOriginValueText.setText(mOriginValueStr);
			} catch (SyntaxException e) {
				mOriginValueText.setText(getString(R.string.error));
				mOriginValueStr = "";
			}

		}
	}

	/**
	 * Shows the expression on the origin side and its converted value on the destination side. An
	 * empty expression shows 0 and 0. A syntax error shows the error text on the destination side
	 * only and returns early.
	 */
	public void calc() {
		if (mOriginValueStr.equals("")) {
			mOriginValueText.setText("0");
			mDestValueText.setText("0");
		} else {
			mOriginValueText.setText(mOriginValueStr);
			// Stays 0 if no category case or temperature branch matches.
			double result = 0;
			double value;
			try {
				value = evaluate(mOriginValueStr);
			} catch (SyntaxException e) {
				mDestValueText.setText(getString(R.string.error));
				return;
			}
			switch (mCurCategory) {
			case Unit.CATEGORY_LENGTH:
				// Linear categories convert through a shared base unit: value times the origin
				// factor divided by the destination factor. With factors of 100 and 1, an input of
				// 3 becomes 300.
				result = value * Unit.LENGTH_TO_CM[mOriginPosition]
						/ Unit.LENGTH_TO_CM[mDestPosition];
				break;
			case Unit.CATEGORY_TIME:
				// Year to month and back use a fixed ratio of 12 in place of the TIME_TO_SECOND
				// table.
				if (mOriginPosition == Unit.TIME_YEAR && mDestPosition == Unit.TIME_MONTH) {
					result = value * 12;
				} else if (mOriginPosition == Unit.TIME_MONTH && mDestPosition == Unit.TIME_YEAR) {
					result = 1.0 * value / 12;
				} else {
					result = value * Unit.TIME_TO_SECOND[mOriginPosition]
							/ Unit.TIME_TO_SECOND[mDestPosition];
				}
				break;
			case Unit.CATEGORY_TEMPERATURE:

				int originUnit = mOriginPosition;
				int destUnit = mDestPosition;
				if (originUnit == Unit.TEMP_CENTIGRADE) {
					if (destUnit == Unit.TEMP_CENTIGRADE) {
						result = value;
					} else if (destUnit == Unit.TEMP_FAHRENHEIT) {
						// Celsius to Fahrenheit: 100 becomes 100*1.8+32 = 212.
						result = value * 1.8 + 32;
					} else if (destUnit == Unit.TEMP_KELVIN) {
						result = value + 273.15;
					}
				} else if (originUnit == Unit.TEMP_FAHRENHEIT) {
					if (destUnit == Unit.TEMP_CENTIGRADE) {
						result = (value - 32) / 1.8;
					} else if (destUnit == Unit.TEMP_FAHRENHEIT) {
						result = value;
					} else if (destUnit == Unit.TEMP_KELVIN) {
						// Fahrenheit to Kelvin goes through the Rankine offset: 32 becomes
						// (32+459.67)/1.8 = 273.15.
						result = (value + 459.67) / 1.8;
					}
				} else if (originUnit == Unit.TEMP_KELVIN) {
					if (destUnit == Unit.TEMP_CENTIGRADE) {
						result = value - 273.15;
					} else if (destUnit == Unit.TEMP_FAHRENHEIT) {
						// Kelvin to Fahrenheit: 273.15 becomes 273.15*1.8-459.67 = 32.
						result = 1.8 * value - 459.67;
					} else if (destUnit == Unit.TEMP_KELVIN) {
						result = value;
					}
				}
				break;
			case Unit.CATEGORY_MASS:
				result = value * Unit.MASS_TO_G[mOriginPosition]
						/ Unit.MASS_TO_G[mDestPosition];
				break;
			case Unit.CATEGORY_SPEED:
				result = value * Unit.SPEED_TO_M_S[mOriginPosition]
						/ Unit.SPEED_TO_M_S[mDestPosition];
				break;
			case Unit.CATEGORY_VOLUME:
				result = value * Unit.VOLUME_TO_CUBIC_CENTIMETER[mOriginPosition]
						/ Unit.VOLUME_TO_CUBIC_CENTIMETER[mDestPosition];
				break;
			case Unit.CATEGORY_AREA:
				result = value * Unit.AREA_TO_SQUARE_METER[mOriginPosition]
						/ Unit.AREA_TO_SQUARE_METER[mDestPosition];
				break;
			}
			// The result is shown as String.valueOf(double), so whole numbers appear with ".0",
			// for example "300.0".
			mDestValueText.setText(String.valueOf(result));
		}
	}

	/**
	 * A blank or all-whitespace input evaluates to 0. Otherwise trailing operators are stripped so
	 * that a half-typed expression still evaluates: "5+3" followed by a trailing operator is
	 * evaluated as "5+3". Symbols.eval throws SyntaxException on anything it cannot parse.
	 */
	double evaluate(String input) throws SyntaxException {
		if (input.trim().equals("")) {
			return 0;
		} else {
			// drop trailing operators before evaluating
			int length = input.length();
			// The length > 0 guard stops the loop on an input made only of operators, which
			// shrinks to "" and is passed to eval.
			while (length > 0 && isOperator(input.charAt(length - 1))) {
				input = input.substring(0, (length - 1));
				length = input.length();
			}
			return mSymbols.eval(input);
		}
	}

	/* package */static boolean isOperator(String input) {
		// True only for a one-character string whose character is an operator.
		return (input.length() == 1 && isOperator(input.charAt(0)));
	}

	/* package */static boolean isOperator(char c) {
		// Matches any single character in the operator string, which holds the minus constant, the
		// two listed symbol characters and ASCII '/' and '*'.
		return ("+" + MINUS + "\u00D7\u00F7/*").indexOf(c) != -1;
	}

	public void updateCategory() {
		mCategoryText.setText(Unit.getUnitTitle(mCurCategory));
	}

	/**
	 * Adapter that reads mUnitList directly and shows one unit label per row. It reports a count
	 * of 0 while the list is null.
	 */
	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return (mUnitList == null ? 0 : mUnitList.size());
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the label. Callers use the position to index
			// mUnitList.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are filled only for positions inside mUnitList. For any other position,
			// convertView is returned untouched.
			if ((mUnitList != null && mUnitList.size() != 0)
					&& position <= mUnitList.size() - 1) {
				ViewHolder holder;
				// Recycled rows keep their TextView in a ViewHolder tag, so findViewById runs only
				// when a row is first inflated.
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.list_item, null);
					holder = new ViewHolder();
					holder.unit = (TextView) convertView
							.findViewById(R.id.list_item_unit_text);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				String unitStr = mUnitList.get(position);
				holder.unit.setText(unitStr);
			}
			return convertView;
		}

		class ViewHolder {
			TextView unit;
		}

	}

	/**
	 * Handles keypad keys. Operators are appended and the expression is recomputed. After "=", a
	 * digit or dot replaces the result instead of extending it. isLastEqual is cleared at the end,
	 * whichever key was pressed.
	 */
	public void onLogicKeyClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_main_key_div_button:
			// Operator keys append their string resource even right after "=", so the value from
			// equal can be extended, for example "5.0" followed by a division.
			mOriginValueStr = mOriginValueStr + getString(R.string.div);
			calc();
			break;
		case R.id.fragment_main_key_mul_button:
			mOriginValueStr = mOriginValueStr + getString(R.string.mul);
			calc();
			break;
		case R.id.fragment_main_key_del_button:
			try {
				// On an empty expression, substring(0, -1) throws. The catch then resets both
				// displays through clear, and calc shows 0.
				mOriginValueStr = mOriginValueStr.substring(0,
						mOriginValueStr.length() - 1);
			} catch (Exception e) {
				clear();
			}
			calc();
			break;
		case R.id.fragment_main_key_num7_button:
			if (isLastEqual) {
				mOriginValueStr = "";
			}
			mOriginValueStr = mOriginValueStr + "7";
			calc();
			break;
		case R.id.fragment_main_key_num8_button:
			if (isLastEqual) {
				mOriginValueStr = "";
			}
			mOriginValueStr = mOriginValueStr + "8";
			calc();
			break;

		case R.id.fragment_main_key_num9_button:
			if (isLastEqual) {
				mOriginValueStr = "";
			}
			mOriginValueStr = mOriginValueStr + "9";
			calc();
			break;

		case R.id.fragment_main_key_plus_button:
			mOriginValueStr = mOriginValueStr + getString(R.string.plus);
			calc();
			break;

		case R.id.fragment_main_key_num4_button:
			if (isLastEqual) {
				mOriginValueStr = "";
			}
			mOriginValueStr = mOriginValueStr + "4";
			calc();
			break;
		case R.id.fragment_main_key_num5_button:
			if (isLastEqual) {
				mOriginValueStr = "";
			}
			mOriginValueStr = mOriginValueStr + "5";
			calc();
			break;
		case R.id.fragment_main_key_num6_button:
			if (isLastEqual) {
				mOriginValueStr = "";
			}
			mOriginValueStr = mOriginValueStr + "6";
			calc();
			break;

		case R.id.fragment_main_key_minus_button:
			mOriginValueStr = mOriginValueStr + getString(R.string.minus);
			calc();
			break;

		case R.id.fragment_main_key_num1_button:
			if (isLastEqual) {
				mOriginValueStr = "";
			}
			mOriginValueStr = mOriginValueStr + "1";
			calc();
			break;
		case R.id.fragment_main_key_num2_button:
			if (isLastEqual) {
				mOriginValueStr = "";
			}
			mOriginValueStr = mOriginValueStr + "2";
			calc();
			break;
		case R.id.fragment_main_key_num3_button:
			if (isLastEqual) {
				mOriginValueStr = "";
			}
			mOriginValueStr = mOriginValueStr + "3";
			calc();
			break;

		case R.id.fragment_main_key_num0_button:
			if (isLastEqual) {
				mOriginValueStr = "";
			}
			mOriginValueStr = mOriginValueStr + "0";
			calc();
			break;
		case R.id.fragment_main_key_dot_button:
			if (isLastEqual) {
				mOriginValueStr = "";
			}
			// The dot is accepted only if no dot appears anywhere in the expression. In "1.5+2",
			// for example, no further dot can be added.
			if (!mOriginValueStr.contains(getString(R.string.dot))) {
				// An empty or "0" expression becomes "0" followed by the dot, so the value always
				// has a leading digit.
				if (mOriginValueStr.equals("")
						|| mOriginValueStr.equals(String.valueOf(0))) {
					mOriginValueStr = "0" + getString(R.string.dot);
				} else {
					mOriginValueStr = mOriginValueStr + getString(R.string.dot);
				}

				calc();
			}
			break;
		}
		isLastEqual = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.unit_category_textview:
			showCategoryDialog();
			break;
		case R.id.fragment_main_origin_unit_layout:
			// The side flag must be set before the dialog opens, because the dialog's listener
			// reads it when an item is tapped.
			isOrigin = true;
			showUnitDialog();
			break;
		case R.id.fragment_main_swap_button:
			Animation operatingAnim = AnimationUtils.loadAnimation(this,
					R.anim.rotate);
			mSwapBtn.startAnimation(operatingAnim);

			// Swapping the two indices also swaps the labels and reverses the conversion. For
			// example, origin 2 and destination 5 become origin 5 and destination 2, and calc runs
			// again.
			int temp = mOriginPosition;
			mOriginPosition = mDestPosition;
			mDestPosition = temp;
			updateUnitText();
			calc();
			break;
		case R.id.fragment_main_dest_unit_layout:
			isOrigin = false;
			showUnitDialog();
			break;
		case R.id.fragment_main_key_c_button:
			clear();
			break;
		case R.id.fragment_main_key_equal_button:
			equal();
			break;
		default:
			onLogicKeyClick(v);
			break;
		}
	}

}
