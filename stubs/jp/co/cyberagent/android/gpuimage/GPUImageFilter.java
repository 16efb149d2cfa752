// Stand-in for GPUImage's base filter: it leaves the picture as it is.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageFilter {

    /**
     * Filters the mutable bitmap in place and returns it.
     */
    Bitmap apply(Bitmap bitmap) {
        return bitmap;
    }
}
