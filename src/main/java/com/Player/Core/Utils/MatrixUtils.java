/*
 * Factory that pairs an ImageView with a uniform scale Matrix whose pivot is the view's centre.
 */
package com.Player.Core.Utils;

import android.graphics.Matrix;
import android.widget.ImageView;

/**
 * The matrix that shows an ImageView's picture at a scale, about the view's centre.
 */
public class MatrixUtils {
	public ImageView imageView;
	public Matrix matrix = new Matrix();

	public static MatrixUtils getInstance(ImageView imageView, float scale) {
		MatrixUtils utils = new MatrixUtils();
		utils.imageView = imageView;
		// Uses the view's current laid-out size, e.g. a 200x100 view at scale 2 pivots at (100,
		// 50); before layout both sizes are 0, so the pivot is the top-left corner.
		utils.matrix.setScale(scale, scale, imageView.getWidth() / 2f, imageView.getHeight() / 2f);
		return utils;
	}
}
