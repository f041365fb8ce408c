/*
 * Decodes an image file at reduced size, rotates it by its EXIF orientation and writes bitmaps out
 * as compressed files. compressToFile drives decodeSampledBitmap, which uses calculateInSampleSize
 * to choose the downsampling factor before decoding. saveBitmapToFile is a separate path that
 * writes an existing bitmap as JPEG and reports failure as false instead of throwing.
 */
package com.ys7.ezm.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CompressUtil {

	/**
	 * Doubles the factor while both halved dimensions, divided by it, still reach the request, so
	 * the decoded size stays roughly at or above the request. Example: a 4000×3000 image with
	 * reqWidth 612 and reqHeight 816 gives halves 2000 and 1500. Factor 1 passes, so it becomes 2.
	 * Then 1500/2 = 750 < 816 stops the loop, and the result is 2, decoding to 2000×1500. An image
	 * already within both limits gets 1.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			while ((halfHeight / inSampleSize) >= reqHeight
					&& (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	public static File compressToFile(File actualImage, int maxWidth, int maxHeight, Bitmap.CompressFormat compressFormat, int quality, String destinationPath) throws IOException {
		FileOutputStream fileOutputStream = null;
		File file = new File(destinationPath).getParentFile();
		if (!file.exists()) {
			file.mkdirs();
		}

		try {
			// The output stream opens before the source is decoded, so a destinationPath equal to
			// the source file truncates it first. Compressor works around this with a temp file.
			fileOutputStream = new FileOutputStream(destinationPath);
			// write the compressed bitmap at the destination specified by destinationPath.
			decodeSampledBitmap(actualImage, maxWidth, maxHeight)
					.compress(compressFormat, quality, fileOutputStream);
		} finally {
			// Runs on success and on failure. An exception from decoding or compress still
			// propagates after the stream is closed.
			if (fileOutputStream != null) {
				fileOutputStream.flush();
				fileOutputStream.close();
			}
		}

		return new File(destinationPath);
	}

	@SuppressLint("NewApi")
	public static Bitmap decodeSampledBitmap(File file, int reqWidth, int reqHeight) throws IOException {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// A bounds-only decode returns no bitmap but fills outWidth and outHeight, which
		// calculateInSampleSize reads.
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		Bitmap bitmap;

		bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

		ExifInterface exif = new ExifInterface(file.getAbsolutePath());
		// The EXIF orientation values 6, 3 and 8 are turned upright by rotating 90, 180 and 270
		// degrees. A missing tag reads as 0, and it and all other values leave the matrix
		// unrotated.
		int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
		Matrix matrix = new Matrix();
		if (orientation == 6) {
			matrix.postRotate(90);
		} else if (orientation == 3) {
			matrix.postRotate(180);
		} else if (orientation == 8) {
			matrix.postRotate(270);
		}
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

	}
	public static boolean saveBitmapToFile(File file, Bitmap bitmap) {
		OutputStream os = null;
		boolean b = false;
		try {
			File dir = file.getParentFile();
			// mkdirs also returns false when the directory already exists, so this log line alone
			// does not mean the write will fail.
			if (!dir.mkdirs()) {
				Log.d("saveBitmapToFile", "mkdirs fail");
			}
			if (!(file.exists() && file.isFile())) {
				if (!file.createNewFile()) {
					Log.d("saveBitmapToFile", "createNewFile fail");
				}
			}
			os = new FileOutputStream(file);
			// Always writes JPEG at quality 100. b holds compress's result and stays false when an
			// IOException is caught before compress returns.
			b = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
		} catch (IOException e) {
			Log.e("saveBitmapToFile", e.getMessage());
		} finally {
			if (os != null) {
				try {
					os.flush();
					os.close();
				} catch (IOException e) {
					Log.e("saveBitmapToFile", e.getMessage());
				}
			}
		}
		return b;
	}
}
