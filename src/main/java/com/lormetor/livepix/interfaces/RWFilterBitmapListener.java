package com.lormetor.livepix.interfaces;

import android.graphics.Bitmap;

/**
 * Receives the bitmap a pixel filter task made.
 */
public interface RWFilterBitmapListener {

    void onRWBitmapListener(int tag, Bitmap bitmap);
}
