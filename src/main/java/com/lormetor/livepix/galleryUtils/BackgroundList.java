/*
 * Builds a fixed list of five background entries in a static field when an instance is
 * constructed; the list stays unset until then, and it is separate from the list held by
 * BackgroundLists.
 */
package com.lormetor.livepix.galleryUtils;

import com.lormetor.livepix.R;
import com.lormetor.livepix.models.DynamicListInfos;

import java.util.ArrayList;

public class BackgroundList {

    public static ArrayList<DynamicListInfos> arrayListDynamicListInfos;


    public BackgroundList() {

        // Each construction replaces the shared list, so code still holding the earlier list keeps
        // the old one.
        arrayListDynamicListInfos = new ArrayList<DynamicListInfos>();

        arrayListDynamicListInfos.add(new DynamicListInfos("", R.mipmap.icon_no_bg, true));
        arrayListDynamicListInfos.add(new DynamicListInfos("", R.mipmap.icon_blur_bg, true));
        arrayListDynamicListInfos.add(new DynamicListInfos("", R.drawable.bg_001, true));
        arrayListDynamicListInfos.add(new DynamicListInfos("", R.drawable.bg_002, true));
        arrayListDynamicListInfos.add(new DynamicListInfos("", R.drawable.bg_003, true));

    }

}
