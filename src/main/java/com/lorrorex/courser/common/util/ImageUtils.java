/*
 * Bitmap helpers for downscaling files, applying EXIF rotation, sizing image views and saving into
 * the system gallery. compressImage reads the bounds with decodeBounds, derives a sample factor
 * with calculateInSampleSize, decodes once and writes through saveBitmap. rotateImageAsync runs
 * rotateImage, which reads getExifRotation, off the main thread behind a progress dialog and hands
 * the resulting file to an ImageFileCallback. adjustImageViewSize converts the dp limits to pixels
 * and delegates to adjustViewSize.
 */
package com.lorrorex.courser.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @Desc 图片相关工具类
 */

public class ImageUtils {

	private static final String TAG = "ImageUtils";
	/**
	 * 在个人中心的图片最小值为80
	 */
	public static final int MIN_WIDTH_DP = 80;
	/**
	 * These limits and the maximums below are read only by adjustImageViewSize, which converts
	 * each one to pixels for the current display before clamping.
	 */
	public static final int MIN_HEIGHT_DP = 80;

	public static final int MAX_WIDTH_DP = 225;

	public static final int MAX_HEIGHT_DP = 173;

	/**
	 * 回调接口。回传压缩后的图片文件
	 */
	public interface ImageFileCallback {

		/**
		 * Receives the file returned by rotateImage, which is the untouched input when no rotation
		 * was recorded or the rotation failed.
		 */
		void onFileReady(File file);
	}

	/**
	 * 压缩图片。
	 * 
	 * @param sourceFilePath 源文件
	 * @param destinationFilePath 压缩后的文件地址.
	 * 
	 * @return 返回压缩之后的原文件地址
	 */
	public static String compressImage(String sourceFilePath, String destinationFilePath, int maxWidth, int maxHeight) {
		// Empty paths or non-positive limits return null before any file access.
		if (TextUtils.isEmpty(sourceFilePath) || TextUtils.isEmpty(destinationFilePath) || maxWidth <= 0 || maxHeight <= 0) {
			return null;
		}

		BitmapFactory.Options opts = decodeBounds(sourceFilePath);
		if (opts == null) {
			return null;
		}

		// 计算原有的长宽和最大值的比例。如果比例都小于1.则不需要压缩.直接返回源文件
		if (opts.outHeight <= maxHeight && opts.outWidth <= maxWidth) {
			// No file is written in this case, so the caller gets the source path back and
			// destinationFilePath may not exist.
			return sourceFilePath;
		}

		// The same Options object is reused; bounds-only decoding must be switched off, or
		// decodeFile would again return no pixels.
		opts.inJustDecodeBounds = false;

		// 计算采样率，然后decode，根据得到的bitmap，创建输出文件，流方式向文件输出
		opts.inSampleSize = calculateInSampleSize(opts, maxWidth, maxHeight);
		// Both exceptions and OutOfMemoryError are swallowed; either one leaves bm null, and the
		// method then returns null.
		Bitmap bm = null;

		try {
			bm = BitmapFactory.decodeFile(sourceFilePath, opts);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError ome) {
			ome.printStackTrace();
		}

		if (bm == null) {
			return null;
		}

		// saveBitmap picks the format from the destination's extension, so a destination not
		// ending in jpg or png makes this return null.
		boolean rs = saveBitmap(bm, new File(destinationFilePath));
		if (rs) {
			return destinationFilePath;
		} else {
			return null;
		}
	}

