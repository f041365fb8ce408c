/*
 * Upload envelope that pairs a device id and device type with optional lists of log and metric
 * items; the id and type are taken from static values when the object is created.
 */
package com.pellalio.vcs.bean;

import com.pellalio.vcs.VcsServer;
import com.pellalio.vcs.log.VCSLoggerItemModel;
import com.pellalio.vcs.log.VCSMetricItemModel;
import com.pellalio.vcs.util.MMKVUtil;

import java.io.Serializable;
import java.util.List;

public class LoggerUploadBean implements Serializable {

    /**
     * Both defaults are read once at construction, so a later change to the static sources does
     * not reach an existing instance.
     */
    private String device_id = MMKVUtil.ANDROID_ID;
    private int device_type = VcsServer.deviceType;
    private List<VCSLoggerItemModel> logs;
    private List<VCSMetricItemModel> metrics;

    public String getDevice_id() {
        return device_id;
    }

    public int getDevice_type() {
        return device_type;
    }

    public List<VCSLoggerItemModel> getLogs() {
        return logs;
    }

    public List<VCSMetricItemModel> getMetrics() {
        return metrics;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    /**
     * Null or empty lists are ignored, so the previous value stays, which is null on a new object.
     */
    public void setLogs(List<VCSLoggerItemModel> logs) {
        if (logs == null || logs.isEmpty()) return;
        this.logs = logs;
    }

    public void setMetrics(List<VCSMetricItemModel> metrics) {
        if (metrics == null || metrics.isEmpty()) return;
        this.metrics = metrics;
    }
}
