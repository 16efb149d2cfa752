/*
 * Robolectric tests of the launch path, driven through AppDriver: with the APP_INTRO preference
 * already saved, the splash waits three seconds and then opens CameraActivity and finishes. On a
 * first launch the splash asks for storage and then camera, asks again after each plain denial,
 * and reaches the camera screen once both are granted.
 */
package com.lormetor.livepix;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.lormetor.livepix.generalHelper.GeneralHelper;
import com.lormetor.livepix.userActivities.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void laterLaunchShowsTheSplashForThreeSecondsThenTheCamera() throws Exception {
        GeneralHelper.getInstance().savePreferences(AppDriver.context(), "APP_INTRO", "true");
        Activity splash = AppDriver.launch();
        // 2900 ms is 100 ms short of the three-second delay, so no activity may have started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // F1.png is not written on this launch; StartApp expects F1 to F7 only on a first launch.
        assertFalse(new File(splash.getFilesDir(), "F1.png").exists());

        // These 100 ms bring the idle time to exactly 3000 ms, which is the point the camera
        // screen is expected to open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AppDriver.next(splash, CameraActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aDeniedPermissionIsAskedAgain() throws Exception {
        Activity splash = AppDriver.firstLaunch();

        // Each call returns the permission the splash asked for, and a denial is followed by the
        // same question again. Storage is asked before camera.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, AppDriver.answerPermission(splash, false));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, AppDriver.answerPermission(splash, true));
        assertEquals(Manifest.permission.CAMERA, AppDriver.answerPermission(splash, false));
        assertEquals(Manifest.permission.CAMERA, AppDriver.answerPermission(splash, true));
        AppDriver.next(splash, CameraActivity.class);
    }

    @Test
    public void withStorageHeldTheCameraGrantOpensTheCameraScreen() throws Exception {
        // With storage granted before launch, the camera is the first and only question.
        shadowOf((Application) AppDriver.context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity splash = AppDriver.firstLaunch();
        assertEquals(Manifest.permission.CAMERA, AppDriver.answerPermission(splash, true));
        AppDriver.next(splash, CameraActivity.class);
    }

    @Test
    public void aPermissionDeniedForGoodIsNotAskedAgain() throws Exception {
        Activity splash = AppDriver.firstLaunch();
        AppDriver.answerPermission(splash, true);
        // The three-argument answer is a denial, and by the test name it is one the user will not
        // be asked again.
        assertEquals(Manifest.permission.CAMERA, AppDriver.answerPermission(splash, false, false));
        // After that denial the test expects no new permission request to be recorded.
        assertNull(shadowOf(splash).getLastRequestedPermission());
    }
}
