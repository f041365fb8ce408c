/*
 * Downloads an APK from the URL carried in the start intent using the system DownloadManager, then
 * keeps querying its status until it finishes. On success it opens the system installer on the
 * file, or deletes the file if the check fails. onHandleIntent drives the whole flow. It enqueues
 * a request that saves into the external cache dir, loops on DownloadManager queries, and on
 * success calls matchesInstalledApp before handing a FileProvider URI to installApk. The
 * downloading field is the only shared state: it ends the polling loop, and while it is true a new
 * call returns at once.
 */
package com.ys7.enterprise.service;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.ys7.enterprise.R;
import com.ys7.ezm.util.DateTimeUtil;
import com.ys7.ezm.util.LG;

import java.io.File;
import java.util.Arrays;

/**
 * 下载APP
 */
public class DownloadService extends IntentService {

    /**
     * Set true before enqueueing and false on success, failure or any exception; clearing it is
     * the only way the while loop in onHandleIntent ends.
     */
    private boolean downloading = false;

    /**
     * IntentService takes this name for its worker thread, so the simple class name is used.
     */
    public DownloadService() {
        // 调用父类的有参的构造函数
        super(DownloadService.class.getSimpleName());
    }

    /**
     * 安装apk
     */
    private void installApk(Uri uriForFile) {
        // Both branches set the APK MIME type and FLAG_ACTIVITY_NEW_TASK, which startActivity
        // needs from a service context; on N and later the read grant lets the installer open the
        // content URI produced by FileProvider.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
    }

    /**
     * 校验apk的包名和签名与当前应用一致
     */
    private boolean matchesInstalledApp(File apk) throws PackageManager.NameNotFoundException {
        PackageManager pm = getPackageManager();
        // Parses the downloaded file as a package without installing it; null means the file could
        // not be parsed.
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        // Rejects archives that fail to parse, carry no signatures, or declare a package name
        // other than this app's.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
        // Arrays.equals compares element by element in order, so the archive must have the same
        // signatures in the same order as the installed app.
        return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Return right away if the flag is still true from an earlier call.
        if (downloading) {
            return;
        }

        try {
            downloading = true;
            // 下载地址
            String url = intent.getDataString();
            LG.info("开始下载:" + url);
            // 创建下载任务
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

            //允许媒体扫描，根据下载的文件类型被加入相册、音乐等媒体库
            request.allowScanningByMediaScanner();

            //设置通知的显示类型，下载进行时和完成后显示通知
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            //允许该记录在下载管理界面可见
            request.setVisibleInDownloadsUi(true);

            //设置通知栏的描述
            request.setDescription(getResources().getString(R.string.ys_about_update_downloading_desc));

            //允许该记录在下载管理界面可见
            request.setVisibleInDownloadsUi(true);

            //设置下载文件保存的路径和文件名
            String fileName = "ezm-" + DateTimeUtil.formatCurrentTime("yyyy-MM-dd") + ".apk";
            request.setDestinationUri(Uri.fromFile(new File(getExternalCacheDir().getPath(), fileName)));

            DownloadManager downloadmanager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            // 添加一个下载任务
            long downloadId = downloadmanager.enqueue(request);
            //根据返回的downloadId查询下载的信息
            DownloadManager.Query query = new DownloadManager.Query();
            // Filtering by the enqueued id makes each query return at most this download's row.
            query.setFilterById(downloadId);
            // Pending, running and paused statuses fall to default, so the loop simply queries
            // again until the status is successful or failed.
            while (downloading) {
                Cursor cursor = downloadmanager.query(query);
                if (cursor != null && cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    // Closed as soon as the status is read, so the check below only closes a
                    // cursor that had no row.
                    cursor.close();
                    switch (status) {
                        case DownloadManager.STATUS_SUCCESSFUL:
                            //下载完成了
                            LG.d("DownloadService==STATUS_SUCCESSFUL");
                            downloading = false;
                            File apkFile = new File(getExternalCacheDir().getPath(), fileName);
                            // A file that fails the check is deleted, and break leaves the switch
                            // with downloading already false, so the loop ends without installing.
                            if (!matchesInstalledApp(apkFile)) {
                                LG.d("DownloadService==Package verification failed");
                                apkFile.delete();
                                break;
                            }
                            // getUriForFile throws if no provider with this authority covers the
                            // file, and that exception is handled by the catch block.
                            installApk(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider",
                                    apkFile));
                            break;
                        case DownloadManager.STATUS_FAILED:
                            //下载失败了
                            LG.d("DownloadService==STATUS_FAILED");
                            downloading = false;
                            break;
                        default:
                            break;
                    }
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            // Any failure, including a missing cache dir or provider, only clears the flag and
            // logs the message.
            downloading = false;
            LG.d("DownloadService==Download Failed==" + e.getMessage());
        }
    }
}
