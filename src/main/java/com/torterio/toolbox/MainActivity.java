/*
 * Home screen of the toolbox: a grid of tool tiles whose clicks all reach onClick, which maps the
 * clicked view's id to the matching tool activity and starts it. Back is handled by onKeyDown with
 * a two-press rule: the first press shows a toast and records the time, and a second press within
 * the interval finishes the screen and ends the process.
 */
package com.torterio.toolbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import base.kit.utils.ToastUtils;

import com.torterio.base.BaseActivity;
import com.torterio.toolbox.tools.compass.CompassActivity;
import com.torterio.toolbox.tools.flashlight.FlashlightActivity;
import com.torterio.toolbox.tools.installer.InstallerActivity;
import com.torterio.toolbox.tools.qrcode.QRCodeActivity;
import com.torterio.toolbox.tools.stopwatch.StopwatchActivity;
import com.torterio.toolbox.tools.tally.TallyActivity;
import com.torterio.toolbox.tools.units.UnitsActivity;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Window in milliseconds for the second back press.
     */
    private static final long INTERVAL_TIME_TO_FINISH = 2000;
    /**
     * Starts at zero, so the first back press is always farther than the interval from it and only
     * shows the toast.
     */
    private long mFinishTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        init();
    }


    private void init() {
        // Banner ad setup from BaseActivity, placed in this layout's adView.
        initBannerAd(true, R.id.adView);

        // Each of the seven tiles uses this activity as its listener; onClick tells them apart by
        // view id.
        findViewById(R.id.main_part_flashlight_view).setOnClickListener(this);
        findViewById(R.id.main_part_compass_view).setOnClickListener(this);
        findViewById(R.id.main_part_tally_view).setOnClickListener(this);
        findViewById(R.id.main_part_stopwatch_view).setOnClickListener(this);
        findViewById(R.id.main_part_units_view).setOnClickListener(this);
        findViewById(R.id.main_part_installer_view).setOnClickListener(this);
        findViewById(R.id.main_part_qrcode_view).setOnClickListener(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Example: press at 10000 ms with mFinishTime 0 gives 10000 > 2000, so toast and
        // mFinishTime becomes 10000; a press at 11500 gives 1500, not above 2000, so the app
        // exits; a press at 12500 instead gives 2500 and shows the toast again.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // With interval
            if ((System.currentTimeMillis() - mFinishTime) > INTERVAL_TIME_TO_FINISH) {
                ToastUtils.show(this, "Press again to exit.");
                mFinishTime = System.currentTimeMillis();
            } else {
                // Next time, exit directly
                finish();
                // Besides finishing this activity, this ends the whole process.
                System.exit(0);
            }
        } else {
            // Other keys go to the default handling; back down events always return true, so the
            // default back behaviour never runs.
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.main_part_units_view:
                intent = new Intent(this, UnitsActivity.class);
                break;

            case R.id.main_part_stopwatch_view:
                intent = new Intent(this, StopwatchActivity.class);
                break;

            case R.id.main_part_tally_view:
                intent = new Intent(this, TallyActivity.class);
                break;

            case R.id.main_part_flashlight_view:
                intent = new Intent(this, FlashlightActivity.class);
                break;

            case R.id.main_part_compass_view:
                intent = new Intent(this, CompassActivity.class);
                break;

            case R.id.main_part_installer_view:
                intent = new Intent(this, InstallerActivity.class);
                break;

            case R.id.main_part_qrcode_view:
                intent = new Intent(this, QRCodeActivity.class);
                break;
        }
        // A view id not listed in the switch leaves intent null, so nothing is started.
        if (null != intent) {
            startActivity(intent);
        }
    }

}
