/*
 * Static helpers with no fields of their own. They cover app package details, screen size,
 * HarmonyOS detection through reflection, keyboard and task handling, shareable file Uris, and
 * reading, rotating and saving bitmaps. getUriCompat(Uri) routes file Uris into
 * getUriCompat(String), and getPictureDegree and rotateBitmap together turn a photo upright from
 * its EXIF data.
 */
package com.ys7.ezm.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.ys7.ezm.application.EzmSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AndroidUtil {

    /**
     * A lookup failure for the app's own package is wrapped in IllegalStateException, so callers
     * need not catch a checked exception.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static String getVersionCode(Context context) {
        // The integer version code returned as text.
        return String.valueOf(packageInfo(context).versionCode);
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static int getScreenWidth(Context context) {
        // Pixel sizes from the current resources' display metrics.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * HarmonyOS reports brand "harmony" through com.huawei.system.BuildEx.
     */
    public static boolean isHarmonyOs() {
        try {
            // Looked up by reflection so the code also runs where the class does not exist; any
            // failure, such as a missing class or method, gives false.
            Class<?> c = Class.forName("com.huawei.system.BuildEx");
            // getOsBrand is called as a static method with the Class as receiver; a null result
            // becomes "null" and does not match.
            return "harmony".equalsIgnoreCase(String.valueOf(c.getMethod("getOsBrand").invoke(c)));
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * HarmonyOS version (system property hw_sc.build.platform.version), "" elsewhere.
     */
    public static String getPlatformVersion() {
        try {
            // The hidden SystemProperties.get(key, default) is reached by reflection; an unset
            // property yields the default "".
            Class<?> c = Class.forName("android.os.SystemProperties");
            return String.valueOf(c.getMethod("get", String.class, String.class)
                    .invoke(c, "hw_sc.build.platform.version", ""));
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * The device name the user sees (Bluetooth name), else the model.
     */
    public static String getBluetoothName(Context context) {
        // A null or empty secure setting falls back to Build.MODEL.
        String name = Settings.Secure.getString(context.getContentResolver(), "bluetooth_name");
        return name == null || name.isEmpty() ? Build.MODEL : name;
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token hides the keyboard whichever view has focus.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static Uri resolveUri(Uri uri) {
        return uri;
    }

    public static Bitmap decodeBitmap(ContentResolver resolver, Uri uri) throws IOException {
        // try-with-resources closes the stream even when decoding fails; decodeStream returns null
        // for data it cannot decode.
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    public static void bringAppToFront(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        am.moveTaskToFront(activity.getTaskId(), 0);
    }

    /**
     * Shareable Uri of an app file: through the app's FileProvider from Android 7.
     */
    public static Uri getUriCompat(String path) {
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Context context = EzmSDK.getContext();
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * A file Uri is turned into a FileProvider one; other Uris are kept.
     */
    public static Uri getUriCompat(Uri uri) {
        return ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? getUriCompat(uri.getPath()) : uri;
    }

    public static int getPictureDegree(String path) throws IOException {
        // A missing tag defaults to normal and gives 0; flipped or transposed orientations also
        // give 0.
        switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Returns a new bitmap, and filtering smooths the result; at 90 or 270 degrees the width
        // and height swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static void saveBitmapToFile(File file, Bitmap bitmap) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            // Always JPEG at quality 100, whatever the file name says; the stream is closed
            // afterwards.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }
}
