package com.lormetor.livepix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lormetor.livepix.generalHelper.ImageHelper;
import com.lormetor.livepix.userActivities.CameraActivity;
import com.lormetor.livepix.userActivities.GalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    @Test
    public void aCaptureOpensTheEditorOnThePhotoWithTheChosenFilter() {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        RecyclerView filters = camera.findViewById(R.id.rvCameraFilter);
        filters.measure(0, 0);
        filters.layout(0, 0, 1000, 100);
        filters.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, ImageHelper.getInstance().getFilterId());
        assertEquals(0.7f, ImageHelper.getInstance().getIntensity(), 0f);

        // Robolectric's camera gives an empty picture: the photo is handed to the app's callback.
        camera.findViewById(R.id.tvCapture).performClick();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        AppDriver.photo().compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        Camera.PictureCallback callback = ReflectionHelpers.getField(camera, "pictureCallback");
        shadowOf(camera).clearNextStartedActivities();
        callback.onPictureTaken(jpeg.toByteArray(), null);

        Intent intent = shadowOf(camera).peekNextStartedActivity();
        assertEquals("uri", intent.getStringExtra("from"));
        assertEquals("F3", intent.getStringExtra("selectedFilter"));
        GalleryActivity editor = AppDriver.next(camera, GalleryActivity.class);
        final ImageView main = editor.findViewById(R.id.imgMainView);
        // First the photo, then the same photo through filter F3.
        AppDriver.settle(() -> main.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) main.getDrawable()).getBitmap().getWidth() == 120
                && ((BitmapDrawable) main.getDrawable()).getBitmap().getPixel(10, 10) != AppDriver.photo().getPixel(10, 10));
        Bitmap shown = ((BitmapDrawable) main.getDrawable()).getBitmap();
        assertNotEquals(Color.RED, shown.getPixel(10, 10));
    }

    @Test
    public void theGalleryButtonOpensTheEditorOnThePicker() {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        camera.findViewById(R.id.tvGallery).performClick();
        GalleryActivity editor = AppDriver.next(camera, GalleryActivity.class);
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picker.getData());
    }
}
