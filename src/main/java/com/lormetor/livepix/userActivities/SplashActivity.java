/*
 * Shows the splash screen and then opens the camera screen. When the APP_INTRO preference is not
 * "true", a background task renders the default image through each filter from FilterLoader and
 * saves each result to internal storage. On Android M and later it then asks for storage and then
 * camera permission, and onRequestPermissionsResult carries that chain forward. When the flag is
 * "true", the camera screen opens after a fixed delay. The flag is written only after the task
 * finishes.
 */
package com.lormetor.livepix.userActivities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lormetor.livepix.R;
import com.lormetor.livepix.generalHelper.GeneralHelper;
import com.lormetor.livepix.models.Filters;
import com.lormetor.livepix.utils.AppUtill;
import com.lormetor.livepix.utils.FilterLoader;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;

/**
 * Splash Screen
 */

public class SplashActivity extends Activity {

    /**
     * These request codes come back to onRequestPermissionsResult and tell which single permission
     * was asked for.
     */
    public static final int MY_PERMISSIONS_REQUEST_FOR_CAMERA = 11;
    public static final int MY_PERMISSIONS_REQUEST_FOR_GALLERY = 22;
    /**
     * Set only on the filter-rendering path. LoadImageFrames relies on it already holding the
     * default image.
     */
    GPUImage gpuImage;
    /**
     * Filled by FilterLoader in onPreExecute and read by doInBackground.
     */
    private ArrayList<Filters> filterArrayList = new ArrayList<>();
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /** Hiding the status bar **/
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        /** Setting FullScreen using flags manually **/
        View decorView = getWindow().getDecorView();
        // Hide the status bar and the navigation bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        mContext = this;

        // equalsIgnoreCase accepts the flag in any letter case, and any other value takes the
        // filter-rendering path.
        if (GeneralHelper.getInstance().loadPreferences(mContext, "APP_INTRO").equalsIgnoreCase("true")) {

            Splash();

        } else {

            // First launch: render a preview of every filter
            gpuImage = new GPUImage(this);
            gpuImage.setImage(BitmapFactory.decodeResource(getResources(), R.drawable.default_filter));

            new LoadImageFrames().execute();

        }

        /*Add Analytics*/
        Bundle params = new Bundle();
        params.putString("NAME", "Splash");
        // The event is logged on both paths, right after the delay or the task has been started.
        FirebaseAnalytics.getInstance(this).logEvent("Screen", params);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {

            case MY_PERMISSIONS_REQUEST_FOR_CAMERA:

                // Only the first result is read, because each request here asks for a single
                // permission. An interrupted request delivers no result.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(SplashActivity.this, CameraActivity.class));
                    finish();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    // A denial asks again at once, so the app does not leave this screen without
                    // camera access; a denial for good is not asked again.
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_FOR_CAMERA);
                }

                break;
            // The storage request uses this code.
            case MY_PERMISSIONS_REQUEST_FOR_GALLERY:
                // With storage granted, camera permission is requested next only if it is still
                // missing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        //Check permission for Camera permission and go to camera screen
                        if (checkSelfPermission(Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA},
                                    MY_PERMISSIONS_REQUEST_FOR_CAMERA);
                        }

                    }

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // A denied storage permission is asked for again under the same code while the
                    // system still offers a rationale.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_FOR_GALLERY);
                }

                break;
            default:
                break;
        }
    }

    public void Splash() {
        // A Handler created without a looper posts to the thread that creates it, here the main
        // thread, so the camera screen starts on the UI thread after 3000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(SplashActivity.this, CameraActivity.class);
                startActivity(i);
                // finish removes the splash from the back stack, so pressing Back on the camera
                // screen does not return here.
                finish();

            }
        }, 3000L);
    }

    /**
     * Renders one preview bitmap per filter off the main thread. The String type parameters carry
     * no data.
     */
    private class LoadImageFrames extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the main thread before doInBackground, so the list is complete
            // when the loop reads it.
            super.onPreExecute();
            //Load All filters are added to filters array list here

            FilterLoader.getInstance().LoadFilterList(filterArrayList);
        }

        @Override
        protected String doInBackground(String... params) {
            // gpuImage is shared by all iterations. Each iteration sets a filter and then reads
            // the bitmap, so each saved image has just that one filter applied.
            for (int i = 0; i < filterArrayList.size(); i++) {
                GPUImageLookupFilter gpuImageLookupFilter = FilterLoader.getInstance().LoadFilter(SplashActivity.this, filterArrayList.get(i));

                // If LoadFilter returns null, the filter is skipped and no preview is saved under
                // its name.
                if (gpuImageLookupFilter != null) {
                    gpuImage.setFilter(gpuImageLookupFilter);

                    // Files are named after the filter, so when two filters share a name only the
                    // last preview remains.
                    AppUtill.saveFileInternalStorage(SplashActivity.this, filterArrayList.get(i).getName(), gpuImage.getBitmapWithFilterApplied());
                }

            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Below Android M, permissions are granted at install time, so the camera screen opens
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Storage is asked for first, under the gallery code. Camera is asked for
                    // only once storage is held, under the camera code.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_FOR_GALLERY);
                } else if (checkSelfPermission(Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA},
                            MY_PERMISSIONS_REQUEST_FOR_CAMERA);
                } else {
                    startActivity(new Intent(SplashActivity.this, CameraActivity.class));
                    finish();
                }
            } else {
                startActivity(new Intent(SplashActivity.this, CameraActivity.class));
                finish();
            }
            // The flag is saved even while a permission request is still open, so the next launch
            // takes the delayed path whatever the user answered.
            GeneralHelper.getInstance().savePreferences(mContext, "APP_INTRO", "true");
        }
    }

}
