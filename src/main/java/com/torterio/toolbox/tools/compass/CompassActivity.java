/*
 * Compass screen that turns two sensor streams into a heading. The accelerometer and
 * magnetic-field readings are kept in two fields, and each update to either one recomputes the
 * azimuth from both. The result sets the dial's rotation and a text showing whole degrees and one
 * of eight compass directions. Readings are only taken between onResume and onPause.
 */
package com.torterio.toolbox.tools.compass;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.torterio.base.BaseActivity;
import com.torterio.toolbox.R;

/**
 * Compass. While resumed it listens to the accelerometer and the magnetic field sensor, turns the
 * dial so that its north points north and shows the heading with its direction.
 */
public class CompassActivity extends BaseActivity implements SensorEventListener {

	private static final String[] DIRECTIONS = { "N", "NE", "E", "SE", "S", "SW", "W", "NW" };

	private SensorManager mSensorManager;
	private ImageView mDialImage;
	private TextView mHeadingText;
	/**
	 * Latest accelerometer and magnetic readings; each event replaces one of them, and both stay
	 * null until their sensor first reports.
	 */
	private float[] mGravity;
	private float[] mGeomagnetic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compass_activity);
		mDialImage = (ImageView) findViewById(R.id.compass_dial_image);
		mHeadingText = (TextView) findViewById(R.id.compass_heading_text);
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		initBannerAd(true, R.id.adView);
	}

	@Override
	protected void initActionBar() {
		setActionBarEnable(true);
		setTitle(R.string.compass);
		setBackActionEnable(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both listeners are registered here and dropped together in onPause, so readings arrive
		// only while the screen is resumed.
		mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
		mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
				SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mSensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// A copy is kept because the framework owns the event passed in and may reuse its
			// array.
			mGravity = event.values.clone();
		} else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			mGeomagnetic = event.values.clone();
		}
		float[] rotation = new float[9];
		// Until both sensors have reported, or while getRotationMatrix finds no matrix, the screen
		// keeps its last heading.
		if (mGravity == null || mGeomagnetic == null
				|| !SensorManager.getRotationMatrix(rotation, null, mGravity, mGeomagnetic)) {
			return;
		}
		float[] orientation = new float[3];
		SensorManager.getOrientation(rotation, orientation);
		// The azimuth, in radians from -π to π, becomes whole degrees from 0 to 359: -90° gives
		// (-90 + 360) % 360 = 270, and 350° stays 350.
		int heading = ((int) Math.round(Math.toDegrees(orientation[0])) + 360) % 360;
		// Turning the dial by minus the heading keeps its north mark on north as the device turns.
		mDialImage.setRotation(-heading);
		// The heading picks the nearest of eight 45° sectors: 270 / 45 = 6 gives W, while 350 / 45
		// ≈ 7.8 rounds to 8, which % 8 wraps to N.
		mHeadingText.setText(heading + "\u00B0 " + DIRECTIONS[(int) Math.round(heading / 45.0) % 8]);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