	/**
	 * 从文件里面解码图片并被采样
	 */
	public static Bitmap loadSampledBitmap(String filePath) {
		// File size on disk, not pixel count, sets the factor. Above 32 MiB gives 32, above 16 MiB
		// gives 16, above 8 MiB gives 8, above 2 MiB gives 4, above 256 KiB gives 2, and anything
		// smaller gives 1. A 3 MiB file therefore decodes at a quarter of each side.
		long length = MediaFileUtils.getFileSize(filePath);

		int sampleSize = 1;
		if (length > 33554432L) {
			sampleSize = 32;
		} else if (length > 16777216L) {
			sampleSize = 16;
		} else if (length > 8388608L) {
			sampleSize = 8;
		} else if (length > 2097152L) {
			sampleSize = 4;
		} else if (length > 262144L) {
			sampleSize = 2;
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 uses two bytes per pixel instead of four, halving memory but dropping alpha.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * 加载图片的边框
	 */
	public static BitmapFactory.Options decodeBounds(String photoPath) {
		if (TextUtils.isEmpty(photoPath)) {
			return null;
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		// With this flag, decodeFile allocates no pixels and only fills the size fields, which it
		// sets to -1 if the file cannot be decoded.
		options.inJustDecodeBounds = true;

		try {
			BitmapFactory.decodeFile(photoPath, options);
		} catch (Exception e) {
			e.printStackTrace();

			return null;
		}

		return options;
	}

	/**
	 * 计算一个shampling
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		// Example: a 4000x3000 image with reqWidth 800 and reqHeight 600 gives ratios of 5 and 5.
		// Then 12,000,000 / 25 = 480,000 pixels is under the cap of 960,000, so the result stays
		// 5.
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			// Calculate ratios of height and width to requested height and
			// width
			final int heightRatio = (int) Math.ceil((float) height / (float) reqHeight);
			final int widthRatio = (int) Math.ceil((float) width / (float) reqWidth);

			// Choose the largest ratio as inSampleSize value, so that both
			// dimensions of the decoded image fit within the requested
			// height and width.
			inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;

			// This offers some additional logic in case the image has a strange
			// aspect ratio. For example, a panorama may have a much larger
			// width than height. In these cases the total pixels might still
			// end up being too large to fit into memory. So we should be more
			// aggressive with sample down the image (=larger inSampleSize).

			final float totalPixels = width * height;

			// Anything more than 2x the requested pixels we'll sample down
			// further
			final float totalReqPixelsCap = reqWidth * reqHeight * 2;

			while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
				inSampleSize++;
			}
		}
		// BitmapFactory rounds inSampleSize down to a power of two, so a returned 5 decodes at a
		// factor of 4.
		return inSampleSize;
	}

	/**
	 * 保存输出流到文件里面去
	 */
	public static boolean saveBitmap(Bitmap bitmap, File file) {
		if (file == null) {
			return false;
		}

		FileOutputStream bos = null;
		boolean result = false;

		try {
			bos = new FileOutputStream(file);

			MyLogger.i(TAG, "image = " + bitmap.getWidth() + " * " + bitmap.getHeight());

			String filePath = file.getAbsolutePath();
			// The extension is taken from the last dot and lower-cased. A path with no dot makes
			// substring throw, and the catch turns that into a false result.
			filePath = filePath.substring(filePath.lastIndexOf(".")).toLowerCase();

			// Only jpg and png endings are written, both at quality 70, which PNG ignores. Any
			// other ending leaves result false.
			if (filePath.endsWith("jpg")) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
				result = true;
			} else if (filePath.endsWith("png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 70, bos);
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The stream is closed on every path, including when compress threw.
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	/**
	 * Rotates a photo by its EXIF orientation and writes it to outputFile as JPEG at quality 100.
	 * It returns imageFile unchanged when no rotation is recorded or the photo cannot be decoded.
	 */
	public static File rotateImage(File imageFile, File outputFile) throws FileNotFoundException {
		Bitmap oldPhotoBitmap = null;
		Matrix matrix = new Matrix();
		matrix.reset();
		int rotateCameraPic = getExifRotation(imageFile.getPath());
		if (rotateCameraPic == 0) {
			return imageFile;
		}
		matrix.setRotate(rotateCameraPic);
		oldPhotoBitmap = BitmapFactory.decodeFile(imageFile.getPath());
		if (oldPhotoBitmap == null) {
			return imageFile;
		}
		int bitmapWidth = oldPhotoBitmap.getWidth();
		int bitmapHeight = oldPhotoBitmap.getHeight();
		// The matrix produces a new rotated bitmap, filtered during the transform; for 90 or 270
		// degrees, the width and height swap in the result.
		oldPhotoBitmap = Bitmap.createBitmap(oldPhotoBitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
		oldPhotoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(outputFile));
		return outputFile;
	}

	public static int getExifRotation(String imgPath) {
		ExifInterface exifInterface = null;

		try {
			exifInterface = new ExifInterface(imgPath);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Only the three pure rotation tags map to degrees. Normal orientation, mirrored or
		// transposed tags, a missing tag and an unreadable file all give 0.
		if (exifInterface != null) {
			int rotation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			if (rotation == ExifInterface.ORIENTATION_ROTATE_180) {
				return 180;
			} else if (rotation == ExifInterface.ORIENTATION_ROTATE_90) {
				return 90;
			} else if (rotation == ExifInterface.ORIENTATION_ROTATE_270) {
				return 270;
			}
		}

		return 0;
	}

	/**
	 * Must be called on the main thread, as AsyncTask requires. The dialog opens before the
	 * background work, and the callback and dismissal then run back on the main thread.
	 */
	public static void rotateImageAsync(final Context context, final File inputImageFile, final File outputFile, final ImageFileCallback callback) {
		new AsyncTask<File, Void, File>() {
			@Override
			protected File doInBackground(File... files) {
				File imageFile = files[0];
				try {
					// A FileNotFoundException while opening outputFile is only logged, and the
					// unrotated input is passed on instead.
					imageFile = rotateImage(imageFile, outputFile);
				} catch (FileNotFoundException e) {
					MyLogger.e(TAG, e.toString());
				}
				return imageFile;
			}

			// Assigned in onPreExecute, which runs before doInBackground, so it is set by the time
			// onRotated dismisses it.
			private Dialog progressDialog;

			@Override
			protected void onPreExecute() {
				progressDialog = DialogFactory.showProgressDialog(context, context.getString(R.string.loading_image_text), true, true);
			}

			@Override
			protected void onPostExecute(File file) {
				this.onRotated(file);
			}

			protected void onRotated(File file) {
				callback.onFileReady(file);
				// The callback runs before the dialog closes, and callback must not be null.
				progressDialog.dismiss();
			}
		}.execute(inputImageFile);
	}

	/**
	 * Returns null for an empty path or a thrown exception; decodeFile itself also returns null
	 * when the data cannot be decoded.
	 */
	public static Bitmap decodeBitmap(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		} else {
			try {
				Bitmap bmp = BitmapFactory.decodeFile(path);
				return bmp;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	/**
	 * 进来设置的宽高，都是原始图片的宽高-因此再调整
	 * 
	 * @param imageView
	 * @param ivWidth
	 * @param ivHeight
	 */
	public static void adjustImageViewSize(ImageView imageView, float ivWidth, float ivHeight) {
		if (imageView == null) {
			return;
		}
		// Each dp limit is converted with the view's own context, so the clamp follows screen
		// density.
		adjustViewSize(imageView, ivWidth, ivHeight, DisplayUtils.dpToPx(imageView.getContext(), MIN_WIDTH_DP),
				DisplayUtils.dpToPx(imageView.getContext(), MAX_WIDTH_DP), DisplayUtils.dpToPx(imageView.getContext(), MIN_HEIGHT_DP),
				DisplayUtils.dpToPx(imageView.getContext(), MAX_HEIGHT_DP));
	}

	/**
	 * 调整view的宽高
	 * 
	 * @param view
	 * @param ivWidth
	 * @param ivHeight
	 * @param minWidth imageview的最小宽度，比例可能大于该值
	 * @param maxWidth
	 * @param minHeight 如果高度小于该值，高度不变、宽度在最大值和最小值之间图尺寸比例调整
	 * @param maxHeight 同minHeight，也是最大值
	 */
	public static void adjustViewSize(ImageView view, float ivWidth, float ivHeight, int minWidth, int maxWidth, int minHeight,
			int maxHeight) {
		if (view == null) {
			return;
		}
		// 先调整高度
		int lvHeight = 0;
		// Height is clamped first, then the width keeps the source aspect ratio at that height and
		// is clamped separately. Example: 400x300 with width limits 80–225 and height limits
		// 80–173 gives height 173, width 400/300*173 = 230, clamped to 225.
		if (ivHeight <= minHeight) {
			lvHeight = minHeight;
		} else if (ivHeight >= maxHeight) {
			lvHeight = maxHeight;
		} else {
			lvHeight = (int) ivHeight;
		}
		// 调整宽度
		int lvWidth = (int) (ivWidth / ivHeight * lvHeight);
		if (lvWidth <= minWidth) {
			lvWidth = minWidth;
		} else if (lvWidth >= maxWidth) {
			lvWidth = maxWidth;
		}
		// 设置图片尺寸
		ViewGroup.LayoutParams avatarLayoutParam = view.getLayoutParams();
		// A view without layout params gets new plain ones; otherwise the existing object keeps
		// its type and margins and only the size changes.
		if (avatarLayoutParam == null) {
			avatarLayoutParam = new ViewGroup.LayoutParams(lvWidth, lvHeight);
		} else {
			avatarLayoutParam.width = lvWidth;
			avatarLayoutParam.height = lvHeight;
		}
		view.setLayoutParams(avatarLayoutParam);
	}

	/*
	 * 保存文件，文件名为当前日期
	 */
	public static void saveImageToGallery(final Activity activity, Bitmap bitmap) throws IOException {
		if (activity == null) {
			return;
		}
		if (bitmap == null) {
			return;
		}
		String fileName = System.currentTimeMillis() + ".jpg";
		// The target folder is external storage/<package name>/images. If it can neither be
		// created nor found as a directory, a failure toast is shown and nothing is written.
		File file = new File(Environment.getExternalStorageDirectory(), activity.getPackageName());
		File appDir = new File(file, "images");
		final File tempFile;
		if (appDir.mkdirs() || appDir.isDirectory()) {
			tempFile = new File(appDir, fileName);
		} else {
			ToastManager.getInstance().showToastCenter(activity, "保存失败", ToastManager.TOAST_TYPE.ERROR);
			return;
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(tempFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			ToastManager.getInstance().showToastCenter(activity, "保存失败", ToastManager.TOAST_TYPE.ERROR);
			e.printStackTrace();
		} catch (IOException e) {
			ToastManager.getInstance().showToastCenter(activity, "保存失败", ToastManager.TOAST_TYPE.ERROR);
			e.printStackTrace();
		}
		try {
			// insertImage adds the file to MediaStore under fileName; the copy in the app folder
			// is removed further down.
			MediaStore.Images.Media.insertImage(activity.getContentResolver(), tempFile.getAbsolutePath(), fileName, null);
		} catch (FileNotFoundException e) {
			ToastManager.getInstance().showToastCenter(activity, "保存失败", ToastManager.TOAST_TYPE.ERROR);

			e.printStackTrace();
		}
		// From KitKat on, the temp file is scanned. After the scan reports back, the broadcast is
		// sent, and the toast and the temp file deletion are posted to the UI thread.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			MediaScannerConnection.scanFile(activity, new String[] { tempFile.getAbsolutePath() }, null, new MediaScannerConnection.OnScanCompletedListener() {
				@Override
				public void onScanCompleted(String path, Uri uri) {
					final Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					mediaScanIntent.setData(uri);
					activity.sendBroadcast(mediaScanIntent);

					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastManager.getInstance().showToastCenter(activity, "保存成功", ToastManager.TOAST_TYPE.ATTENTION);
							try {
								MediaFileUtils.deleteFileOrDir(tempFile.getAbsolutePath(), true);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					});

				}
			});
		} else {
			// Before KitKat, a media-mounted broadcast for the images folder prompts a rescan; the
			// success toast follows, and that whole folder is then deleted synchronously.
			String relationDir = tempFile.getParent();
			File file1 = new File(relationDir);
			activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file1.getAbsoluteFile())));
			ToastManager.getInstance().showToastCenter(activity, "保存成功", ToastManager.TOAST_TYPE.ATTENTION);
			MediaFileUtils.deleteFileOrDir(file1.getAbsolutePath(), true);
		}

	}
}
