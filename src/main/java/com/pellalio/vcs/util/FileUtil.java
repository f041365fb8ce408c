/*
 * Appends log text to a named file in the app's external files directory under Logs. Each
 * writeToFile call runs init, which resets the shared static paths zipDirectory, logPath and
 * mFileName. It then creates the Logs folder and empties an existing file whose name lacks the
 * current timestamp. The message is appended afterwards. Because the paths are static fields
 * rewritten on every call, concurrent writes with different names share them.
 */
package com.pellalio.vcs.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtil {
    public static String zipDirectory = "";
    public static String logPath = "";
    public static String mFileName = "";
    public static String getDate(){
        // Hyphens replace colons in the time so the result can be used in a file name.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        java.util.Date date = new Date(System.currentTimeMillis());
        return simpleDateFormat.format(date);
    }
    private static String getFilePath() {
        return DeviceInfoUtil.getApp().getExternalFilesDir(null).getAbsolutePath();
    }

    public static void init(String date) {
        zipDirectory = getFilePath() + "/zip/";
        logPath = getFilePath() + "/Logs/";
        mFileName = logPath + date;
        File dir = new File(logPath);
        if (!dir.exists()) {
            VcsLogUtil.getInstance().log("创建文件夹:" + logPath);
            dir.mkdirs();
        }
        try {
            File file = new File(mFileName);
            // Matches only when the given name contains the timestamp of this very second. A name
            // from getDate() in the same second keeps its file, opened in append mode with nothing
            // written. Any older name is truncated below.
            if (mFileName.contains(getDate())){
                if (file.exists()) {
                    FileWriter out= new FileWriter(file, true);
                    out.write("");
                    out.flush();
                    out.close();
                }
            }else {
                //不是当前日志
                if (file.exists()) {
                    // Opening without the append flag empties the existing file.
                    FileWriter out= new FileWriter(file);
                    out.write("");
                    out.flush();
                    out.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean writeToFile(String date,String msg) {
        // Null or empty text returns false without touching the file system.
        if (msg != null && !msg.isEmpty()) {
            init(date);
            long start = System.currentTimeMillis();
            VcsLogUtil.getInstance().log("开始写入日志文件，字符串长度：" + msg.length());
            if (logPath == null) {
                VcsLogUtil.getInstance().log("未初始化写入文件:logPath == null");
                return false;
            }
            BufferedWriter output = null;
            try {
                // Append mode keeps existing content. For an older name, init has already emptied
                // the file, so afterwards it holds only this message.
                FileOutputStream outputStream = new FileOutputStream(mFileName, true);
                output = new BufferedWriter(new OutputStreamWriter(outputStream));
                output.write(msg);
                // The finally block still runs after this return, and closing the buffered writer
                // is what flushes the text to disk.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The logged result only shows whether the writer was opened, not whether the
                // write succeeded.
                VcsLogUtil.getInstance().log("完成写入日志文件: result=" + (output != null) + "   耗时：" + (System.currentTimeMillis() - start));
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return false;
        } else {
            VcsLogUtil.getInstance().log("写入日志文件失败, msg为空");
            return false;
        }
    }
}
