/*
 * Wraps the two Typeface factories: one takes a filesystem path, the other a path inside the app's
 * assets, read through the given Context.
 */
package com.lormetor.livepix.galleryUtils;

import android.content.Context;
import android.graphics.Typeface;

public class FontHelper {

    public static Typeface getTypeFaceFromFile(String typeFaceName){
        return Typeface.createFromFile(typeFaceName);
    }

    public static Typeface getTypeFaceFromAssets(Context objContext, String typeFaceName){
        return Typeface.createFromAsset(objContext.getAssets(), typeFaceName);
    }
}
