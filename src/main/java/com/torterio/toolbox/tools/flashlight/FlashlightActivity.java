/*
 * Screen that uses the rear camera's flash as a torch. One switch image toggles between
 * openFlashlight, which opens the camera and sets torch flash mode, and closeFlashlight, which
 * turns the flash off and releases the camera; mFlashlightOn and the indicator background follow
 * that state. Camera permission is requested only on the first resume, checked again on every tap,
 * and the light is closed whenever the screen pauses or is destroyed.
 */
package com.torterio.toolbox.tools.flashlight;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import base.kit.utils.LogUtils;
import base.kit.utils.ToastUtils;

import com.torterio.base.BaseActivity;
import com.torterio.toolbox.R;

public class FlashlightActivity extends BaseActivity {

    private final String TAG = "FlashlightActivity";

    private LinearLayout mIndicatorLayout;
    private ImageView mFlashlightSwitch;
    /**
     * True only between a successful openFlashlight and the next closeFlashlight; the click
     * handler uses it to choose which one to call.
     */
    private boolean mFlashlightOn = false;
    /**
     * Non-null only while the torch is on; closeFlashlight returns early when this or mParams is
     * null, so repeated close calls are harmless.
     */
    private Camera mCamera = null;
    private Camera.Parameters mParams = null;
    private boolean mIsFirstRun = true; // Guide User To Grant Camera Permission for first launch
    private ListenerProcessor mListenerProcessor = new ListenerProcessor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flashlight_activity);
        init();
    }


    @Override
    protected void initActionBar() {
        setActionBarEnable(true);
        setTitle(R.string.flashlight);
        setBackActionEnable(true);
        setActionBarBackground(getResources().getColor(android.R.color.transparent));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume asks for permission, so resumes after the permission dialog closes
        // do not ask again; a denial then shows up only as the toast when the switch is tapped.
        if (mIsFirstRun) {
            mIsFirstRun = false;
            if (!checkPermission()) {
                requestPermission();
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Closing on pause frees the camera whenever the screen leaves the foreground; the later
        // call in onDestroy then returns at the null guard.
        closeFlashlight();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeFlashlight();
    }


    private void init() {
        mIndicatorLayout = (LinearLayout) findViewById(R.id.flashlight_indicator_layout);
        mFlashlightSwitch = (ImageView) findViewById(R.id.flashlight_switch);
        mFlashlightSwitch.setOnClickListener(mListenerProcessor);
        initBannerAd(true, R.id.adView);
    }

    /*
     * Check permission before open camera
     */
    private boolean checkPermission() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // The outcome is read later through checkPermission when the switch is tapped.
        ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA }, 123);
    }

    private void openFlashlight() {
        final int numOfCameras = Camera.getNumberOfCameras();
        LogUtils.i(TAG, "openFlashlight : numOfCameras : " + numOfCameras);
        int index = 0;
        // Stops at the first back-facing camera: with camera 0 facing front and 1 facing back,
        // cameraId is 1. If none faces back, index ends equal to numOfCameras.
        for (; index < numOfCameras; ++index) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(index, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                LogUtils.i(TAG, "openFlashlight : index : " + index);
                break;
            }
        }
        final int cameraId = index;
        LogUtils.i(TAG, "openFlashlight : cameraId : " + cameraId);

        // An exception from open or the parameter calls leaves this method before mFlashlightOn is
        // set, and the click handler's catch restores the off indicator.
        mCamera = Camera.open(cameraId);
        mParams = mCamera.getParameters();
        // Torch mode keeps the flash lit continuously; the change takes effect only once
        // setParameters is called with it.
        mParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        mCamera.setParameters(mParams);
        mFlashlightOn = true;
        mIndicatorLayout.setBackgroundResource(R.drawable.flashlight_indicator_bg_on);
    }

    private void closeFlashlight() {
        if (mCamera == null || mParams == null) {
            return;
        }
        // The flash is turned off before stopPreview and release, and mCamera is cleared so a
        // second call stops at the guard.
        mParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(mParams);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
        mFlashlightOn = false;
        mIndicatorLayout.setBackgroundResource(R.drawable.flashlight_indicator_bg_off);
    }

    /*** Inner Classes START*********************************************************************************************/
    private class ListenerProcessor implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.flashlight_switch:
                    // Permission is checked on every tap, because the first-resume request may
                    // have been denied.
                    if (!checkPermission()) {
                        ToastUtils.show(FlashlightActivity.this, R.string.no_camera_permission);
                        return;
                    }
                    if (mFlashlightOn == false) {
                        try {
                            // The indicator switches to on before opening so the screen reacts at
                            // once; if opening throws, the catch sets it back to off and shows a
                            // failure toast.
                            mIndicatorLayout.setBackgroundResource(R.drawable.flashlight_indicator_bg_on);
                            openFlashlight();
                        } catch (Exception e) {
                            e.printStackTrace();
                            mIndicatorLayout.setBackgroundResource(R.drawable.flashlight_indicator_bg_off);
                            ToastUtils.show(FlashlightActivity.this, R.string.flashlight_failed);
                        }
                    } else {
                        mIndicatorLayout.setBackgroundResource(R.drawable.flashlight_indicator_bg_off);
                        closeFlashlight();
                    }
                    break;
                default:
                    break;
            }
        }
    }
    /*** Inner Classes END***********************************************************************************************/

}
