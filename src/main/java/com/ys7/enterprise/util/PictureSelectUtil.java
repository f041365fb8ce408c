/*
 * Lets an activity take a photo or pick one from the gallery, then hands a Uri to an OnCallback.
 * Callers choose a mode and callback with the chained setters, call start, and must forward their
 * own onActivityResult here. start creates a fresh cache file and its FileProvider Uri, and on API
 * 30 and above also a MediaStore entry. Results are straightened using the rotation reported for
 * the cache file and returned as the FileProvider Uri, or as the original Uri on failure.
 */
package com.ys7.enterprise.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.ys7.ezm.util.AndroidUtil;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照或从相册选择图片
 */

public class PictureSelectUtil {
    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell camera,
     * gallery and crop results apart, so they must stay distinct.
     */
    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_PICK = 1002;
    private static final int REQUEST_CROP = 1003;
    private Activity activity;
    /**
     * With neither mode set, start opens the gallery, since only useCamera selects the camera.
     */
    private boolean useCamera = false;
    private boolean usePick = false;
    private OnCallback callback;

    private Uri fileProviderUri;
    private Uri mediaUri;
    private Uri outputUri;
    /**
     * -1 until setAspectRatio is called; startCrop derives the crop ratio extras from these two
     * values.
     */
    private int aspectX = -1;
    private int aspectY = -1;

    /**
     * Recreated by every start call; results are written here and exposed through fileProviderUri.
     */
    File cacheFile;

    public interface OnCallback {
        void onResult(Uri cacheFileUri);
    }

    public PictureSelectUtil(Activity activity) {
        this.activity = activity;
    }

    private Uri insertImageToMediaStore(File imageFile) {
        ContentValues values = new ContentValues();
        // SDK 29+ refuses _data in an insert; RELATIVE_PATH names the file's folder (Pictures) instead.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFile.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        ContentResolver resover = activity.getContentResolver();
        // Returns the Uri of a new image row named after the given file; only the file name is
        // used, so the passed File need not exist.
        Uri uri = resover.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return uri;
    }

    private File getFileFromUri(Uri uri) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(uri, filePathColumn, null, null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String picturePath = cursor.getString(columnIndex);
        cursor.close();
        return new File(picturePath);
    }

