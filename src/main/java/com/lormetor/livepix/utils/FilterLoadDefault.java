/*
 * Turns a Filters entry into GPUImage filters and, depending on the entry's source format, applies
 * them to a caller-supplied GPUImage. A lookup filter comes from a bundled asset; ACV curve files,
 * PNG lookup images and byte-reversed DAT lookup images come from the path in getImageUrl. In
 * preview mode the caller's ratio sets the lookup intensity. In save mode the filtered bitmap is
 * rendered on a background task and passed to AppUtills.saveFilter. Exceptions are printed and
 * swallowed, so callers get no failure signal except a null return from LoadFilterDefault.
 */
package com.lormetor.livepix.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.lormetor.livepix.models.Filters;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

public class FilterLoadDefault {

    /**
     * Created eagerly when the class loads. The class holds no mutable state, so every caller
     * shares this one instance.
     */
    private static FilterLoadDefault ourInstance = new FilterLoadDefault();

    public static FilterLoadDefault getInstance() {
        return ourInstance;
    }

    private FilterLoadDefault() {
    }

    /**
     * Returns null only when an exception escapes. getBitmapFromAsset catches IOException itself
     * and returns null, so a missing asset yields a filter whose bitmap is null rather than a null
     * filter.
     */
    public GPUImageLookupFilter LoadFilterDefault(Context context, Filters mFilter) {
        GPUImageLookupFilter filter = null;
        try {
            Bitmap bitmap = getBitmapFromAsset(context, mFilter.getFilepath());
            filter = new GPUImageLookupFilter();
            filter.setBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            filter = null;
        }
        return filter;
    }

    /**
     * The tone curve is always the first filter in the group. In preview mode a lookup filter with
     * intensity ratio is appended after it; in save mode the group contains only the curve.
     */
    public void LoadFilterACV(Filters mFilter, float ratio, GPUImage mGPUImage, boolean isSaveFilter) {
        try {
            Log.d("adsf", "LoadFilterACT: " + mFilter.getImageUrl());
            InputStream inputStream = new FileInputStream(new File(mFilter.getImageUrl()));
            GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
            toneCurveFilter.setFromCurveFileInputStream(inputStream);
            GPUImageLookupFilter filter = new GPUImageLookupFilter();
            GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();
            filterGroup.addFilter(toneCurveFilter);

            if (!isSaveFilter) {
                Log.d("", "LoadFilterACV: " + ratio);
                filter.setIntensity(ratio);
                filterGroup.addFilter(filter);
            }

            // The filter must be set before the background render, because
            // getBitmapWithFilterApplied renders with whatever filter the GPUImage currently
            // holds.
            mGPUImage.setFilter(filterGroup);

            if (isSaveFilter) {
                // The method returns before the save finishes. Exceptions thrown inside
                // doInBackground are not caught by this method's try block.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        Bitmap bitmap = mGPUImage.getBitmapWithFilterApplied();
                        // getFiledata must have at least three entries; only indexes 0 and 2 are
                        // passed on.
                        AppUtills.saveFilter(bitmap, mFilter.getFiledata()[0], mFilter.getFiledata()[2]);
                        return null;
                    }
                }.execute();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the ACV path, but the lookup image is decoded directly from the file at
     * getImageUrl. In save mode setIntensity is skipped, so the filter keeps its default
     * intensity.
     */
    public void LoadFilterPNG(GPUImage mGPUImage, float ratio, Filters mFilter, boolean isSaveFilter) {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(mFilter.getImageUrl());
            GPUImageLookupFilter filter = new GPUImageLookupFilter();
            if (filter != null) {
                filter.setBitmap(bitmap);
                if (!isSaveFilter) {
                    filter.setIntensity(ratio);
                }
            }
            GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();
            filterGroup.addFilter(filter);
            mGPUImage.setFilter(filterGroup);

            if (isSaveFilter) {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        Bitmap bitmap = mGPUImage.getBitmapWithFilterApplied();
                        AppUtills.saveFilter(bitmap, mFilter.getFiledata()[0], mFilter.getFiledata()[2]);
                        return null;
                    }
                }.execute();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void LoadFilterDAT(GPUImage mGPUImage, float ratio, Filters mFilter, boolean isSaveFilter) {
        try {
            InputStream inputStream = new FileInputStream(new File(mFilter.getImageUrl()));
            byte[] byteData = getByteFromDat(inputStream);
            // The stream is closed as soon as the bytes are in memory, before decoding, which
            // needs only the array.
            inputStream.close();
            Bitmap bitmap = BitmapFactory.decodeByteArray(byteData, 0, byteData.length);


            GPUImageLookupFilter filter = new GPUImageLookupFilter();
            if (filter != null) {
                filter.setBitmap(bitmap);
                if (!isSaveFilter) {
                    filter.setIntensity(ratio);
                }
            }
            GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();
            filterGroup.addFilter(filter);
            mGPUImage.setFilter(filterGroup);

            if (isSaveFilter) {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        Bitmap bitmap = mGPUImage.getBitmapWithFilterApplied();
                        AppUtills.saveFilter(bitmap, mFilter.getFiledata()[0], mFilter.getFiledata()[2]);
                        return null;
                    }
                }.execute();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stream in 1024-byte chunks until read returns -1. On an IOException it logs the
     * error and stops, so a partial read still returns the bytes gathered so far.
     */
    private byte[] getByteFromDat(InputStream inputStream) {
        byte buffer[] = new byte[1024];
        int read;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        while (true)
            try {
                if ((read = inputStream.read(buffer)) == -1) break;
                outputStream.write(buffer, 0, read);
            } catch (IOException e) {
                Log.e(FilterLoadDefault.class.getName(), "getByteFromDat IOException : " + e.getStackTrace());
                break;
            }

        Log.d(FilterLoadDefault.class.getName(), "LutRawUtil: successf");
        // The DAT payload holds the image bytes in reverse order
        byte[] array = outputStream.toByteArray();
        // This is a two-pointer in-place swap. For five bytes [a,b,c,d,e] it swaps positions 4 and
        // 0, then 3 and 1, leaves position 2, and gives [e,d,c,b,a]. An empty or one-byte array
        // skips the loop.
        for (int i = array.length - 1, j = 0; i > j; i--, j++) {
            byte b = array[i];
            array[i] = array[j];
            array[j] = b;
        }
        return array;
    }

    /**
     * Returns null if the asset cannot be opened. BitmapFactory.decodeStream also returns null
     * when the data is not a decodable image.
     */
    public static Bitmap getBitmapFromAsset(Context context, String filePath) {
        AssetManager assetManager = context.getAssets();

        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(filePath);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }
}
