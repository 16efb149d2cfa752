/*
 * Rotates the hue of a bitmap by mDepth degrees on an AsyncTask worker thread, using integer math
 * in a luma and color-difference space. Pixels are read into one array, rewritten in place, copied
 * into a new bitmap of the source's size and config, and passed to the listener from onPostExecute
 * on the UI thread. Every output pixel is fully opaque.
 */
package com.lormetor.livepix.asyncFilters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.lormetor.livepix.interfaces.RWFilterBitmapListener;

public class RWFilterTintColor  extends AsyncTask<Void, Void, Bitmap> {

    private Context mContext;
    private Bitmap mBitmap;
    private int mDepth;
    private double mRed, mGreen, mBlue;
    private RWFilterBitmapListener mRwFilterBitmapListener;

    public static final double PI = 3.14159;
    public static final double RANGE = 256;
    public static final double HALF_CIRCLE_DEGREE = 180;
    public static final double FULL_CIRCLE_DEGREE = 360;

    public RWFilterTintColor(Context mContext, RWFilterBitmapListener mRwFilterBitmapListener, Bitmap mBitmap , int depth, double red, double green, double blue) {
        this.mContext = mContext;
        this.mBitmap = mBitmap;
        this.mDepth = depth;
        this.mRed = red;
        this.mGreen = green;
        this.mBlue = blue;
        this.mRwFilterBitmapListener = mRwFilterBitmapListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int [] pix = new int[width * height];
        mBitmap.getPixels(pix, 0, width, 0, 0, width, height);

        // declare variables
        int S = (int) (RANGE * Math.sin(PI * mDepth / HALF_CIRCLE_DEGREE));
        int C = (int) (RANGE * Math.cos(PI * mDepth / HALF_CIRCLE_DEGREE));
        int RY, BY, RYY, GYY, BYY, R, G, B, Y;

        int index = 0;

        // The outer loop walks columns and the inner loop walks rows; y * width + x still
        // addresses pixel (x, y) in row-major order.
        for(int x = 0; x < width; x++){
            for(int y = 0; y < height; y++){
                index = y * width + x;

                // get pixel RGB color
                R = (pix[index] >> 16) & 255;
                G = (pix[index] >> 8) & 255;
                B = pix[index] & 255;

                // get YIQ elements

                RY = ( (  70 * R - 59 * G - 11 * B)/100);
                GYY = ( ( -30 * R + 41 * G - 11 * B)/100);
                BY = ( ( -30 * R - 59 * G + 89 * B)/100);
                Y   = ( (  30 * R + 59 * G + 11 * B)/100);

                // multiply hue and saturation

                RYY = ((S * BY + C * RY)/256);
                BYY = ((C * BY - S * RY)/256);

                // get RGB from new YIQ

                GYY = (( -51 * RYY - 19 * BYY)/100);

                R = Y + RYY;
                // Each channel is clamped to 0..255, since the rotation can push values past
                // either end.
                R = (R < 0) ? 0 : ((R > 255) ? 255 : R);
                G = Y + GYY;
                G = (G < 0) ? 0 : ((G > 255) ? 255 : G);
                B = Y + BYY;
                B = (B < 0) ? 0 : ((B > 255) ? 255 : B);

                // Alpha is forced to 255, so any transparency in the source is dropped.
                pix[index] =
                        0xff000000 | (R << 16) | (G << 8) | B;
            }
        }

        Bitmap outBitmap = Bitmap.createBitmap(width, height, mBitmap.getConfig());
        outBitmap.setPixels(pix, 0, width, 0, 0, width, height);
        return outBitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        mRwFilterBitmapListener.onRWBitmapListener(1, bitmap);
    }
}
