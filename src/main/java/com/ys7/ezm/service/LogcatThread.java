/*
 * Copies this app's logcat lines tagged EzmSDK into a daily text file, inside a per-month
 * directory in the app's external files area. It is a lazily created singleton. start() launches a
 * reader on an RxJava IO thread, which writes logcat lines to the file until the stream ends or
 * stop() clears the active flag, then releases the process and the streams. The static helpers
 * build the shared log path, derive a zip path beside it, and delete the directory for the month
 * two months back on each start.
 */
package com.ys7.ezm.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.ui.presenter.RoomPresenterUtil;
import com.ys7.ezm.util.DateTimeUtil;
import com.ys7.ezm.util.LG;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

public class LogcatThread {

    private BufferedReader reader = null;
    private Process process;
    private String[] command = null;
    private FileOutputStream outputStream = null;

    /**
     * Written by stop() on the caller's thread and read by the loop on the IO thread, hence
     * volatile. It also makes start() return early while a reader is marked active.
     */
    private volatile boolean active = false;

    private static String logDirName = "mtlogs";
    /**
     * Built by start() or getZipFilePath, then reused for the rest of the process.
     */
    private static String logFilePath;
    private static LogcatThread instance;

    @SuppressLint("NewApi")
    private static void clearLogMonthAgo(Context context) {
        // 生成两个月前的月份
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        // Calendar months run from 0 to 11, so subtracting two wraps around at the start of the
        // year. January (0) becomes November (10) of the previous year, February (1) becomes
        // December (11), and March (2) becomes January (0) of the same year.
        if (month == 0) {
            month = 10;
            year--;
        } else if (month == 1) {
            month = 11;
            year--;
        } else {
            month = month - 2;
        }
        // The day is set to 1 before the month changes, so the 31st cannot roll over into the next
        // month when the target month is shorter.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        String monthDir = formatter.format(new Date(calendar.getTimeInMillis()));

        // 删除该月份的日志目录
        try {
            // Only the directory named for exactly that month is removed; older month directories
            // are left alone by this method.
            File logFile = new File(context.getExternalFilesDir(logDirName).getAbsolutePath()
                    + File.separator + monthDir);
            if (logFile.exists()) {
                LG.log("LogcatThread===clearLogMonthAgo delete dir:" + monthDir);
                // 目录非空时无法直接删除，先删除其中的文件
                File[] children = logFile.listFiles();
                if (children != null) {
                    for (File child : children) {
                        child.delete();
                    }
                }
                logFile.delete();
            } else {
                LG.log("LogcatThread===clearLogMonthAgo not exists dir:" + monthDir);
            }
        } catch (Exception e) {
            // Failures are logged and swallowed, so log capture still goes ahead.
            LG.log("LogcatThread===clearLogMonthAgo fail:" + e.getMessage());
        }
    }

    @SuppressLint("NewApi")
    private static String buildLogFilePath(Context context) {
        // 获取本月日志目录
        File logFile = new File(context.getExternalFilesDir(logDirName).getAbsolutePath()
                + File.separator + getMonthDirName());
        if (!logFile.exists()) {
            logFile.mkdirs();
        }

        // 获取日志文件路径
        return logFile.getAbsolutePath() + File.separator + getLogFileName();
    }

    /**
     * 日志文件路径尚未生成时返回空。
     */
    public static String getLogFilePath() {
        return logFilePath;
    }

    /**
     * 返回与日志文件同目录的压缩包路径。
     */
    public static String getZipFilePath() {
        // Builds the path on demand, so the zip location is known even if start() never ran.
        if (TextUtils.isEmpty(logFilePath)) {
            logFilePath = buildLogFilePath(EzmSDK.getContext());
        }
        // Keeps everything up to and including the last separator, that is, the month directory,
        // and appends ezm-android-yyyy-MM-dd.zip, so the archive sits next to the log file.
        return logFilePath.substring(0, logFilePath.lastIndexOf(File.separator) + 1)
                + getZipFileName();
    }

