/*
 * Keeps eight frame entries in a static list that the singleton fills during class initialization,
 * starting with the no_frame entry.
 */
package com.lormetor.livepix.galleryUtils;

import android.util.Log;

import com.lormetor.livepix.R;
import com.lormetor.livepix.models.DynamicListInfos;

import java.util.ArrayList;

public class FrameLists {


    public static ArrayList<DynamicListInfos> frameList;

    private static FrameLists ourInstance = new FrameLists();

    public static FrameLists getInstance() {
        return ourInstance;
    }

    /**
     * Public, unlike the other list holders: every extra construction builds a new list of the
     * same eight entries and swaps it into the static field. Code holding the earlier list is left
     * with a separate copy.
     */
    public FrameLists() {

        frameList = new ArrayList<DynamicListInfos>();

        frameList.add(new DynamicListInfos("", R.mipmap.no_frame, true));
        frameList.add(new DynamicListInfos("", R.mipmap.fr1, true));
        frameList.add(new DynamicListInfos("", R.mipmap.fr5, true));
        frameList.add(new DynamicListInfos("", R.mipmap.fr6, true));
        frameList.add(new DynamicListInfos("", R.mipmap.fr7, true));
        frameList.add(new DynamicListInfos("", R.mipmap.fr8, true));
        frameList.add(new DynamicListInfos("", R.mipmap.fr9, true));
        frameList.add(new DynamicListInfos("", R.mipmap.fr10, true));




        Log.d("df","FrameLists: "+frameList.size());

    }



}
