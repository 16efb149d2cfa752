/*
 * Supplies the fixed set of built-in filters and converts one of them into a GPUImage lookup
 * filter. LoadFilterList fills a caller-owned list with PNG lookup entries stored under the assets
 * folder f1. LoadFilter then decodes an entry's getFilepath asset into the filter's lookup bitmap.
 */
package com.lormetor.livepix.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lormetor.livepix.models.FileType;
import com.lormetor.livepix.models.Filters;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;

public class FilterLoader {

    /**
     * Created eagerly when the class loads and shared by all callers; the class holds no state.
     */
    private static FilterLoader ourInstance = new FilterLoader();

    public static FilterLoader getInstance() {
        return ourInstance;
    }

    private FilterLoader() {
    }

    /**
     * The list is cleared first, so repeated calls leave exactly seven entries rather than piling
     * up duplicates. Each entry pairs a label F1 to F7 with asset filter_lut_0 to filter_lut_6 and
     * a number from 1 to 7.
     */
    public void LoadFilterList(ArrayList<Filters> mListFilters) {
        mListFilters.clear();
        mListFilters.add(new Filters("F1", "f1/filter_lut_0.png", 1, FileType.PNG.name(), "", true));
        mListFilters.add(new Filters("F2", "f1/filter_lut_1.png", 2, FileType.PNG.name(), "", true));
        mListFilters.add(new Filters("F3", "f1/filter_lut_2.png", 3, FileType.PNG.name(), "", true));
        mListFilters.add(new Filters("F4", "f1/filter_lut_3.png", 4, FileType.PNG.name(), "", true));
        mListFilters.add(new Filters("F5", "f1/filter_lut_4.png", 5, FileType.PNG.name(), "", true));
        mListFilters.add(new Filters("F6", "f1/filter_lut_5.png", 6, FileType.PNG.name(), "", true));
        mListFilters.add(new Filters("F7", "f1/filter_lut_6.png", 7, FileType.PNG.name(), "", true));
    }

    /**
     * Returns null only if an exception escapes. A missing asset gives a filter with a null
     * bitmap, because getBitmapFromAsset catches IOException and returns null.
     */
    public GPUImageLookupFilter LoadFilter(Context context, Filters mFilter) {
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
     * Returns null when the asset cannot be opened or its bytes do not decode as an image.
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
