/*
 * Brightens or darkens a bitmap on an AsyncTask worker thread by adding one signed offset to the
 * red, green and blue of every pixel while keeping alpha. The source pixels are read into an
 * array, the shifted colors fill a second array, and a new bitmap of the same size and config
 * receives them. AsyncTask then runs onPostExecute on the UI thread, which passes the result to
 * the listener.
 */
package com.lormetor.livepix.asyncFilters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import com.lormetor.livepix.interfaces.RWFilterBitmapListener;

public class RWFilterBrightness extends AsyncTask<Void, Void, Bitmap> {
    private Context mContext;
    private Bitmap mBitmap;
    private int mDepth;
    private double mRed, mGreen, mBlue;
    private RWFilterBitmapListener mRwFilterBitmapListener;

    public RWFilterBrightness(Context mContext, RWFilterBitmapListener mRwFilterBitmapListener, Bitmap mBitmap, int depth, double red, double green, double blue) {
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
        int A, R, G, B;
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();

        // The result goes into a separate bitmap, so the source keeps its pixels.
        Bitmap bmOut = Bitmap.createBitmap(width, height, mBitmap.getConfig());

        int[] pixelArr = new int[width * height];
        int[] pixelArrGet = new int[width * height];
        mBitmap.getPixels(pixelArrGet, 0, bmOut.getWidth(), 0, 0, bmOut.getWidth(), bmOut.getHeight());

        // x walks rows and y walks columns, so x * width + y is the row-major index that matches
        // the stride of width passed to getPixels.
        for (int x = 0; x < height; x++) {
            for (int y = 0; y < width; y++) {
                int pixel = pixelArrGet[x * width + y];
                // get color on each channel
                A = Color.alpha(pixel);
                R = Color.red(pixel);
                G = Color.green(pixel);
                B = Color.blue(pixel);

                // increase/decrease each channel
                R += mDepth;
                // Each channel is clamped to 0..255. Example: depth 40 turns red 230 into 270,
                // clamped to 255; depth -40 turns 20 into -20, clamped to 0.
                if (R > 255) {
                    R = 255;
                } else if (R < 0) {
                    R = 0;
                }

                G += mDepth;
                if (G > 255) {
                    G = 255;
                } else if (G < 0) {
                    G = 0;
                }

                B += mDepth;
                if (B > 255) {
                    B = 255;
                } else if (B < 0) {
                    B = 0;
                }

                // apply new pixel color to output bitmap
                pixelArr[x * width + y] = Color.argb(A, R, G, B);
            }
        }
        bmOut.setPixels(pixelArr, 0, bmOut.getWidth(), 0, 0, bmOut.getWidth(), bmOut.getHeight());
        return bmOut;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // The listener always receives 1 as its first argument, together with the new bitmap.
        mRwFilterBitmapListener.onRWBitmapListener(1, bitmap);
    }
}
