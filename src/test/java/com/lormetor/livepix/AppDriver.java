package com.lormetor.livepix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormetor.livepix.generalHelper.DownloadState;
import com.lormetor.livepix.generalHelper.GeneralHelper;
import com.lormetor.livepix.userActivities.CameraActivity;
import com.lormetor.livepix.userActivities.GalleryActivity;
import com.lormetor.livepix.models.Filters;
import com.lormetor.livepix.utils.AppUtills;
import com.lormetor.livepix.utils.FilterLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric as a user would: launches it, answers its questions, follows
 * the screens it opens, and waits for its background work.
 */
public class AppDriver {

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper until done holds, giving background threads time in between.
     */
    public static void settle(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("the app did not settle");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Starts the manifest's launcher activity, as a phone's launcher does.
     */
    public static Activity launch() throws ClassNotFoundException {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        assertNotNull("no launcher activity", intent);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Launches the app on a new phone and waits until the first-launch work is done.
     */
    public static Activity firstLaunch() throws ClassNotFoundException {
        final Activity splash = launch();
        settle(() -> "true".equals(GeneralHelper.getInstance().loadPreferences(splash, "APP_INTRO")));
        return splash;
    }

    public static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /**
     * The screen the activity opened, started from the intent it sent.
     */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Answers the permission question the activity asked last; returns what it asked for.
     */
    public static String answerPermission(Activity activity, boolean allow) {
        return answerPermission(activity, allow, true);
    }

    /**
     * askAgain false denies for good ("don't ask again"), after which the app may not ask again.
     */
    public static String answerPermission(Activity activity, boolean allow, boolean askAgain) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("no permission was asked", request);
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            shadowOf(context().getPackageManager()).setShouldShowRequestPermissionRationale(request.requestedPermissions[i], !allow && askAgain);
        }
        if (allow) {
            shadowOf((android.app.Application) context()).grantPermissions(request.requestedPermissions);
        }
        // Answered: a question asked after this is a new one.
        ReflectionHelpers.setField(shadowOf(activity), "lastRequestedPermission", null);
        // As Activity.dispatchRequestPermissionsResult does: the request is over, then the answer.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return request.requestedPermissions[0];
    }

    /**
     * Opens the editor as the gallery button does, and picks the photo in the system picker.
     */
    public static GalleryActivity openEditor(File photo) {
        // What a new process starts with.
        AppUtills.response = null;
        DownloadState.getInstance().setDownloadCount(new ArrayList<String>());
        DownloadState.getInstance().setFrameDownload(false);
        DownloadState.getInstance().setBGDownload(false);
        DownloadState.getInstance().setFontDownload(false);
        GalleryActivity editor = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        final ImageView main = editor.findViewById(R.id.imgMainView);
        settle(() -> main.getDrawable() != null);
        return editor;
    }

    /**
     * Takes the photo on the camera screen with the filter at filterIndex chosen; returns the
     * editor that opens.
     */
    public static GalleryActivity capture(Bitmap photo, int filterIndex) {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        RecyclerView filters = camera.findViewById(R.id.rvCameraFilter);
        filters.measure(0, 0);
        filters.layout(0, 0, 1000, 100);
        filters.findViewHolderForAdapterPosition(filterIndex).itemView.performClick();
        // Robolectric's camera gives an empty picture: the photo is handed to the app's callback.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        Camera.PictureCallback callback = ReflectionHelpers.getField(camera, "pictureCallback");
        callback.onPictureTaken(jpeg.toByteArray(), null);
        GalleryActivity editor = next(camera, GalleryActivity.class);
        final ImageView main = editor.findViewById(R.id.imgMainView);
        settle(() -> main.getDrawable() != null);
        return editor;
    }

    /**
     * A photo of four coloured quarters: red, green on top; blue, yellow below.
     */
    public static Bitmap photo() {
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int y = 0; y < 80; y++) {
            for (int x = 0; x < 120; x++) {
                int color = y < 40 ? (x < 60 ? Color.RED : Color.GREEN) : (x < 60 ? Color.BLUE : Color.YELLOW);
                bitmap.setPixel(x, y, color);
            }
        }
        return bitmap;
    }

    /**
     * The photo through built-in filter filterIndex at the intensity, as the renderer makes it.
     */
    public static Bitmap filtered(Bitmap photo, int filterIndex, float intensity) {
        ArrayList<Filters> filters = new ArrayList<>();
        FilterLoader.getInstance().LoadFilterList(filters);
        GPUImageLookupFilter filter = FilterLoader.getInstance().LoadFilter(context(), filters.get(filterIndex));
        filter.setIntensity(intensity);
        GPUImage gpuImage = new GPUImage(context());
        gpuImage.setImage(photo);
        gpuImage.setFilter(filter);
        return gpuImage.getBitmapWithFilterApplied();
    }

    public static File save(Bitmap bitmap, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * What the view shows. Robolectric's frames don't move animations on, so the first drawing
     * starts them and they are then ended.
     */
    /**
     * Taps the view and lets the app answer; also lets the next tap through (ButterKnife waits a
     * message before it takes another click).
     */
    public static void tap(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    public static Bitmap shown(ImageView view) {
        return ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
    }

    public static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        endAnimations(view);
        bitmap.eraseColor(Color.TRANSPARENT);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void endAnimations(View view) {
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                endAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * The texts the screen shows.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
