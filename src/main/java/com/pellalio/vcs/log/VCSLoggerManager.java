/*
 * Process-wide singleton that passes log and metric items to MMKVUtil storage and schedules their
 * upload. startLogger must run first: it records the domain URL, secret key and listener, and it
 * creates the single-thread executor. Before that, triggerUpload queues nothing. Uploads run one
 * at a time on that executor.
 */
package com.pellalio.vcs.log;

import com.pellalio.vcs.VcsServer;
import com.pellalio.vcs.util.MMKVUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VCSLoggerManager {

    private ExecutorService mThreadPool;
    private VCSLoggerManagerListener vcsLoggerManagerListener;
    private String domainUrl, secretKey;
    private static volatile VCSLoggerManager instance;

    public String getVersion() {
        return "1.0.0";
    }

    private VCSLoggerManager() {
    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static VCSLoggerManager getInstance() {
        if (instance == null) {
            synchronized (VCSLoggerManager.class) {
                if (instance == null) {
                    instance = new VCSLoggerManager();
                }
            }
        }
        return instance;
    }

    public void appendLogger(VCSLoggerItemModel vcsLoggerItemModel) {
        MMKVUtil.getInstance().appendLogger(vcsLoggerItemModel);
    }

    public void appendMetric(VCSMetricItemModel metricItemModel) {
        MMKVUtil.getInstance().appendMetric(metricItemModel);
    }

    /**
     * 切换服务域名
     */
    public void changeDomainUrl(String domainUrl) {
        this.domainUrl = domainUrl;
    }

    public void clearAll() {
        MMKVUtil.getInstance().clearAll();
    }

    /**
     * Starts true. Switching it on through enableUploadLogs starts an upload at once, while false
     * only blocks later triggerUpload calls.
     */
    boolean enableUpload = true;

    public void enableUploadLogs(boolean enableUpload) {
        this.enableUpload = enableUpload;
        if (this.enableUpload) {
            triggerUpload();
        }
    }

    public String getDomainUrl() {
        // Drops one trailing slash: "host/" becomes "host" and "a//" becomes "a/". A lone "/" or
        // null is returned unchanged.
        if (domainUrl != null && !domainUrl.isEmpty() && domainUrl.length() > 1) {
            if (domainUrl.endsWith("/")) {
                return domainUrl.substring(0, domainUrl.length() - 1);
            }
        }
        return domainUrl;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public VCSLoggerManagerListener getVcsLoggerManagerListener() {
        return vcsLoggerManagerListener;
    }

    public void setVcsLoggerManagerListener(VCSLoggerManagerListener vcsLoggerManagerListener) {
        this.vcsLoggerManagerListener = vcsLoggerManagerListener;
    }

    public void startLogger(String domainUrl, String secretKey,
                            VCSLoggerManagerListener loggerListener) {
        this.domainUrl = domainUrl;
        this.secretKey = secretKey;
        this.vcsLoggerManagerListener = loggerListener;
        // Created only once, so repeated startLogger calls keep the same queue.
        if (mThreadPool == null) {
            mThreadPool = Executors.newSingleThreadExecutor();
        }
        VcsServer.refreshTokenTime = 0;
    }

    public void triggerUpload() {
        if (enableUpload) {
            // resetLoggerSec runs even when no executor exists yet.
            VcsServer.getInstance().resetLoggerSec();
            if (mThreadPool != null) {
                mThreadPool.execute(() -> MMKVUtil.getInstance().upload());
            }
        }
    }
}
