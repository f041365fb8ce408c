package com.ys7.ezm.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
    /**
     * @param dirName  file to be compressed
     * @param fileName file name
     * @param zip      the zip stream
     */
    private static void addToZip(String dirName, String fileName, ZipOutputStream zip) {
        // dirName is concatenated directly with fileName, so it must already end with a separator.
        if (null == zip) return;
        try {
            File f = new File(dirName + fileName);
            if (f.isFile()) {
                ZipEntry zipEntry = new ZipEntry(fileName);
                FileInputStream inputStream = new FileInputStream(f);
                try {
                    zip.putNextEntry(zipEntry);
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = inputStream.read(buffer)) != -1) {
                        zip.write(buffer, 0, len);
                    }
                } finally {
                    inputStream.close();
                }
                zip.closeEntry();
            } else {
                // list() returns null when f is neither a file nor a readable directory; the
                // length check then throws, and the catch fails the whole archive.
                String fileList[] = f.list();
                //空目录
                if (fileList.length <= 0) {
                    // The trailing separator makes this a directory entry, so an empty folder
                    // still appears in the archive.
                    zip.putNextEntry(new ZipEntry(fileName + File.separator));
                    zip.closeEntry();
                }
                for (int i = 0; i < fileList.length; i++) {
                    addToZip(dirName, fileName + File.separator + fileList[i], zip);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }


    /**
     * 压缩文件
     *
     * @param srcPathName  要被压缩的指定目录或者文件，可以是文件和目录名
     * @param outPathNname 输出压缩后的文件
     */
    public static void compress(String srcPathName, String outPathNname) {
        // Errors here and on single entries inside addToZip are printed and rethrown unchecked, so
        // no incomplete archive is taken for a whole one.
        try {
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(outPathNname)));
            try {
                File file = new File(srcPathName).getAbsoluteFile();
                // A folder's entries are named from inside the folder, so nested files keep their
                // subfolder path; a file or an empty folder is stored under its own name.
                String fileList[] = file.list();
                if (fileList == null || fileList.length <= 0) {
                    addToZip(file.getParent() + File.separator, file.getName(), out);
                } else {
                    for (int i = 0; i < fileList.length; i++) {
                        addToZip(file.getPath() + File.separator, fileList[i], out);
                    }
                }
                out.finish();
            } finally {
                out.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }

    }
}
