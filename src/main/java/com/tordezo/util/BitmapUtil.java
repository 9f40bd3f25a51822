package com.tordezo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes an image file at about a requested size, subsampled while decoding so that a large
 * photo is never loaded whole.
 */
public class BitmapUtil
{
	/**
	 * Returns the image at aPath scaled to width by height, or null when the file can't be
	 * decoded.
	 */
	public static Bitmap createScaledImage(String aPath, int width, int height)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(aPath, options);
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height)
		{
			sampleSize *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		Bitmap decoded = BitmapFactory.decodeFile(aPath, options);
		if (decoded == null)
		{
			return null;
		}
		return Bitmap.createScaledBitmap(decoded, width, height, true);
	}
}
