/*
 * Writes captured media to files in a MyCameraApp folder under the app's external files directory.
 * A lazily created singleton exposes three save methods that each ask createOutputFile for a path
 * by type, delete any file already there, then write the data; I/O errors are printed and not
 * passed to the caller.
 */
package com.ys7.ezm.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.Log;

import com.ys7.ezm.application.EzmSDK;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileSaveUtil {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile FileSaveUtil instance;

    private FileSaveUtil() {
    }

    public static FileSaveUtil getInstance() {
        if (instance == null) {
            synchronized (FileSaveUtil.class) {
                if (instance == null) {
                    instance = new FileSaveUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Type 1 gives IMG_<time>.jpg, 3 AVD_<time>.h264, 4 YUV_<time>.yuv, and 2 VID_ with a
     * yyyyMMdd_HHmmss clock stamp and .mp4; any other type, or a directory that cannot be created,
     * returns null. Type 4 with time 12 gives YUV_12.yuv.
     */
    @SuppressLint("NewApi")
    private File createOutputFile(int type, int time) {
        File mediaStorageDir = new File(EzmSDK.getContext().getExternalFilesDir("MyCameraApp").getAbsolutePath());

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("alex", "failed to create directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + time + ".jpg");
        } else if (type == 2) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
        } else if (type == 3) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "AVD_" + time + ".h264");
        } else if (type == 4) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "YUV_" + time + ".yuv");
        } else {
            Log.d("alex", "null : ");
            return null;
        }
        Log.d("alex", "path : " + mediaFile.getAbsolutePath());
        return mediaFile;
    }

    /**
     * The same time value yields the same file name, so saving again with it replaces the earlier
     * image; the bitmap is written in PNG format at quality 90.
     */
    public void saveImage(Bitmap bitmap, String imagePath, int time) {
        Log.e("alex", "保存图片");
        File file = createOutputFile(1, time);
        if (file.exists()) {
            file.delete();
        }
        // try-with-resources closes the stream even when writing fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            Log.i("alex", "已经保存");

        } catch (FileNotFoundException e) {
            // The error is only printed and the method returns normally.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bytes unchanged to the type 3 file for this time, replacing any earlier one.
     */
    public void saveH264(byte[] H264Data, int time) {
        Log.e("alex", "保存264");
        File file = createOutputFile(3, time);
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(H264Data);
            out.flush();
            out.close();
            Log.i("alex", "YUV已经保存");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bytes unchanged to the type 4 file for this time, replacing any earlier one.
     */
    public void saveYuv(byte[] YUVData, int time) {
        Log.e("alex", "保存YUV");
        File file = createOutputFile(4, time);
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(YUVData);
            out.flush();
            out.close();
            Log.i("alex", "YUV已经保存");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
