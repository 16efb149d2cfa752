/*
 * Shows the overlay layout in a full-screen, immersive window.
 */
package com.lormetor.livepix.userActivities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.lormetor.livepix.R;

public class OverlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /** Hiding the status bar **/
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        /** Setting FullScreen using flags manually **/
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
        // The window flags and system UI visibility are set before super.onCreate and
        // setContentView. With IMMERSIVE_STICKY, a swipe shows the bars briefly and they hide
        // again on their own.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_overlay);

    }

}
