// Stand-in for glidebitmappool (not served by Maven Central): no pool is kept, bitmaps come from
// Android's BitmapFactory.
package com.glidebitmappool;

public class GlideBitmapPool {

    public static void initialize(int maxSize) {
    }
}
