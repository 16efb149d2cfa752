package com.lormetor.livepix;

import android.Manifest;
import android.app.Activity;

import com.lormetor.livepix.userActivities.CameraActivity;
import com.lormetor.livepix.userActivities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts the app as a phone's launcher does and follows its first launch: the filter previews,
 * the storage and then the camera question (both allowed), and the camera screen. Prints each
 * screen and saves a picture of the last one as target/screen.png.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity splash = AppDriver.firstLaunch();
        System.out.println("Screen: " + splash.getClass().getSimpleName() + " " + AppDriver.texts(splash.getWindow().getDecorView()));
        for (int i = 1; i <= 7; i++) {
            File preview = new File(splash.getFilesDir(), "F" + i + ".png");
            assertTrue(preview + " missing", preview.isFile());
            System.out.println("Filter preview written: " + preview);
        }
        String asked = AppDriver.answerPermission(splash, true);
        System.out.println("Asked for " + asked + ": allowed");
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked);
        asked = AppDriver.answerPermission(splash, true);
        System.out.println("Asked for " + asked + ": allowed");
        assertEquals(Manifest.permission.CAMERA, asked);

        Activity camera = AppDriver.next(splash, CameraActivity.class);
        System.out.println("Screen: " + camera.getClass().getSimpleName() + " " + AppDriver.texts(camera.getWindow().getDecorView()));
        File screen = AppDriver.save(AppDriver.draw(camera.getWindow().getDecorView()), new File("target/screen.png"));
        System.out.println("Saved " + screen.getAbsolutePath());
    }
}
