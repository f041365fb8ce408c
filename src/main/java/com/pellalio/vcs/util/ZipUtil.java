/*
 * Packs files or a directory into a zip archive with zip4j, using deflate at normal level. AES
 * encryption is added when the password is non-empty. Each packing method returns the archive File
 * on success. On a ZipException it prints the stack trace and returns null.
 */
package com.pellalio.vcs.util;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;

public class ZipUtil {

    /**
     * @description :Zip压缩方法
     */
    public static File doZipFilesWithPassword(File[] fileList, String zipFile, String password) {
        // A null or empty array returns null before any archive is touched.
        if(null == fileList || fileList.length == 0){
            return null;
        }

        ZipParameters zipParameters = new ZipParameters();
        zipParameters.setCompressionMethod(CompressionMethod.DEFLATE); // set compression method to deflate compression
        // set compression level. Please refer to CompressionLevel enum for all possible levels
        zipParameters.setCompressionLevel(CompressionLevel.NORMAL);
        // A null or empty password leaves entries unencrypted; an empty one is still passed to
        // ZipFile as an empty char array.
        if(!TextUtils.isEmpty(password)){
            zipParameters.setEncryptFiles(true);
            zipParameters.setEncryptionMethod(EncryptionMethod.AES);
        }
        ArrayList<File> fes = new ArrayList<>();

        for (int i = 0; i < fileList.length; i++) {
            // Null entries are skipped, so only real files reach addFiles.
            if(fileList[i] != null) {
                fes.add(fileList[i]);
            }
        }
        try {
            ZipFile zipFiles = new ZipFile(zipFile, password == null ? null : password.toCharArray());
            zipFiles.addFiles(fes, zipParameters);
            return  zipFiles.getFile();
        } catch (ZipException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static File doZipSingleFileWithPassword(File filePath, String zipFile, String password) {
        // filePath must not be null; a path that does not exist returns null without creating an
        // archive.
        if (!filePath.exists()) return null;
        ZipParameters zipParameters = new ZipParameters();
        zipParameters.setCompressionMethod(CompressionMethod.DEFLATE); // set compression method to deflate compression
        // set compression level. Please refer to CompressionLevel enum for all possible levels
        zipParameters.setCompressionLevel(CompressionLevel.NORMAL);
        if (!TextUtils.isEmpty(password)) {
            zipParameters.setEncryptFiles(true);
            zipParameters.setEncryptionMethod(EncryptionMethod.AES);// 加密
        }
        try {
            ZipFile zipFiles = new ZipFile(zipFile, password == null ? null : password.toCharArray());
            zipFiles.addFile(filePath, zipParameters);
            return zipFiles.getFile();
        } catch (ZipException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shares its name with the array overload but takes a directory, which addFolder adds together
     * with its contents.
     */
    public static File doZipFilesWithPassword(File filePath, String zipFile, String password) {
        // filePath must not be null; a missing directory returns null.
        if (!filePath.exists()) return null;
        ZipParameters zipParameters = new ZipParameters();
        zipParameters.setCompressionMethod(CompressionMethod.DEFLATE); // set compression method to deflate compression
        // set compression level. Please refer to CompressionLevel enum for all possible level
        zipParameters.setCompressionLevel(CompressionLevel.NORMAL);
        if (!TextUtils.isEmpty(password)) {
            zipParameters.setEncryptFiles(true);
            zipParameters.setEncryptionMethod(EncryptionMethod.AES);// 加密
        }
        try {
            ZipFile zipFiles = new ZipFile(zipFile, password == null ? null : password.toCharArray());
            zipFiles.addFolder(filePath, zipParameters);
            return zipFiles.getFile();
        } catch (ZipException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @description :Zip解压缩方法，暂未实现，始终返回 false
     */
    public static boolean unZip(File zipFile, String destPath, String password) {
        return false;
    }
}
