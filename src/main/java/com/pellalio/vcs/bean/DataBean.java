/*
 * Serializable holder of four integer counters and a token string, read and written only through
 * plain getters and setters.
 */
package com.pellalio.vcs.bean;

import java.io.Serializable;

public class DataBean implements Serializable {

    /**
     * No field has a default, so any field that is never set reads as 0, or as null for the token.
     */
    private int count;
    private int logs_count;
    private int metrics_count;
    private int refresh;
    private String token;


    public int getCount() {
        return count;
    }

    public int getLogs_count() {
        return logs_count;
    }

    public int getMetrics_count() {
        return metrics_count;
    }

    public int getRefresh() {
        return refresh;
    }

    public String getToken() {
        return token;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLogs_count(int logs_count) {
        this.logs_count = logs_count;
    }

    public void setMetrics_count(int metrics_count) {
        this.metrics_count = metrics_count;
    }

    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
