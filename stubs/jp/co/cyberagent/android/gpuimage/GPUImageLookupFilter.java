// Stand-in for GPUImage's lookup filter, run on the CPU: each colour is looked up in a 512x512
// table of 8x8 tiles of 64x64 (blue picks the tile, red and green the place in it), and the
// result is mixed with the original by the intensity.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageLookupFilter extends GPUImageFilter {

    private Bitmap lookup;
    private float intensity = 1.0f;

    public void setBitmap(Bitmap bitmap) {
        lookup = bitmap;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    @Override
    Bitmap apply(Bitmap bitmap) {
        if (lookup == null) {
            return bitmap;
        }
        int[] table = new int[512 * 512];
        lookup.getPixels(table, 0, 512, 0, 0, 512, 512);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        for (int i = 0; i < pix.length; i++) {
            int p = pix[i];
            int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
            float blue = b * 63 / 255f;
            int tile1 = (int) Math.floor(blue), tile2 = (int) Math.ceil(blue);
            float f = blue - tile1;
            int x = Math.round(r * 63 / 255f), y = Math.round(g * 63 / 255f);
            int c1 = table[(tile1 / 8 * 64 + y) * 512 + tile1 % 8 * 64 + x];
            int c2 = table[(tile2 / 8 * 64 + y) * 512 + tile2 % 8 * 64 + x];
            pix[i] = (p & 0xff000000)
                    | mix(r, mix(c1 >> 16 & 0xff, c2 >> 16 & 0xff, f), intensity) << 16
                    | mix(g, mix(c1 >> 8 & 0xff, c2 >> 8 & 0xff, f), intensity) << 8
                    | mix(b, mix(c1 & 0xff, c2 & 0xff, f), intensity);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static int mix(int from, int to, float amount) {
        return Math.max(0, Math.min(255, Math.round(from + (to - from) * amount)));
    }
}
