/*
 * Small static helpers used elsewhere in the app: an alert with only an OK button, paths and PNG
 * writes in the app's internal files folder, and a snapshot of a drawn view. savePng is
 * package-private and also writes AppUtills' filter previews.
 */
package com.lormetor.livepix.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class AppUtill {

    public static void showAlert(Context context, int titleRes, int messageRes) {
        new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * A file of the app's internal storage.
     */
    public static File getTempFile(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }

    /**
     * Saves the bitmap as PNG in getTempFile(context, name + ".png").
     */
    public static void saveFileInternalStorage(Context context, String name, Bitmap bitmap) {
        // For example, name "frame" writes filesDir/frame.png and truncates any file already
        // there.
        savePng(getTempFile(context, name + ".png"), bitmap);
    }

    static void savePng(File file, Bitmap bitmap) {
        try (OutputStream outputStream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 is ignored. Write errors are logged, not thrown.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (IOException e) {
            Log.e(AppUtill.class.getName(), "savePng: " + file + " : " + e.getMessage());
        }
    }

    /**
     * Draws the view, with all it holds, into a bitmap of its size.
     */
    public static Bitmap getBitmapFromRelativeLayout(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