    /**
     * The constructor is private, so this lazily created shared instance is the only way to get
     * one.
     */
    public static LogcatThread getInstance() {
        if (instance == null) {
            instance = new LogcatThread();
        }
        return instance;
    }

    private static String getMonthDirName() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        return formatter.format(new Date(System.currentTimeMillis()));
    }

    private static String getLogFileName() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return "log-meeting-" + formatter.format(new Date(System.currentTimeMillis())) + ".txt";
    }

    private static String getZipFileName() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return "ezm-android-" + formatter.format(new Date(System.currentTimeMillis())) + ".zip";
    }

    private LogcatThread() {
    }

    @SuppressLint("NewApi")
    public void start() {
        if (active) {
            return;
        }

        LG.log("[LogcatThread]===start");

        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NotNull ObservableEmitter<Object> e) throws Exception {
                try {
                    // Set inside the subscription on the IO thread; the finally block clears it
                    // again.
                    active = true;

                    clearLogMonthAgo(EzmSDK.getContext());

                    if (TextUtils.isEmpty(logFilePath)) {
                        logFilePath = buildLogFilePath(EzmSDK.getContext());
                    }

                    File logFile = new File(logFilePath);
                    // append records whether the file already existed. A new file gets a
                    // device-info header; an existing one gets a start separator and a timestamped
                    // init line before the new output.
                    boolean append = logFile.exists();
                    if (!append) {
                        try {
                            logFile.createNewFile();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }

                    try {
                        // Opened in append mode in both cases, so earlier sessions from the same
                        // day are kept. If opening fails, the stream stays null and lines are read
                        // but not written.
                        outputStream = new FileOutputStream(logFile, true);
                        if (!append) {
                            String deviceInfo = RoomPresenterUtil.buildDeviceInfo();
                            String line = "设备信息：" + deviceInfo + "\n"
                                    + "当前SDK版本：当前版本V1.0.0_1.5.8_1.2.5-31-ecpa11\n";
                            // All text written to the file is encoded as GBK.
                            outputStream.write(line.getBytes(Charset.forName("GBK")));
                        } else {
                            outputStream.write(("####################################################################start\n")
                                    .getBytes(Charset.forName("GBK")));
                            String line = DateTimeUtil.formatCurrentTime("yyyy-MM-dd HH:mm:ss") + "[LogcatThread]=======init=======\n";
                            outputStream.write(line.getBytes(Charset.forName("GBK")));
                        }
                    } catch (Exception ecx) {
                        ecx.printStackTrace();
                    }

                    // -s silences every other tag, so only lines logged under EzmSDK are read.
                    command = new String[]{"logcat", "-s", "EzmSDK"};
                    process = Runtime.getRuntime().exec(command);
                    reader = new BufferedReader(new InputStreamReader(
                            process.getInputStream()), 1024);
                    String line;
                    // readLine blocks until logcat produces a line, so clearing active takes
                    // effect only when the next line arrives. A null line means the logcat stream
                    // has closed.
                    while (active) {
                        line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        if (line.length() == 0) {
                            continue;
                        }
                        if (outputStream != null) {
                            outputStream.write((line + "\n").getBytes(Charset.forName("GBK")));
                        }
                    }

                    LG.log("[LogcatThread]===END===active:" + active);

                    if (outputStream != null) {
                        line = "[LogcatThread]===END===active:" + active + "\n";
                        outputStream.write(line.getBytes(Charset.forName("GBK")));
                        outputStream.write(("####################################################################end\n")
                                .getBytes(Charset.forName("GBK")));
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                } finally {
                    // Clearing active here lets a later start() launch a new reader, whatever the
                    // reason this one ended.
                    stop();
                    if (process != null) {
                        // Destroying the logcat process ends the child, so it does not keep
                        // running after capture stops.
                        process.destroy();
                        process = null;
                    }
                    if (reader != null) {
                        try {
                            reader.close();
                            reader = null;
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.flush();
                            outputStream.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        outputStream = null;
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Only clears the flag; the reader thread does the cleanup in its finally block.
     */
    public void stop() {
        LG.log("[LogcatThread]===stop");
        active = false;
    }
}
