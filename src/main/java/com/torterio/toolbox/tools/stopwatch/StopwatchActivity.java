/*
 * Runs a stopwatch screen with a start/stop button, a lap/reset button, an hour-to-hundredths
 * display and a laps list with the newest lap first. start anchors mStartTime so that the elapsed
 * time resumes from mPassedTime. A Timer then posts a message every 10 ms to mHandler, which
 * recomputes mPassedTime on the UI thread and redraws the digits. stop cancels the timer but keeps
 * the elapsed time. lap records a split and a total from the last computed mPassedTime, and reset
 * clears times and laps. mIsTiming decides what the second button does and how updateUI labels
 * both buttons.
 */
package com.torterio.toolbox.tools.stopwatch;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torterio.base.BaseActivity;
import com.torterio.toolbox.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class StopwatchActivity extends BaseActivity implements View.OnClickListener {
	
	private final String TAG = StopwatchActivity.class.getSimpleName();
	
	private TextView mHourText;
	private TextView mMinText;
	private TextView mSecText;
	private TextView mMSecText;
	private ListView mLapsList;
	Button mResetBtn;
	Button mStartBtn;
	Button mMoreBtn;
	
	/**
	 * Wall-clock milliseconds the count is measured from; zero means no run since the last reset.
	 */
	public long mStartTime = 0;
	public long mPassedTime = 0;
	/**
	 * Elapsed value at the previous lap, so the next split is the difference from it.
	 */
	public long mLastLapTime = 0;
	
	// Timer ticks are posted here to refresh the elapsed time on the UI thread
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Matches the what value that the timer task sets on each tick.
			case 1:
				mPassedTime = System.currentTimeMillis() - mStartTime;
				// A negative result means the system clock moved back before the start point, so
				// timing halts.
				if (mPassedTime < 0) {
					stop();
				}
				updateTimeUI();
				break;
			}
		}
	};
	
	/**
	 * Display fields filled by updateTimeUI; mMSec holds hundredths of a second, 0 to 99.
	 */
	public int mMSec = 0;
	public int mSec = 0;
	public int mMin = 0;
	public int mHour = 0;
	
	ListAdapter mLapsListAdapter;
	
	ArrayList<LapBean> mLaps = new ArrayList<LapBean>();
	
	/**
	 * Decides the button labels, whether the second button laps or resets, and whether onDestroy
	 * cancels the timer.
	 */
	boolean mIsTiming = false;
	
	private Timer mTimer;
	private TimerTask mTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stopwatch_activity);
		initViews();
	}
	
	@Override
	protected void initActionBar() {
		setActionBarEnable(true);
		setTitle(R.string.stopwatch);
		setBackActionEnable(true);
	}
	
	private void initViews(){
		initBannerAd(true,R.id.adView);
		mHourText = (TextView) findViewById(R.id.stopwatch_hour_textview);
		mMinText = (TextView) findViewById(R.id.stopwatch_min_textview);
		mSecText = (TextView) findViewById(R.id.stopwatch_sec_textview);
		mMSecText = (TextView) findViewById(R.id.stopwatch_msec_textview);
		mResetBtn = (Button) findViewById(R.id.stopwatch_reset_button);
		mStartBtn = (Button) findViewById(R.id.stopwatch_start_button);
		mStartBtn.setOnClickListener(this);
		mResetBtn.setOnClickListener(this);
		mLapsList = (ListView) findViewById(R.id.stopwatch_laps_list);
		mLapsListAdapter = new ListAdapter();
		mLapsList.setAdapter(mLapsListAdapter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		updateUI();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer thread would go on ticking and hold this screen after it is closed.
		if (mIsTiming) {
			mTimer.cancel();
		}
	}
	
	public void start() {
		mIsTiming = true;
		// Zero means a fresh run. Otherwise the start is moved back by the time already counted,
		// e.g. 5000 ms passed at now = 100000 gives a start of 95000, so counting resumes at 5 s.
		if (mStartTime == 0) {
			mStartTime = System.currentTimeMillis();
		} else {
			mStartTime = System.currentTimeMillis() - mPassedTime;
		}
		// A new Timer is made on every start because a cancelled Timer cannot schedule again.
		mTimer = new Timer();
		mTask = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				mHandler.sendMessage(message);
			}
		};
		// The first tick runs at once and then one every 10 ms, matching the hundredths shown. The
		// timer thread only posts messages because views must be changed on the UI thread.
		mTimer.schedule(mTask, 0, 10);
		updateUI();
	}
	
	/**
	 * mTimer and mTask come from start, which runs before any stop. mPassedTime keeps the last
	 * tick's value for display and for the next resume.
	 */
	public void stop() {
		mIsTiming = false;
		mTimer.cancel();
		mTimer.purge();
		mTask.cancel();
		updateUI();
	}
	
	/**
	 * Leaves the timer alone, so it relies on onClick calling it only while stopped.
	 */
	public void reset() {
		mLaps.clear();
		notifyListChanged();
		mStartTime = 0;
		mPassedTime = 0;
		mLastLapTime = 0;
		// The digits are cleared here because updateUI only redraws the time when mPassedTime is
		// non-zero.
		mHourText.setText("00");
		mMinText.setText("00");
		mSecText.setText("00");
		mMSecText.setText("00");
	}
	
	public void lap() {
		LapBean lb = new LapBean();
		// The number comes from the count before adding, so the first lap is "Lap 1".
		lb.lapname = "Lap " + (mLaps.size() + 1);
		// Split since the last lap, e.g. 75000 passed with the last lap at 60000 gives
		// "00:00:15.000".
		lb.laptime = getTimeString(mPassedTime - mLastLapTime);
		lb.totaltime = getTimeString(mPassedTime);
		mLastLapTime = mPassedTime;
		// Inserting at index 0 keeps the newest lap at the top of the list.
		mLaps.add(0, lb);
		notifyListChanged();
	}
	
	/**
	 * Formats as hh:mm:ss.mmm with full milliseconds, e.g. 3725042 ms gives 1 h, 2 min, 5 s and 42
	 * ms, which reads "01:02:05.042". Hours past 99 simply get more digits.
	 */
	public String getTimeString(long time) {
		int msec = (int) (time % 1000);
		int sec = (int) (time / 1000 % 60);
		int min = (int) (time / 1000 / 60 % 60);
		int hour = (int) (time / 1000 / 60 / 60);
		String msecStr = "";
		if (msec < 10) {
			msecStr = "00" + msec;
		} else if (msec < 100) {
			msecStr = "0" + msec;
		} else {
			msecStr += msec;
		}
		String secStr = "";
		if (sec < 10) {
			secStr += "0" + sec;
		} else {
			secStr += sec;
		}
		String minStr = "";
		if (min < 10) {
			minStr += "0" + min;
		} else {
			minStr += min;
		}
		String hourStr = "";
		if (hour < 10) {
			hourStr += "0" + hour;
		} else {
			hourStr += hour;
		}
		return hourStr + ":" + minStr + ":" + secStr + "." + msecStr;
	}
	
	public void notifyListChanged() {
		mLapsListAdapter.notifyDataSetChanged();
	}
	
	public void updateUI() {
		if (mIsTiming) {
			mStartBtn.setText(R.string.stop);
			mResetBtn.setText(R.string.lap);
		} else {
			mStartBtn.setText(R.string.start);
			mResetBtn.setText(R.string.reset);
		}
		// While timing, the handler already redraws every tick; when stopped with time held, this
		// redraws the frozen value, for example on resume.
		if (!mIsTiming && mPassedTime != 0) {
			updateTimeUI();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.stopwatch_start_button:
			if (mIsTiming) {
				stop();
			} else {
				start();
			}
			break;
		case R.id.stopwatch_reset_button:
			if (mIsTiming) {
				lap();
			} else {
				reset();
			}
			break;
		}
	}
	
	/**
	 * Shows hundredths rather than milliseconds, e.g. 61234 ms gives 0 h, 1 min, 1 s and 23
	 * hundredths, which reads 00:01:01.23.
	 */
	public void updateTimeUI() {
		mMSec = (int) (mPassedTime / 10 % 100);
		mSec = (int) (mPassedTime / 1000 % 60);
		mMin = (int) (mPassedTime / 1000 / 60 % 60);
		mHour = (int) (mPassedTime / 1000 / 60 / 60);
		if (mMSec < 10) {
			mMSecText.setText("0" + mMSec);
		} else {
			mMSecText.setText(String.valueOf(mMSec));
		}
		if (mSec < 10) {
			mSecText.setText("0" + mSec);
		} else {
			mSecText.setText(String.valueOf(mSec));
		}
		if (mMin < 10) {
			mMinText.setText("0" + mMin);
		} else {
			mMinText.setText(String.valueOf(mMin));
		}
		if (mHour < 10) {
			mHourText.setText("0" + mHour);
		} else {
			mHourText.setText(String.valueOf(mHour));
		}
	}
	
	class LapBean {
		String lapname;
		String laptime;
		String totaltime;
	}
	
	/**
	 * Draws mLaps in list order, which is newest first because lap inserts at the front.
	 */
	class ListAdapter extends BaseAdapter {
		class ViewHolder {
			TextView lapname;
			TextView laptime;
			TextView totaltime;
		}
		
		@Override
		public int getCount() {
			return mLaps == null ? 0 : mLaps.size();
		}
		
		@Override
		public Object getItem(int position) {
			return position;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}
		
		/**
		 * Returning false makes every lap row unclickable and unselectable.
		 */
		@Override
		public boolean isEnabled(int position) {
			return false;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Guards against a position beyond the current lap list, for example after reset
			// cleared it.
			if (mLaps == null || mLaps.size() == 0 || position > mLaps.size() - 1) {
				return convertView;
			}
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(StopwatchActivity.this).inflate(R.layout.laps_item, null);
				holder = new ViewHolder();
				holder.lapname = (TextView) convertView.findViewById(R.id.laps_item_lapname);
				holder.laptime = (TextView) convertView.findViewById(R.id.laps_item_laptime);
				holder.totaltime = (TextView) convertView.findViewById(R.id.laps_item_totaltime);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			LapBean lb = mLaps.get(position);
			holder.lapname.setText(lb.lapname);
			holder.laptime.setText(lb.laptime);
			holder.totaltime.setText(lb.totaltime);
			return convertView;
		}
	}
	
}
