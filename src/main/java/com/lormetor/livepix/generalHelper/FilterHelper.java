/*
 * Keeps a static list of filter tags and turns any of those tags into a recolored copy of a bitmap
 * using Android color matrices. Each constructor call rebuilds the static list, so the tags are
 * available once one instance exists. getBitmapFromTag maps a tag to one matrix method, sets it as
 * a ColorMatrixColorFilter on a Paint and draws the source through that Paint onto a new ARGB_8888
 * bitmap of the same size. The matrix methods are pure: each builds a fresh ColorMatrix per call
 * and touches no fields.
 */
package com.lormetor.livepix.generalHelper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.lormetor.livepix.interfaces.RWFilterBitmapListener;

import java.util.ArrayList;

public class FilterHelper {

	/**
	 * Static, so every FilterHelper shares one list; each constructor assigns a new list rather
	 * than clearing the old one, so a reference to the list taken earlier keeps the previous
	 * contents. The tag strings here must match the strings tested in getBitmapFromTag, and list
	 * order is insertion order.
	 */
	public static ArrayList<FilterCategoryInfo> mArrayListCategoryInfos = new ArrayList<FilterCategoryInfo>();
	private Bitmap myAsyncBitmap;
	private RWFilterBitmapListener rwFilterBitmapListener = new RWFilterBitmapListener() {
		@Override
		public void onRWBitmapListener(int tag, Bitmap bitmap) {
			myAsyncBitmap = bitmap;
		}
	};

	public FilterHelper() {
		// Runs on every construction, so creating a second helper replaces the shared list even if
		// the first is still in use.
		fillArrayListForFilterCategoryAndInnerFilters();
	}

	/**
	 * Converts a 0-255 channel value to a multiplier for ColorMatrix.setScale, for example 206
	 * gives about 0.808 and 255 gives exactly 1.0.
	 */
	private float getScale(float exactColor) {
		return exactColor / 255;
	}

	/**
	 * Builds one FilterCategoryInfo per tag, carrying only the tag. Tags starting 2, 3 and 4 pick
	 * the red, green and blue tints, 5 and 6 the alpha and channel matrices, and 1_1 the identity.
	 */
	private void fillArrayListForFilterCategoryAndInnerFilters() {
		mArrayListCategoryInfos = new ArrayList<FilterCategoryInfo>();
		FilterCategoryInfo objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("1_1");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("2_1");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("2_2");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("2_3");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("2_4");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("2_5");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("3_1");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("3_2");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("3_3");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("3_4");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("3_5");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("4_1");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("4_2");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("4_3");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("4_4");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("4_5");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("5_1");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("5_1");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("5_2");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("5_3");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("5_4");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("5_5");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("5_6");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("6_1");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("6_2");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("6_3");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("rw_1");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("rw_2");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("rw_3");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("rw_4");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("rw_5");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("rw_6");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("rw_7");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("rw_8");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("rw_9");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("rw_10");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("rw_11");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("rw_12");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("rw_13");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);

