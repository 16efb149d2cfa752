/*
 * Camera screen whose choices and photo reach the editor through the ImageHelper singleton. The
 * camera is opened in onResume and released in onPause, and the preview starts once both the
 * camera and the surface exist, whichever comes last. Tapping a filter name stores its index, its
 * Filters object and the default intensity. Capture stores the JPEG bytes and opens
 * GalleryActivity with the filter list and the chosen filter's name, while the gallery button
 * opens GalleryActivity with no extras.
 */
package com.lormetor.livepix.userActivities;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.lormetor.livepix.R;
import com.lormetor.livepix.adapters.FilterNameAdapter;
import com.lormetor.livepix.generalHelper.ImageHelper;
import com.lormetor.livepix.models.Filters;
import com.lormetor.livepix.utils.FilterLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera screen: a preview, the built-in filters by name, a capture button that opens the editor
 * on the taken photo with the chosen filter, and a gallery button that opens the editor on the
 * system picker.
 */
public class CameraActivity extends Activity implements FilterNameAdapter.OnFilterNameClickListener, SurfaceHolder.Callback {

    private static final String TAG = CameraActivity.class.getSimpleName();
    private ArrayList<Filters> filterArrayList = new ArrayList<>();
    private Camera camera;
    private SurfaceHolder surfaceHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        FilterLoader.getInstance().LoadFilterList(filterArrayList);
        // Names are added in list order, so an adapter position is also an index into
        // filterArrayList, which onFilterClick relies on.
        List<String> filterNames = new ArrayList<>();
        for (Filters filter : filterArrayList) {
            filterNames.add(filter.getName());
        }
        FilterNameAdapter adapter = new FilterNameAdapter(this);
        adapter.setItems(filterNames);
        adapter.setFilterNameClickListener(this);
        RecyclerView rvCameraFilter = (RecyclerView) findViewById(R.id.rvCameraFilter);
        rvCameraFilter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvCameraFilter.setAdapter(adapter);
        // The adapter shows the first filter selected before any tap.
        onFilterClick(0);

        surfaceHolder = ((SurfaceView) findViewById(R.id.svCameraPreview)).getHolder();
        surfaceHolder.addCallback(this);

        findViewById(R.id.tvCapture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shutter and raw callbacks are null, so pictureCallback gets the JPEG. camera
                // is non-null only between onResume and onPause.
                camera.takePicture(null, null, pictureCallback);
            }
        });
        findViewById(R.id.tvGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CameraActivity.this, GalleryActivity.class));
            }
        });
    }

    @Override
    public void onFilterClick(int position) {
        ImageHelper.getInstance().setFilterId(position);
        ImageHelper.getInstance().setSelectedFilters(filterArrayList.get(position));
        // Every new filter choice starts again at the default intensity.
        ImageHelper.getInstance().setIntensity(ImageHelper.getInstance().getDefaultIntensity());
    }

    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Log.e(TAG, "onPictureTaken: " + data.length);
            ImageHelper.getInstance().setImageByte(data);
            Intent intent = new Intent(CameraActivity.this, GalleryActivity.class);
            intent.putExtra("from", "uri");
            // Filters is Serializable, so the whole list is copied into the intent. selectedFilter
            // carries only the name, which the editor has to match.
            intent.putExtra("filterList", filterArrayList);
            intent.putExtra("selectedFilter", ImageHelper.getInstance().getSelectedFilters().getName());
            startActivity(intent);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Reopened on every resume because onPause releases it. The camera id comes from
        // ImageHelper.
        camera = Camera.open(ImageHelper.getInstance().getCameraId());
        startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        camera.stopPreview();
        camera.release();
        // Cleared so that a surfaceCreated arriving while paused does not touch the released
        // camera.
        camera = null;
    }

    private void startPreview() {
        try {
            // On the first resume the surface may not exist yet, and surfaceCreated then calls
            // this again once it does.
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "startPreview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
