/*
 * Keeps the five bundled font entries in a static list, built once by the eager singleton when the
 * class is initialized. Each entry passes the same file name twice, with true.
 */
package com.lormetor.livepix.galleryUtils;

import android.util.Log;

import com.lormetor.livepix.models.Font;

import java.util.ArrayList;
import java.util.List;

public class FontList {

    private static FontList ourInstance = new FontList();
    /**
     * Has no initializer, so the value set by the constructor during static initialization stays
     * in place.
     */
    public static List<Font> fontArrayList;

    public static FontList getInstance() {
        return ourInstance;
    }

    private FontList() {

        fontArrayList = new ArrayList<Font>();

        fontArrayList.add(new Font("ABeeZee-Regular.ttf", "ABeeZee-Regular.ttf", true));
        fontArrayList.add(new Font("AlexBrush-Regular.ttf", "AlexBrush-Regular.ttf", true));
        fontArrayList.add(new Font("AmaticSC-Regular.ttf", "AmaticSC-Regular.ttf", true));
        fontArrayList.add(new Font("Asap-BoldItalic.ttf", "Asap-BoldItalic.ttf", true));
        fontArrayList.add(new Font("Astloch.ttf", "Astloch.ttf", true));

        Log.d("FontList", "FontList: "+fontArrayList.size());
    }




}
