package com.lormetor.livepix.singleTon;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;

import com.lormetor.livepix.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Holds the picture to share and saves it where the gallery finds it.
 */
public class BitmapShareUtility {

    private static BitmapShareUtility ourInstance = new BitmapShareUtility();
    private Bitmap bitmap;

    public static BitmapShareUtility getInstance() {
        return ourInstance;
    }

    private BitmapShareUtility() {
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Saves the bitmap as a JPEG under Pictures/LivePix and has the media scanner add it to the
     * gallery. Returns the file's path, or null when it could not be written.
     */
    public String saveBitmapToGallary() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "LivePix");
        File file = new File(folder, "LivePix_" + System.currentTimeMillis() + ".jpg");
        folder.mkdirs();
        try (OutputStream outputStream = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream)) {
                return null;
            }
        } catch (IOException e) {
            Log.e(BitmapShareUtility.class.getName(), "saveBitmapToGallary: " + e.getMessage());
            return null;
        }
        MediaScannerConnection.scanFile(Application.appContext, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        return file.getAbsolutePath();
    }
}
