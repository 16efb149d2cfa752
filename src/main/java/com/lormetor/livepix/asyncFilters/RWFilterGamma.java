/*
 * Applies gamma correction per channel to a bitmap on an AsyncTask worker thread, using mRed,
 * mGreen and mBlue as the gamma of red, green and blue and keeping alpha. Three 256-entry lookup
 * tables are built once, then each pixel's channels are mapped through them into a new bitmap of
 * the source's size and config. The result reaches the listener from onPostExecute on the UI
 * thread.
 */
package com.lormetor.livepix.asyncFilters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import com.lormetor.livepix.interfaces.RWFilterBitmapListener;

public class RWFilterGamma extends AsyncTask<Void, Void, Bitmap> {

    private Context mContext;
    private RWFilterBitmapListener mRwFilterBitmapListener;
    private Bitmap mBitmap;
    private int mDepth;
    private double mRed, mGreen, mBlue;

    public RWFilterGamma(Context mContext, RWFilterBitmapListener mRwFilterBitmapListener, Bitmap mBitmap, int depth, double red, double green, double blue) {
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
        int A, R, G, B;

        Bitmap bmOut = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), mBitmap.getConfig());

        int[] gammaR = new int[256];
        int[] gammaG = new int[256];
        int[] gammaB = new int[256];

        // Each entry is 255 * (i/255)^(1/gamma), rounded by adding 0.5 before truncation and
        // capped at 255. Example: gamma 2.0, i = 64 gives 255 * 0.501 ≈ 127.75, plus 0.5,
        // truncated to 128. A gamma above 1 lifts midtones and one below 1 darkens them.
        for (int i = 0; i < 256; ++i) {
            gammaR[i] = Math.min(255, (int) ((255.0 * Math.pow(i / 255.0, 1.0 / mRed)) + 0.5));
            gammaG[i] = Math.min(255, (int) ((255.0 * Math.pow(i / 255.0, 1.0 / mGreen)) + 0.5));
            gammaB[i] = Math.min(255, (int) ((255.0 * Math.pow(i / 255.0, 1.0 / mBlue)) + 0.5));
        }

        // get pixel array from source

        int[] pixelArr = new int[width * height];
        int[] pixelArrGet = new int[width * height];
        mBitmap.getPixels(pixelArrGet, 0, bmOut.getWidth(), 0, 0, bmOut.getWidth(), bmOut.getHeight());
        // loop through all pixels
        for (int x = 0; x < height; x++) {

            for (int y = 0; y < width; y++) {
                // get pixel color
                int pixel = pixelArrGet[x * width + y];
                A = Color.alpha(pixel);
                // look up gamma
                R = gammaR[Color.red(pixel)];
                G = gammaG[Color.green(pixel)];
                B = gammaB[Color.blue(pixel)];
                // set new color to output bitmap

                pixelArr[x * width + y] = Color.argb(A, R, G, B);
            }
        }
        bmOut.setPixels(pixelArr, 0, bmOut.getWidth(), 0, 0, bmOut.getWidth(), bmOut.getHeight());
        return bmOut;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // Hands the corrected bitmap to the listener with a fixed first argument of 1.
        mRwFilterBitmapListener.onRWBitmapListener(1, bitmap);
    }
}