		objFilterCategoryInfo = new FilterCategoryInfo();
		objFilterCategoryInfo.setFilterCategoryTag("rw_14");
		mArrayListCategoryInfos.add(objFilterCategoryInfo);
	}

	/**
	 * Needs non-null strTag and bitmap, since methods are called on both before any check. It
	 * returns a new bitmap on every call and leaves the source untouched. The output is always
	 * ARGB_8888, whatever the source config.
	 */
	public Bitmap getBitmapFromTag(String strTag, Bitmap bitmap) {
		// Same width and height as the source, so drawing at 0,0 fills the whole output with no
		// scaling.
		Bitmap bmOut = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas myCanvas = new Canvas(bmOut);
		Paint paint = new Paint();
		// The comparison ignores case, so "RW_1" and "rw_1" select the same branch. The first
		// matching branch wins.
		if (strTag.equalsIgnoreCase("1_1")) {
			paint.setColorFilter(new ColorMatrixColorFilter(
					getColorMatrixForOriginal()));
		} else if (strTag.equalsIgnoreCase("2_1")) {
			// Tags 2_1 to 2_5 keep red and dim green and blue by a falling amount; 2_1 is the
			// strongest tint and 2_5 the faintest.
			paint.setColorFilter(new ColorMatrixColorFilter(
					getColorMatrixForRed1()));
		} else if (strTag.equalsIgnoreCase("2_2")) {
			paint.setColorFilter(new ColorMatrixColorFilter(
					getColorMatrixForRed2()));
		} else if (strTag.equalsIgnoreCase("2_3")) {
			paint.setColorFilter(new ColorMatrixColorFilter(
					getColorMatrixForRed3()));
		} else if (strTag.equalsIgnoreCase("2_4")) {
			paint.setColorFilter(new ColorMatrixColorFilter(
					getColorMatrixForRed4()));
		} else if (strTag.equalsIgnoreCase("2_5")) {
			paint.setColorFilter(new ColorMatrixColorFilter(
					getColorMatrixForRed5()));
		} else if (strTag.equalsIgnoreCase("3_1")) {
			// Tags 3_1 to 3_5 follow the same pattern with green kept at full strength.
			paint.setColorFilter(new ColorMatrixColorFilter(
					getColorMatrixForGreen1()));
		} else if (strTag.equalsIgnoreCase("3_2")) {
			paint.setColorFilter(new ColorMatrixColorFilter(
					getColorMatrixForGreen2()));
		} else if (strTag.equalsIgnoreCase("3_3")) {
			paint.setColorFilter(new ColorMatrixColorFilter(
					getColorMatrixForGreen3()));
		} else if (strTag.equalsIgnoreCase("3_4")) {
			paint.setColorFilter(new ColorMatrixColorFilter(
					getColorMatrixForGreen4()));
		} else if (strTag.equalsIgnoreCase("3_5")) {
			paint.setColorFilter(new ColorMatrixColorFilter(
					getColorMatrixForGreen5()));
		} else if (strTag.equalsIgnoreCase("4_1")) {
			// Tags 4_1 to 4_5 follow the same pattern with blue kept at full strength.
			paint.setColorFilter(new ColorMatrixColorFilter(
					getColorMatrixForBlue1()));
		} else if (strTag.equalsIgnoreCase("4_2")) {
			paint.setColorFilter(new ColorMatrixColorFilter(
					getColorMatrixForBlue2()));
		} else if (strTag.equalsIgnoreCase("4_3")) {
			paint.setColorFilter(new ColorMatrixColorFilter(
					getColorMatrixForBlue3()));
		} else if (strTag.equalsIgnoreCase("4_4")) {
			paint.setColorFilter(new ColorMatrixColorFilter(
					getColorMatrixForBlue4()));
		} else if (strTag.equalsIgnoreCase("4_5")) {
			paint.setColorFilter(new ColorMatrixColorFilter(
					getColorMatrixForBlue5()));
		} else if (strTag.equalsIgnoreCase("5_1")) {
			// These matrices compute alpha from the color channels, so parts of the result become
			// see-through and show whatever the caller draws beneath.
			paint.setColorFilter(new ColorMatrixColorFilter(
					getColorMatrixForAlphaBlue()));
		} else if (strTag.equalsIgnoreCase("5_2")) {
			paint.setColorFilter(new ColorMatrixColorFilter(
					getColorMatrixForAlphaPink()));
		} else if (strTag.equalsIgnoreCase("5_3")) {
			paint.setColorFilter(new ColorMatrixColorFilter(
					getColorMatrixForAlphaGreen()));
		} else if (strTag.equalsIgnoreCase("5_4")) {
			paint.setColorFilter(new ColorMatrixColorFilter(
					getColorMatrixForAlphaBlue()));
		} else if (strTag.equalsIgnoreCase("5_5")) {
			paint.setColorFilter(new ColorMatrixColorFilter(
					getColorMatrixForAlphaPink()));
		} else if (strTag.equalsIgnoreCase("5_6")) {
			// Tag 5_6 uses the scale that keeps red and reduces green and blue to 60 percent.
			paint.setColorFilter(new ColorMatrixColorFilter(
					getColorMatrixForR1A1()));
		} else if (strTag.equalsIgnoreCase("6_1")) {
			paint.setColorFilter(new ColorMatrixColorFilter(
					getColorMatrixForG1A1()));
		} else if (strTag.equalsIgnoreCase("6_2")) {
			paint.setColorFilter(new ColorMatrixColorFilter(
					getColorMatrixForB1A1()));
		} else if (strTag.equalsIgnoreCase("6_3")) {
			// Tag 6_3 removes all color while leaving alpha unchanged.
			paint.setColorFilter(new ColorMatrixColorFilter(
					getColorMatrixForGrayScale()));
		} else if (strTag.equalsIgnoreCase("rw_1")) {

		}
		// The Paint's color filter is applied to each source pixel while drawing. With no filter
		// set the pixels are copied as they are.
		myCanvas.drawBitmap(bitmap, 0, 0, paint);
		return bmOut;
	}

	/**
	 * ColorMatrix is a row-major 4x5 array: each row gives one output channel (R, G, B, A in that
	 * order) as a*R + b*G + c*B + d*A + e, and results are clamped to 0-255. This is the identity,
	 * so every pixel comes out unchanged.
	 */
	private ColorMatrix getColorMatrixForOriginal() {
		return new ColorMatrix(new float[] { 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0,
				1, 0, 0, 0, 0, 0, 1, 0 });
	}
	
	/**
	 * Saturation 0 sets R, G and B to the same weighted sum of the input channels, so each pixel
	 * turns gray at its own brightness. Alpha passes through unchanged.
	 */
	private ColorMatrix getColorMatrixForGrayScale() {
		ColorMatrix colorMatrix = new ColorMatrix();
		colorMatrix.setSaturation(0);
		return colorMatrix;
	}

	@SuppressWarnings("unused")
	private ColorMatrix getColorMatrixForSepia() {
		ColorMatrix colorMatrix = new ColorMatrix();
		colorMatrix.setSaturation(0);
		ColorMatrix colorScale = new ColorMatrix();
		colorScale.setScale(1, 1, 0.8f, 1);
		colorMatrix.postConcat(colorScale);
		return colorMatrix;
	}

	@SuppressWarnings("unused")
	private ColorMatrix getColorMatrixForBinary() {
		ColorMatrix colorMatrix = new ColorMatrix();
		colorMatrix.setSaturation(0);
		ColorMatrix m2 = new ColorMatrix(new float[] { 255, 0, 0, 1, -32640,
				0, 255, 0, 1, -32640, 0, 0, 255, 1, -32640, 0, 0, 0, 1, 0 });
		colorMatrix.postConcat(m2);
		return colorMatrix;
	}

	@SuppressWarnings("unused")
	private ColorMatrix getColorMatrixForInvert() {
		return new ColorMatrix(new float[] { -1, 0, 0, 0, 255, 0, -1, 0, 0,
				255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0 });
	}

	/**
	 * Rows give R' = 0, G' = 0.3R + 50, B' = 255, A' = 0.2R + 0.4G + 0.4B - 30; source alpha is
	 * ignored. Example: a gray pixel (100,100,100) gives G' = 80 and A' = 100 - 30 = 70. A black
	 * pixel gets alpha -30, which clamps to 0, so it becomes fully transparent.
	 */
	private ColorMatrix getColorMatrixForAlphaBlue() {
		return new ColorMatrix(new float[] { 0, 0, 0, 0, 0, .3f, 0, 0, 0, 50,
				0, 0, 0, 0, 255, .2f, .4f, .4f, 0, -30 });
	}

	/**
	 * Rows give R' = 255, G' = 0, B' = 0.2R + 50, A' = 0.2R + 0.2G + 0.2B - 20. Example: white
	 * (255,255,255) gives B' = 101 and A' = 153 - 20 = 133. Black gives alpha -20, which clamps to
	 * 0.
	 */
	private ColorMatrix getColorMatrixForAlphaPink() {
		return new ColorMatrix(new float[] { 0, 0, 0, 0, 255, 0, 0, 0, 0, 0,
				.2f, 0, 0, 0, 50, .2f, .2f, .2f, 0, -20 });
	}

	
	/**
	 * Concatenating a scale onto a fresh identity matrix leaves just the scale. Example:
	 * (200,200,200) becomes (200,120,120), and alpha is kept.
	 */
	private ColorMatrix getColorMatrixForR1A1() {
		ColorMatrix colorMatrix = new ColorMatrix();
		ColorMatrix colorScale = new ColorMatrix();
		colorScale.setScale(1, 0.6f, 0.6f, 1);
		colorMatrix.postConcat(colorScale);
		return colorMatrix;
	}

	/**
	 * Red and blue scale by 0, so only green survives; (200,150,100) becomes (0,150,0).
	 */
	private ColorMatrix getColorMatrixForG1A1() {
		ColorMatrix colorMatrix = new ColorMatrix();
		ColorMatrix colorScale = new ColorMatrix();
		colorScale.setScale(0, 1, 0, 1);
		colorMatrix.postConcat(colorScale);
		return colorMatrix;
	}

	/**
	 * Only blue survives; (200,150,100) becomes (0,0,100).
	 */
	private ColorMatrix getColorMatrixForB1A1() {
		ColorMatrix colorMatrix = new ColorMatrix();
		ColorMatrix colorScale = new ColorMatrix();
		colorScale.setScale(0, 0, 1, 1);
		colorMatrix.postConcat(colorScale);
		return colorMatrix;
	}

	/**
	 * Red stays as it is while green and blue are multiplied by 206/255. White becomes about
	 * (255,206,206), and black stays black because the scale adds no offset.
	 */
	private ColorMatrix getColorMatrixForRed1() {
		ColorMatrix colorMatrix = new ColorMatrix();
		ColorMatrix colorScale = new ColorMatrix();
		colorScale.setScale(getScale(255), getScale(206), getScale(206), 1);
		colorMatrix.postConcat(colorScale);
		return colorMatrix;
	}

	/**
	 * Same shape as the other red tints, with a 215/255 multiplier on green and blue.
	 */
	private ColorMatrix getColorMatrixForRed2() {
		ColorMatrix colorMatrix = new ColorMatrix();
		ColorMatrix colorScale = new ColorMatrix();
		colorScale.setScale(getScale(255), getScale(215), getScale(215), 1);
		colorMatrix.postConcat(colorScale);
		return colorMatrix;
	}

	/**
	 * Green and blue are multiplied by 230/255, a lighter tint than the 215 level.
	 */
	private ColorMatrix getColorMatrixForRed3() {
		ColorMatrix colorMatrix = new ColorMatrix();
		ColorMatrix colorScale = new ColorMatrix();
		colorScale.setScale(getScale(255), getScale(230), getScale(230), 1);
		colorMatrix.postConcat(colorScale);
		return colorMatrix;
	}

	/**
	 * Green and blue are multiplied by 240/255.
	 */
	private ColorMatrix getColorMatrixForRed4() {
		ColorMatrix colorMatrix = new ColorMatrix();
		ColorMatrix colorScale = new ColorMatrix();
		colorScale.setScale(getScale(255), getScale(240), getScale(240), 1);
		colorMatrix.postConcat(colorScale);
		return colorMatrix;
	}

	/**
	 * The 245/255 multiplier is closest to 1, so this is the faintest red tint; white becomes
	 * about (255,245,245).
	 */
	private ColorMatrix getColorMatrixForRed5() {
		ColorMatrix colorMatrix = new ColorMatrix();
		ColorMatrix colorScale = new ColorMatrix();
		colorScale.setScale(getScale(255), getScale(245), getScale(245), 1);
		colorMatrix.postConcat(colorScale);
		return colorMatrix;
	}

	/**
	 * The red pattern with channels swapped: red and blue scale by 206/255 and green stays, so
	 * white becomes about (206,255,206).
	 */
	private ColorMatrix getColorMatrixForGreen1() {
		ColorMatrix colorMatrix = new ColorMatrix();
		ColorMatrix colorScale = new ColorMatrix();
		colorScale.setScale(getScale(206), getScale(255), getScale(206), 1);
		colorMatrix.postConcat(colorScale);
		return colorMatrix;
	}

	/**
	 * Red and blue are multiplied by 215/255, with green kept.
	 */
	private ColorMatrix getColorMatrixForGreen2() {
		ColorMatrix colorMatrix = new ColorMatrix();
		ColorMatrix colorScale = new ColorMatrix();
		colorScale.setScale(getScale(215), getScale(255), getScale(215), 1);
		colorMatrix.postConcat(colorScale);
		return colorMatrix;
	}

	/**
	 * Red and blue are multiplied by 230/255, with green kept.
	 */
	private ColorMatrix getColorMatrixForGreen3() {
		ColorMatrix colorMatrix = new ColorMatrix();
		ColorMatrix colorScale = new ColorMatrix();
		colorScale.setScale(getScale(230), getScale(255), getScale(230), 1);
		colorMatrix.postConcat(colorScale);
		return colorMatrix;
	}

	/**
	 * Red and blue are multiplied by 240/255, with green kept.
	 */
	private ColorMatrix getColorMatrixForGreen4() {
		ColorMatrix colorMatrix = new ColorMatrix();
		ColorMatrix colorScale = new ColorMatrix();
		colorScale.setScale(getScale(240), getScale(255), getScale(240), 1);
		colorMatrix.postConcat(colorScale);
		return colorMatrix;
	}

	/**
	 * The faintest green tint: red and blue are multiplied by 245/255.
	 */
	private ColorMatrix getColorMatrixForGreen5() {
		ColorMatrix colorMatrix = new ColorMatrix();
		ColorMatrix colorScale = new ColorMatrix();
		colorScale.setScale(getScale(245), getScale(255), getScale(245), 1);
		colorMatrix.postConcat(colorScale);
		return colorMatrix;
	}

	/**
	 * Red and green scale by 206/255 and blue stays, so white becomes about (206,206,255).
	 */
	private ColorMatrix getColorMatrixForBlue1() {
		ColorMatrix colorMatrix = new ColorMatrix();
		ColorMatrix colorScale = new ColorMatrix();
		colorScale.setScale(getScale(206), getScale(206), getScale(255), 1);
		colorMatrix.postConcat(colorScale);
		return colorMatrix;
	}

	/**
	 * Red and green are multiplied by 215/255, with blue kept.
	 */
	private ColorMatrix getColorMatrixForBlue2() {
		ColorMatrix colorMatrix = new ColorMatrix();
		ColorMatrix colorScale = new ColorMatrix();
		colorScale.setScale(getScale(215), getScale(215), getScale(255), 1);
		colorMatrix.postConcat(colorScale);
		return colorMatrix;
	}

	/**
	 * Red and green are multiplied by 230/255, with blue kept.
	 */
	private ColorMatrix getColorMatrixForBlue3() {
		ColorMatrix colorMatrix = new ColorMatrix();
		ColorMatrix colorScale = new ColorMatrix();
		colorScale.setScale(getScale(230), getScale(230), getScale(255), 1);
		colorMatrix.postConcat(colorScale);
		return colorMatrix;
	}

	/**
	 * Red and green are multiplied by 240/255, with blue kept.
	 */
	private ColorMatrix getColorMatrixForBlue4() {
		ColorMatrix colorMatrix = new ColorMatrix();
		ColorMatrix colorScale = new ColorMatrix();
		colorScale.setScale(getScale(240), getScale(240), getScale(255), 1);
		colorMatrix.postConcat(colorScale);
		return colorMatrix;
	}

	/**
	 * The faintest blue tint: red and green are multiplied by 245/255.
	 */
	private ColorMatrix getColorMatrixForBlue5() {
		ColorMatrix colorMatrix = new ColorMatrix();
		ColorMatrix colorScale = new ColorMatrix();
		colorScale.setScale(getScale(245), getScale(245), getScale(255), 1);
		colorMatrix.postConcat(colorScale);
		return colorMatrix;
	}

	/**
	 * R becomes 0, G becomes 255, and B becomes 0.3R + 50. Alpha is 0.2R + 0.4G + 0.4B - 30, so
	 * dark pixels become transparent.
	 */
	private ColorMatrix getColorMatrixForAlphaGreen() {
		// Worked example: white (255,255,255) gives B' = 76.5 + 50 = 126.5 and A' = 51 + 102 + 102
		// - 30 = 225, so it shows as a nearly opaque green. Source alpha has no effect because its
		// column is 0.
		return new ColorMatrix(new float[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 255,
				.3f, 0, 0, 0, 50, .2f, .4f, .4f, 0, -30 });
	}

	
}