    private void prepareOutputFiles() {
        if (Build.VERSION.SDK_INT >= 30) {
            // On API 30 and above, the MediaStore entry is created here so a crop can write into
            // it; its name is a millisecond timestamp.
            File targetFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath(), System.currentTimeMillis() + ".jpg");
            mediaUri = insertImageToMediaStore(targetFile);
        }
        cacheFile = new File(activity.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        // The authority is the package name plus ".fileprovider"; the camera writes to this Uri
        // and the callback usually receives it.
        fileProviderUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cacheFile);
    }

    private boolean copyUriToFile(Uri from, File targetFile) {
        if (from == null) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(from);
            if (in == null) {
                return false;
            }
            if (targetFile.exists()) {
                targetFile.delete();
            }
            targetFile.createNewFile();
            if (Build.VERSION.SDK_INT >= 30) {
                out = new FileOutputStream(targetFile);
                FileUtils.copy(in, out);
            } else {
                // Below API 30 the whole source is buffered in memory in 10 KB reads and written
                // only if non-empty, so an empty source leaves an empty file and still returns
                // true.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[10240];
                int count = 0;
                while ((count = in.read(buffer)) != -1) {
                    baos.write(buffer, 0, count);
                }
                baos.close();
                byte[] array = baos.toByteArray();
                if (array.length > 0) {
                    out = new FileOutputStream(targetFile);
                    out.write(array);
                }
            }

            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
            return true;
        } catch (IOException error) {
            error.printStackTrace();
        } finally {
            // The streams are closed in the try and again here; closing twice has no effect, and
            // closeQuietly covers the failure path.
            closeQuietly(out);
            closeQuietly(in);
        }
        return false;
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    private void startCamera() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT tells the camera app to store the photo at the cache file's FileProvider
        // Uri instead of returning a thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileProviderUri);
        //增加读权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void startPick() {
        Intent se_photo = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(se_photo, REQUEST_PICK);
    }

    private void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (Build.VERSION.SDK_INT >= 30) {
            String scheme = uri.getScheme();
            String path = uri.getPath();
            // On API 30 and above, a content Uri whose path does not end in .jpg is resolved to
            // its MediaStore row id and rebuilt under the external images Uri. A null cursor
            // aborts without starting the crop.
            if (path == null || !path.endsWith(".jpg")) {
                if (scheme != null && scheme.equals(ContentResolver.SCHEME_CONTENT)) {
                    Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
                    if (cursor == null) {
                        return;
                    }
                    if (cursor.moveToFirst()) {
                        String _id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                        Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        uri = Uri.withAppendedPath(baseUri, _id);
                    }
                    cursor.close();
                }
            }
        }
        // The crop result goes to the MediaStore entry on API 30 and above, and to the cache
        // FileProvider Uri below that; onActivityResult reads outputUri back.
        if (Build.VERSION.SDK_INT >= 30) {
            outputUri = mediaUri;
        } else {
            outputUri = fileProviderUri;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 9998);
        // aspectY is scaled against the fixed aspectX extra. Example: setAspectRatio(16, 9) gives
        // (int)(9999.0 / 16 * 9) = 5624, and 1:1 gives 9999.
        intent.putExtra("aspectY", (int) (9999.0f / aspectX * aspectY));
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // return-data false asks for the result through EXTRA_OUTPUT rather than a bitmap in the
        // result intent. A missing crop activity is caught and logged, and then no result arrives.
        intent.putExtra("return-data", false);
        try {
            activity.startActivityForResult(intent, REQUEST_CROP);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * 拍照模式
     */
    public PictureSelectUtil cameraMode() {
        useCamera = true;
        usePick = false;
        return this;
    }

    public PictureSelectUtil setSquareCrop() {
        return setAspectRatio(1, 1);
    }

    /**
     * 设置裁剪宽高比
     */
    public PictureSelectUtil setAspectRatio(int width, int height) {
        aspectX = width;
        aspectY = height;
        return this;
    }

    public PictureSelectUtil pickMode() {
        useCamera = false;
        usePick = true;
        return this;
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled or failed results are ignored, so the callback is not called at all in that
        // case.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (shouldCrop()) {
                    startCrop(mediaUri);
                } else {
                    // for fix ramdon rotation pic
                    try {
                        // The photo is decoded from the cache file. If a non-zero rotation is
                        // reported for it, the bitmap is rotated and written back over the same
                        // file, so the reported Uri holds the rotated image. Any exception is
                        // logged and the Uri is still reported.
                        InputStream fixIn = activity.getContentResolver().openInputStream(fileProviderUri);
                        Bitmap fixBitmap = BitmapFactory.decodeStream(fixIn);
                        closeQuietly(fixIn);
                        int degree = AndroidUtil.getPictureDegree(cacheFile.getAbsolutePath());
                        if (degree != 0) {
                            fixBitmap = AndroidUtil.rotateBitmap(degree, fixBitmap);
                            AndroidUtil.saveBitmapToFile(cacheFile, fixBitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (callback != null) {
                        callback.onResult(fileProviderUri);
                    }
                }
                break;
            case REQUEST_PICK:
                if (data != null) {
                    Uri from = data.getData();
                    if (shouldCrop()) {
                        startCrop(from);
                    } else if (callback != null) {
                        try {
                            // The picked image is first copied into the cache file so it can be
                            // rotated like a camera photo. If copying fails, or any later step
                            // throws, the callback gets the gallery Uri instead.
                            if (!copyUriToFile(from, cacheFile)) {
                                callback.onResult(from);
                                break;
                            }
                            // for fix ramdon rotation pic
                            InputStream fixIn = activity.getContentResolver().openInputStream(fileProviderUri);
                            Bitmap fixBitmap = BitmapFactory.decodeStream(fixIn);
                            closeQuietly(fixIn);
                            int degree = AndroidUtil.getPictureDegree(cacheFile.getAbsolutePath());
                            if (degree != 0) {
                                fixBitmap = AndroidUtil.rotateBitmap(degree, fixBitmap);
                                AndroidUtil.saveBitmapToFile(cacheFile, fixBitmap);
                            }

                            callback.onResult(fileProviderUri);
                        } catch (Exception error) {
                            error.printStackTrace();
                            callback.onResult(from);
                        }
                    }
                }
                break;
            case REQUEST_CROP:
                if (callback != null) {
                    if (Build.VERSION.SDK_INT >= 30) {
                        // On API 30 and above the crop output lives in MediaStore, so it is copied
                        // into the cache file and reported through the FileProvider Uri like the
                        // other paths.
                        copyUriToFile(mediaUri, cacheFile);
                        outputUri = fileProviderUri;
                    }
                    callback.onResult(outputUri);
                }
                break;
            default:
        }
    }

    private boolean shouldCrop() {
        return false;
    }

    /**
     * Must run after the mode, ratio and callback setters and before any result is forwarded,
     * since it creates the files and Uris that onActivityResult reads.
     */
    public void start() {
        prepareOutputFiles();
        if (useCamera) {
            startCamera();
        } else {
            startPick();
        }
    }

    public PictureSelectUtil setCallback(OnCallback callback) {
        this.callback = callback;
        return this;
    }


}
