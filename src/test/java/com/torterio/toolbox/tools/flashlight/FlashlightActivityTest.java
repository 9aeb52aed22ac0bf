/*
 * Robolectric tests of the flashlight. They cover the camera permission request on first open, the
 * switch turning the torch on and off, the pause path, and the messages shown when the permission
 * is missing or the camera is busy. setUp registers a front camera as id 0 and a back camera as id
 * 1 with ShadowCamera. tap() clicks the switch and reads the activity's private mCamera field by
 * reflection, so null means no camera is held. indicator() reads which drawable resource the
 * indicator background was created from.
 */
package com.torterio.toolbox.tools.flashlight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.widget.TextView;

import com.torterio.toolbox.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FlashlightActivityTest {

    /** A camera that another app holds: opening it throws, as Camera.open does then. */
    @Implements(Camera.class)
    public static class ShadowBusyCamera extends ShadowCamera {
        @Implementation
        protected static Camera open(int cameraId) {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    private ActivityController<FlashlightActivity> controller;
    private FlashlightActivity activity;

    @Before
    public void setUp() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, front);
        // With the back camera at id 1 rather than 0, the later check for id 1 shows the activity
        // opened the back camera, not simply the first id.
        ShadowCamera.addCameraInfo(1, back);
    }

    private void open() {
        controller = Robolectric.buildActivity(FlashlightActivity.class).setup();
        activity = controller.get();
    }

    private int indicator() {
        return shadowOf(activity.findViewById(R.id.flashlight_indicator_layout).getBackground()).getCreatedFromResId();
    }

    private Camera tap() {
        activity.findViewById(R.id.flashlight_switch).performClick();
        return ReflectionHelpers.getField(activity, "mCamera");
    }

    @Test
    public void firstOpenAsksForTheCamera() {
        open();
        // No permission is granted in this test, so opening the screen should ask for CAMERA
        // alone, with request code 123.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        assertArrayEquals(new String[] { Manifest.permission.CAMERA }, request.requestedPermissions);
    }

    @Test
    public void switchTurnsTheTorchOnAndOff() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        open();
        assertEquals("Flashlight", ((TextView) activity.findViewById(R.id.action_bar_title_text)).getText().toString());
        Camera camera = tap();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertEquals(R.drawable.flashlight_indicator_bg_on, indicator());

        // A second tap turns the torch off, releases the camera and clears mCamera.
        assertNull(tap());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(R.drawable.flashlight_indicator_bg_off, indicator());

        camera = tap();
        // Pausing while the torch is lit must also switch it off and release the camera.
        controller.pause();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void withoutPermissionATapOpensNothing() {
        open();
        // Without the permission a tap opens no camera and explains why in a toast.
        assertNull(tap());
        assertEquals("No camera permission.", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.flashlight_indicator_bg_off, indicator());
    }

    @Test
    @Config(shadows = ShadowBusyCamera.class)
    public void aBusyCameraLeavesTheIndicatorOffAndSaysSo() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        open();
        // open throws here, so no camera is held and the indicator stays off.
        assertNull(tap());
        assertEquals(R.drawable.flashlight_indicator_bg_off, indicator());
        assertEquals("The flashlight could not be turned on.", ShadowToast.getTextOfLatestToast());
    }
}
