/*
 * Holds the default background choices in a static list that the eager singleton fills once, when
 * the class is first initialized. Calling getInstance or reading the static field both trigger
 * that initialization, so the list is already full by its first read.
 */
package com.lormetor.livepix.galleryUtils;

import android.util.Log;

import com.lormetor.livepix.R;
import com.lormetor.livepix.models.DynamicListInfos;

import java.util.ArrayList;

public class BackgroundLists {

    public static ArrayList<DynamicListInfos> arrayListDynamicListInfos;
    /**
     * Declared after the list field, which has no initializer of its own, so the list built by
     * this constructor is not reset later in static initialization.
     */
    private static BackgroundLists ourInstance = new BackgroundLists();

    public static BackgroundLists getInstance() {
        return ourInstance;
    }

    private BackgroundLists() {

        arrayListDynamicListInfos = new ArrayList<DynamicListInfos>();

        // Twelve entries in order: two mipmap icons, then ten drawables. Every entry gets an empty
        // string and true.
        arrayListDynamicListInfos.add(new DynamicListInfos("", R.mipmap.icon_no_bg, true));
        arrayListDynamicListInfos.add(new DynamicListInfos("", R.mipmap.icon_blur_bg, true));
        arrayListDynamicListInfos.add(new DynamicListInfos("", R.drawable.bg_001, true));
        arrayListDynamicListInfos.add(new DynamicListInfos("", R.drawable.bg_002, true));
        arrayListDynamicListInfos.add(new DynamicListInfos("", R.drawable.bg_003, true));
        arrayListDynamicListInfos.add(new DynamicListInfos("", R.drawable.bg_004, true));
        arrayListDynamicListInfos.add(new DynamicListInfos("", R.drawable.bg_005, true));
        arrayListDynamicListInfos.add(new DynamicListInfos("", R.drawable.bg_006, true));
        arrayListDynamicListInfos.add(new DynamicListInfos("", R.drawable.bg_007, true));
        arrayListDynamicListInfos.add(new DynamicListInfos("", R.drawable.bg_008, true));
        arrayListDynamicListInfos.add(new DynamicListInfos("", R.drawable.bg_009, true));
        arrayListDynamicListInfos.add(new DynamicListInfos("", R.drawable.bg_010, true));


        Log.d("df","Default BackgroundLists: "+arrayListDynamicListInfos.size());

    }
}
