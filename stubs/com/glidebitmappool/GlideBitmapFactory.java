// Stand-in for glidebitmappool's decoder (not served by Maven Central): hands on to Android's
// BitmapFactory.
package com.glidebitmappool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class GlideBitmapFactory {

    public static Bitmap decodeFile(String pathName) {
        return BitmapFactory.decodeFile(pathName);
    }
}
