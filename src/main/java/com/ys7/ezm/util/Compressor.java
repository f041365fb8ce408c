/*
 * Holds compression settings and hands them to CompressUtil for each image. Fluent setters return
 * this, so settings can be chained before a compress call. The synchronous methods throw
 * IOException. The Flowable variants defer the same work until subscription and emit the
 * IOException as an error, and each new subscription compresses again. Output goes to
 * destinationDirectory, under the source file's name unless another name is given.
 */
package com.ys7.ezm.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;

import io.reactivex.Flowable;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

public class Compressor {
    /**
     * These are passed as reqWidth and reqHeight. Downsampling only goes by powers of two, so the
     * output can be larger than these bounds; a 4000×3000 image comes out 2000×1500.
     */
    private int maxWidth = 612;
    private int maxHeight = 816;
    private Bitmap.CompressFormat format;
    private int quality;
    private String destinationDirectory;

    @SuppressLint("NewApi")
    public Compressor(Context context) {
        this.format = Bitmap.CompressFormat.JPEG;
        this.quality = 80;
        this.destinationDirectory = context.getExternalCacheDir().getAbsolutePath();
    }

    public Bitmap compressToBitmap(File imageFile) throws IOException {
        return CompressUtil.decodeSampledBitmap(imageFile, this.maxWidth, this.maxHeight);
    }

    public Flowable<Bitmap> compressToBitmapAsync(final File imageFile) {
        // defer runs the compression only when subscribed, on whatever scheduler the subscriber
        // uses, and turns a thrown IOException into an error signal.
        return Flowable.defer(new Callable<Flowable<Bitmap>>() {
            @Override
            public Flowable<Bitmap> call() {
                try {
                    return Flowable.just(Compressor.this.compressToBitmap(imageFile));
                } catch (IOException e) {
                    return Flowable.error(e);
                }
            }
        });
    }

    /**
     * Keeps the source's name, so a source already inside destinationDirectory is replaced through
     * the temp-file path in compressToNamedFile.
     */
    public File compressToFile(File imageFile) throws IOException {
        return this.compressToNamedFile(imageFile, imageFile.getName());
    }

    public File compressToNamedFile(File imageFile, String fileName) throws IOException {
        String destinationPath = this.destinationDirectory + File.separator + fileName;
        File destination = new File(destinationPath);
        // When the target is the source itself, writing straight to it would truncate the source
        // before it is decoded. The result is written to a temp file in the same directory and
        // then renamed over the source.
        if (destination.getCanonicalPath().equals(imageFile.getCanonicalPath())) {
            File temp = File.createTempFile("compress", null, destination.getParentFile());
            CompressUtil.compressToFile(imageFile, this.maxWidth, this.maxHeight, this.format, this.quality, temp.getAbsolutePath());
            // If the rename fails, the temp file is removed and the original file is left in
            // place.
            if (!temp.renameTo(destination)) {
                temp.delete();
                throw new IOException("Could not replace " + destinationPath);
            }
            return destination;
        }
        return CompressUtil.compressToFile(imageFile, this.maxWidth, this.maxHeight, this.format, this.quality, destinationPath);
    }

    public Flowable<File> compressToFileAsync(File imageFile) {
        return this.compressToNamedFileAsync(imageFile, imageFile.getName());
    }

    public Flowable<File> compressToNamedFileAsync(final File imageFile, final String fileName) {
        return Flowable.defer(new Callable<Flowable<File>>() {
            @Override
            public Flowable<File> call() {
                try {
                    return Flowable.just(Compressor.this.compressToNamedFile(imageFile, fileName));
                } catch (IOException e) {
                    return Flowable.error(e);
                }
            }
        });
    }

    /**
     * The setters do no validation. quality goes straight to Bitmap.compress, which accepts 0 to
     * 100, and the max sizes go straight into the sample-size calculation.
     */
    public Compressor setFormat(Bitmap.CompressFormat format) {
        this.format = format;
        return this;
    }

    public Compressor setDestinationDirectory(String destinationDirectoryPath) {
        this.destinationDirectory = destinationDirectoryPath;
        return this;
    }

    public Compressor setMaxHeight(int height) {
        this.maxHeight = height;
        return this;
    }

    public Compressor setMaxWidth(int width) {
        this.maxWidth = width;
        return this;
    }

    public Compressor setQuality(int quality) {
        this.quality = quality;
        return this;
    }
}
