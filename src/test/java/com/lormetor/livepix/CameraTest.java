/*
 * Checks the two ways the camera screen hands off to the editor: taking a photo with a filter
 * chosen, and the gallery button. AppDriver builds each activity, feeds the camera's picture
 * callback a JPEG of its test photo, and follows the intent the screen starts to the next
 * activity.
 */
package com.lormetor.livepix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.lormetor.livepix.generalHelper.ImageHelper;
import com.lormetor.livepix.userActivities.CameraActivity;
import com.lormetor.livepix.userActivities.GalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    @Test
    public void aCaptureOpensTheEditorOnThePhotoWithTheChosenFilter() {
        // Index 2 is the third filter in the row; the editor is expected to know it both by id 2
        // and by the name F3.
        final GalleryActivity editor = AppDriver.capture(AppDriver.photo(), 2);
        assertEquals(2, ImageHelper.getInstance().getFilterId());
        assertEquals("F3", editor.getIntent().getStringExtra("selectedFilter"));
        final ImageView main = editor.findViewById(R.id.imgMainView);
        // First the photo, then the same photo through filter F3 at 0.7.
        AppDriver.settle(() -> AppDriver.shown(main).getWidth() == 120
                && AppDriver.shown(main).getPixel(10, 10) != AppDriver.photo().getPixel(10, 10));
        // The editor's own decoded copy is the reference, because the JPEG round trip in capture
        // changes pixels, so AppDriver.photo() would not match.
        Bitmap photo = ReflectionHelpers.getField(editor, "originalBitmap");
        // sameAs needs every pixel equal, so the shown image must be exactly what GPUImage makes
        // from that copy at intensity 0.7.
        assertTrue(AppDriver.shown(main).sameAs(AppDriver.filtered(photo, 2, 0.7f)));
    }

    @Test
    public void theGalleryButtonOpensTheEditorOnThePicker() {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        camera.findViewById(R.id.tvGallery).performClick();
        GalleryActivity editor = AppDriver.next(camera, GalleryActivity.class);
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // The picker must ask for images from external storage through the MediaStore address.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picker.getData());
    }
}
