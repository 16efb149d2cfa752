/*
 * Shares one Bitmap across the app through an eager singleton. The public field and its getter and
 * setter all read and write the same reference, which starts as null.
 */
package com.lormetor.livepix.generalHelper;

import android.graphics.Bitmap;

public class BitmapControl {
    public Bitmap bitmap;

    private static BitmapControl ourInstance = new BitmapControl();

    public static BitmapControl getInstance() {
        return ourInstance;
    }

    private BitmapControl() {
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }



}
