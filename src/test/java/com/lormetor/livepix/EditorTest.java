/*
 * Exercises each panel of the editor: filters, frames, backgrounds, text, edit, share, back, the
 * labels inside the cancel and done buttons, and the first-run tour. Each test starts from an
 * editor built fresh on a saved test photo, taps views through AppDriver, reads private state by
 * reflection and compares bitmaps pixel for pixel with sameAs. Waits go through AppDriver.settle,
 * which runs the main looper until a condition holds and fails after 30 seconds.
 */
package com.lormetor.livepix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.lormetor.livepix.generalHelper.SP;
import com.lormetor.livepix.models.Filters;
import com.lormetor.livepix.userActivities.GalleryActivity;
import com.lormetor.livepix.userActivities.OverlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor opened on a picked photo, its buttons tapped; offline, so each panel lists its
 * built-in choices.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    private GalleryActivity editor;
    private ImageView main;
    private ImageView background;

    @Before
    public void openEditor() throws IOException {
        // The network is cut before the editor is built, so the editor never sees one, whenever it
        // checks.
        AppDriver.goOffline();
        // PNG is lossless, so the saved file holds the four 60x40 quarters exactly.
        editor = AppDriver.openEditor(AppDriver.save(AppDriver.photo(), new File(AppDriver.context().getCacheDir(), "photo.png")));
        main = editor.findViewById(R.id.imgMainView);
        background = editor.findViewById(R.id.imgBackground);
    }

    private View view(int id) {
        return editor.findViewById(id);
    }

    private void tap(int id) {
        AppDriver.tap(view(id));
    }

    /**
     * The picture of the row's item: each row item is held in a selector container.
     */
    private View item(int containerId, int index) {
        // Throws ClassCastException if the container or its child at index is not a ViewGroup.
        return ((ViewGroup) ((ViewGroup) view(containerId)).getChildAt(index)).getChildAt(0);
    }

    private Bitmap photo() {
        // Read afresh on each call, so a test sees whatever the editor has since stored in the
        // field, as the flip test relies on.
        return ReflectionHelpers.getField(editor, "originalBitmap");
    }

    private Bitmap resource(int id) {
        return BitmapFactory.decodeResource(editor.getResources(), id);
    }

    private static Bitmap bitmapOf(ImageView view) {
        // Throws ClassCastException if the view shows anything but a BitmapDrawable, such as a
        // colour.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void aFilterIsAppliedAtSevenTenthsTheBarReappliesItAndCancelAppliesTheFirst() throws Exception {
        // The first launch makes the filter previews; without it the seventh thumbnail never gets
        // a drawable and the wait below fails.
        AppDriver.firstLaunch();
        tap(R.id.llFilters);
        final LinearLayout filters = (LinearLayout) view(R.id.llFilterContainer);
        // Seven built-in filters, the count a panel lists offline.
        assertEquals(7, filters.getChildCount());
        // The thumbnails are the previews the first launch made.
        AppDriver.settle(() -> ((ImageView) item(R.id.llFilterContainer, 6)).getDrawable() != null);

        final Bitmap photo = photo();
        ((SeekBar) view(R.id.seekBarBlurMainImage)).setProgress(50);
        // The comparison is by reference: it waits for the editor to show a new bitmap object, not
        // for different pixels.
        AppDriver.settle(() -> bitmapOf(main) != photo);
        final Bitmap at50 = bitmapOf(main);
        // The tap moves the bar back to 70 too: one filter task runs, not a second one beside it.
        final AtomicInteger tasks = new AtomicInteger();
        // Counts every AsyncTask started while the tap is handled, but still runs each on the real
        // pool so its result arrives.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            tasks.incrementAndGet();
            AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
        });
        AppDriver.tap(item(R.id.llFilterContainer, 3));
        // Passing null puts back Robolectric's own executor for the rest of the test.
        ShadowPausedAsyncTask.overrideExecutor(null);
        assertEquals(1, tasks.get());
        AppDriver.settle(() -> bitmapOf(main) != at50);
        // The bar was at 50, yet the result matches intensity 0.7, so the tap reset the strength
        // before the single task ran.
        assertTrue(bitmapOf(main).sameAs(AppDriver.filtered(photo, 3, 0.7f)));
        // The fourth row item, at index 3, is marked as the chosen one.
        assertTrue(filters.getChildAt(3).isSelected());

        final Bitmap at70 = bitmapOf(main);
        ((SeekBar) view(R.id.seekBarBlurMainImage)).setProgress(30);
        AppDriver.settle(() -> bitmapOf(main) != at70);
        // Moving the bar reapplies the same filter, index 3, at the new strength: progress 30
        // gives 0.3.
        assertTrue(bitmapOf(main).sameAs(AppDriver.filtered(photo, 3, 0.3f)));

        tap(R.id.btn_cancel_filter);
        // Cancel leaves filter 0 at 0.4 on screen, not the original photo.
        assertTrue(bitmapOf(main).sameAs(AppDriver.filtered(photo, 0, 0.4f)));
        // After cancel the stored photo and the shown bitmap hold the same pixels.
        assertTrue(photo().sameAs(bitmapOf(main)));
        assertFalse(view(R.id.llFilters).isSelected());
        assertEquals(View.GONE, view(R.id.llFilterController).getVisibility());

        tap(R.id.llFilters);
        assertEquals(View.VISIBLE, view(R.id.llFilterController).getVisibility());
        tap(R.id.btn_done_filter);
        assertEquals(View.GONE, view(R.id.llFilterController).getVisibility());
        // Done closes the controller and brings the tools row back.
        assertEquals(View.VISIBLE, view(R.id.llTools).getVisibility());
    }

    @Test
    public void aFrameTappedShowsOverThePhotoUntilDoneOrCancel() {
        tap(R.id.llFrames);
        // Eight built-in frames offline.
        assertEquals(8, ((LinearLayout) view(R.id.llFrameContainer)).getChildCount());
        AppDriver.tap(item(R.id.llFrameContainer, 1));
        ImageView frame = (ImageView) view(R.id.imgMain_frame);
        // Row item 1 shows the fr1 resource over the photo.
        assertTrue(bitmapOf(frame).sameAs(resource(R.mipmap.fr1)));
        tap(R.id.btn_done_frame);
        assertFalse(view(R.id.llFrames).isSelected());
        assertEquals(View.GONE, view(R.id.hsvFrameContainer).getVisibility());

        tap(R.id.llFrames);
        AppDriver.tap(item(R.id.llFrameContainer, 2));
        // Row item 2 is fr5, not fr2: the row order is not the resource numbering.
        assertTrue(bitmapOf(frame).sameAs(resource(R.mipmap.fr5)));
        tap(R.id.btn_cancel_frame);
        assertTrue(bitmapOf(main).sameAs(photo()));
        // Cancel puts back the frame kept by the last done, fr1, and leaves the photo untouched.
        assertTrue(bitmapOf(frame).sameAs(resource(R.mipmap.fr1)));
        assertEquals(View.GONE, view(R.id.hsvFrameContainer).getVisibility());
    }

    @Test
    public void aBackgroundIsNoneTheBlurredPhotoAnImageOrAColourAndCancelRestoresTheSavedOne() {
        tap(R.id.llBackground);
        // Twelve built-in backgrounds offline.
        assertEquals(12, ((LinearLayout) view(R.id.llBackgroundContainer)).getChildCount());
        SeekBar blur = (SeekBar) view(R.id.seekBarBackground);

        AppDriver.tap(item(R.id.llBackgroundContainer, 0));
        assertTrue(bitmapOf(background).sameAs(resource(R.drawable.bg_no)));
        // With no background, the blur bar is disabled.
        assertFalse(blur.isEnabled());

        AppDriver.tap(item(R.id.llBackgroundContainer, 1));
        Bitmap blurred = bitmapOf(background);
        // The blurred background is made from the photo at its own width.
        assertEquals(photo().getWidth(), blurred.getWidth());
        // The red and green quarters run into each other at the middle of the top.
        int middle = blurred.getPixel(60, 10);
        // A blur that averages neighbours mixes the two quarters here: fastblur at radius 2, for
        // instance, averages columns 58 to 62 of row 10, two red and three green, giving red 510/5
        // = 102 and green 765/5 = 153.
        assertTrue(Color.red(middle) > 0 && Color.green(middle) > 0);

        AppDriver.tap(item(R.id.llBackgroundContainer, 2));
        final Bitmap image = resource(R.drawable.bg_001);
        assertTrue(bitmapOf(background).sameAs(image));
        assertTrue(blur.isEnabled());
        // Choosing an image enables the blur bar and shows the opacity row.
        assertEquals(View.VISIBLE, view(R.id.llBGOpacity).getVisibility());
        final BitmapDrawable before = (BitmapDrawable) background.getDrawable();
        blur.setProgress(5);
        AppDriver.settle(() -> background.getDrawable() != before);
        // Moving the bar to 5 puts a new drawable in place that repeats the image across.
        assertEquals(Shader.TileMode.REPEAT, ((BitmapDrawable) background.getDrawable()).getTileModeX());

        tap(R.id.txtBGColor);
        assertEquals(View.VISIBLE, view(R.id.hsvBackgroundColor).getVisibility());
        AppDriver.tap(item(R.id.llBackgroundContainerColor, 2));
        // Picking a colour tints the background through a colour filter instead of replacing its
        // bitmap.
        assertNotNull(background.getColorFilter());

        tap(R.id.btn_done_bg);
        tap(R.id.llBackground);
        AppDriver.tap(item(R.id.llBackgroundContainer, 0));
        tap(R.id.btn_cancel_bg);
        // Cancel after choosing none restores the background saved by done, the bg_001 image.
        assertTrue(bitmapOf(background).sameAs(image));
        assertEquals(View.GONE, view(R.id.llBackgroundController).getVisibility());
    }

    @Test
    public void typedTextIsStyledInThePopupAndDraggedToANewPlace() {
        EditText text = (EditText) view(R.id.etEnterText);
        tap(R.id.llText);
        // The first tap on Text shows the input field.
        assertEquals(View.VISIBLE, text.getVisibility());
        text.setText("Hello");
        // The second tap, with text typed, opens the style popup.
        tap(R.id.llText);
        PopupWindow popup = ReflectionHelpers.getField(editor, "popupWindowText");
        assertTrue(popup.isShowing());
        View style = popup.getContentView();
        // Each colour row lists this array in order, so child index i picks colors[i].
        int[] colors = editor.getResources().getIntArray(R.array.arrayListColor);

        GridView fonts = style.findViewById(R.id.fontGridView);
        // Five fonts offline; clicking position 4 must give the field a different Typeface object.
        assertEquals(5, fonts.getAdapter().getCount());
        android.graphics.Typeface typeface = text.getTypeface();
        fonts.performItemClick(null, 4, 4);
        assertTrue(text.getTypeface() != typeface);

        ((ViewGroup) ((ViewGroup) style.findViewById(R.id.llFontColorContainer)).getChildAt(2)).getChildAt(0).performClick();
        assertEquals(colors[2], text.getCurrentTextColor());
        ((SeekBar) style.findViewById(R.id.seekbarZoom)).setProgress(60);
        // The zoom bar's progress is used as the text size in pixels: 60 gives 60.
        assertEquals(60f, text.getTextSize(), 0f);
        ((SeekBar) style.findViewById(R.id.seekbarRotate)).setProgress(90);
        assertEquals(90f, text.getRotation(), 0f);
        ((SeekBar) style.findViewById(R.id.seekbarOpacity)).setProgress(51);
        // The opacity bar runs to 255: 51 gives 51/255 = 0.2 alpha.
        assertEquals(0.2f, text.getAlpha(), 0.001f);
        ((ViewGroup) ((ViewGroup) style.findViewById(R.id.llTextColorContainer)).getChildAt(3)).getChildAt(0).performClick();
        ((SeekBar) style.findViewById(R.id.seekbarDistance)).setProgress(5);
        assertEquals(colors[3], text.getShadowColor());
        assertEquals(5f, text.getShadowRadius(), 0f);
        // The distance bar sets both the shadow's radius and its x offset: 5 gives 5 and 5.
        assertEquals(5f, text.getShadowDx(), 0f);
        ((ViewGroup) ((ViewGroup) style.findViewById(R.id.llBGTextColorContainer)).getChildAt(4)).getChildAt(0).performClick();
        assertEquals(colors[4], ((ColorDrawable) text.getBackground()).getColor());
        ((SeekBar) style.findViewById(R.id.seekbarBGOpacity)).setProgress(100);
        // The tolerance of 1 allows for rounding when the background alpha is set from the bar.
        assertEquals(100, text.getBackground().getAlpha(), 1);
        popup.dismiss();

        long now = SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 40, 40, 0));
        // A move of 35 pixels after the press starts a drag, which hides the text until it is
        // dropped.
        assertEquals(View.INVISIBLE, text.getVisibility());
        // The drop, as the system hands it to the editing layout.
        View layout = view(R.id.llEditingLayout);
        // DragEvent has no public constructor, so the drop is built by reflection and handed
        // straight to the listener the layout holds.
        DragEvent drop = ReflectionHelpers.callConstructor(DragEvent.class);
        ReflectionHelpers.setField(drop, "mAction", DragEvent.ACTION_DROP);
        ReflectionHelpers.setField(drop, "mX", 100f);
        ReflectionHelpers.setField(drop, "mY", 150f);
        ReflectionHelpers.setField(drop, "mLocalState", text);
        View.OnDragListener listener = ReflectionHelpers.getField(ReflectionHelpers.getField(layout, "mListenerInfo"), "mOnDragListener");
        listener.onDrag(layout, drop);
        assertEquals(View.VISIBLE, text.getVisibility());
        // The drop point becomes the text's centre; getWidth()/2 is integer division, so a width
        // of 75 gives x = 100 - 37 = 63.
        assertEquals(100f - text.getWidth() / 2, text.getX(), 0f);
        assertEquals(150f - text.getHeight() / 2, text.getY(), 0f);
    }

    @Test
    public void editRotatesAndFlipsThePhoto() {
        tap(R.id.llEdit);
        assertEquals(View.VISIBLE, view(R.id.llEditController).getVisibility());
        Bitmap photo = photo();
        tap(R.id.llFlipVertical);
        // The vertical flip moves row 79 to row 0: the blue pixel at (10, 79) shows at (10, 0).
        assertEquals(photo.getPixel(10, 79), bitmapOf(main).getPixel(10, 0));
        assertEquals(photo.getPixel(119, 0), bitmapOf(main).getPixel(119, 79));
        tap(R.id.llFlipHorizontal);
        // Both flips together turn the photo half round, so the yellow corner (119, 79) ends at
        // (0, 0).
        assertEquals(photo.getPixel(119, 79), bitmapOf(main).getPixel(0, 0));
        // Flips are written into the stored photo, not only shown.
        assertTrue(photo().sameAs(bitmapOf(main)));

        tap(R.id.llRotate);
        float[] values = new float[9];
        main.getImageMatrix().getValues(values);
        assertEquals(0f, values[Matrix.MSCALE_X], 0.001f);
        // A quarter turn: the matrix's x scale is 0 and its skew carries the cosine and sine
        // terms, so the photo stands at 90 or 270 degrees.
        assertTrue(Math.abs(values[Matrix.MSKEW_X]) > 0.1f);
        tap(R.id.btn_done_Editor);
        assertEquals(View.GONE, view(R.id.llEditController).getVisibility());
    }

    @Test
    public void shareSavesTheLayoutKeepsTheLastTenFiltersAndOffersTheImage() {
        // Filter index 1, named F2, is in use when sharing.
        editor = AppDriver.capture(AppDriver.photo(), 1);
        main = editor.findViewById(R.id.imgMainView);
        ArrayList<Filters> recent = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // Ten entries fill the recent list, so the share must drop one.
            recent.add(new Filters("R" + i, "", i, "PNG", "", true));
        }
        SP.getInstance().setRecentFilter(recent);

        tap(R.id.llShare);
        String saved = editor.getString(R.string.str_image_saved_at);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(saved));
        // The toast is the saved-at text followed by the file's path.
        String path = ShadowToast.getTextOfLatestToast().substring(saved.length());
        Bitmap image = BitmapFactory.decodeFile(path);
        // The saved image is the whole editing layout, not the photo alone.
        assertEquals(view(R.id.llEditingLayout).getWidth(), image.getWidth());
        // The photo's quarters are where the editor shows them: red above blue.
        float[] quarters = {30, 20, 30, 60};
        // Maps points in the photo's top-left and bottom-left quarters to view space, then offsets
        // them by the view's place to find them in the saved image.
        main.getImageMatrix().mapPoints(quarters);
        int topLeft = image.getPixel((int) quarters[0] + main.getLeft(), (int) quarters[1] + main.getTop());
        int bottomLeft = image.getPixel((int) quarters[2] + main.getLeft(), (int) quarters[3] + main.getTop());
        // A margin of 60 leaves room for the filter's colour shift and JPEG loss.
        assertTrue(Color.red(topLeft) > Color.green(topLeft) + 60 && Color.red(topLeft) > Color.blue(topLeft) + 60);
        assertTrue(Color.blue(bottomLeft) > Color.red(bottomLeft) + 60 && Color.blue(bottomLeft) > Color.green(bottomLeft) + 60);

        recent = SP.getInstance().getRecentFilter();
        assertEquals(10, recent.size());
        assertEquals("R1", recent.get(0).getName());
        // The list stays at ten: R0 drops off the front and F2 is added at the end.
        assertEquals("F2", recent.get(9).getName());

        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        // The chooser wraps an ACTION_SEND of a JPEG whose stream is the saved path.
        assertEquals(Uri.parse(path), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backClosesTheOpenPanelThenLeavesTheEditor() {
        tap(R.id.llBackground);
        editor.onBackPressed();
        assertEquals(View.GONE, view(R.id.llBackgroundController).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.llTools).getVisibility());
        // The first back only closes the open panel.
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void eachPanelsCancelAndDoneLabelRunsItsHandler() {
        // Each row: the panel's tool button, its cancel button, that button's label, its done
        // button, that button's label.
        int[][] panels = {
                {R.id.llFrames, R.id.btn_cancel_frame, R.id.tvFrameCancel, R.id.btn_done_frame, R.id.tvFrameDone},
                {R.id.llBackground, R.id.btn_cancel_bg, R.id.tvBackgroundCancel, R.id.btn_done_bg, R.id.tvBackgroundSAVE},
                {R.id.llFilters, R.id.btn_cancel_filter, R.id.tvCancelFilter, R.id.btn_done_filter, R.id.tvSaveFilter},
                {R.id.llEdit, R.id.btn_cancel_Editor, R.id.tvCancelEditor, R.id.btn_done_Editor, R.id.tvDoneEditor}};
        for (int[] panel : panels) {
            // button takes 1 then 3, the cancel then done button, each followed by its label.
            for (int button = 1; button < 5; button += 2) {
                tap(panel[0]);
                assertTrue(view(panel[0]).isSelected());
                // The touch lands where the label is, testing that the button still handles it.
                touch((ViewGroup) view(panel[button]), view(panel[button + 1]));
                assertFalse(view(panel[0]).isSelected());
            }
        }
    }

    /**
     * A finger down and up on the label, as the button holding it receives them.
     */
    private void touch(ViewGroup button, View label) {
        // The label's left and top are relative to its parent, so this holds only while the label
        // sits directly inside the button.
        float x = label.getLeft() + label.getWidth() / 2f;
        float y = label.getTop() + label.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        // View posts the click on ACTION_UP; one round of the looper runs it.
        AppDriver.settle(() -> true);
    }

    @Test
    public void theTourHasFiveStepsAndShowsOnce() {
        final ShowcaseView tour = ReflectionHelpers.getField(editor, "showcaseView");
        View next = tour.findViewById(com.github.amlcurran.showcaseview.R.id.showcase_button);
        // Four clicks move through steps two to five with the tour still showing; the fifth ends
        // it.
        for (int step = 1; step < 5; step++) {
            next.performClick();
            assertTrue(tour.isShowing());
        }
        next.performClick();
        AppDriver.settle(() -> !tour.isShowing());

        GalleryActivity again = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        // A second editor built in the same app state does not show the tour again.
        assertFalse(((ShowcaseView) ReflectionHelpers.getField(again, "showcaseView")).isShowing());
    }

    @Test
    public void theOverlayScreenOpensFullScreen() {
        OverlayActivity overlay = Robolectric.buildActivity(OverlayActivity.class).setup().get();
        // The overlay's window must carry the full-screen flag.
        assertTrue((overlay.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.VISIBLE, overlay.findViewById(android.R.id.content).getVisibility());
    }
}
