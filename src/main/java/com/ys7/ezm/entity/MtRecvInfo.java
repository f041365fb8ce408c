/*
 * Holds receive-side statistics as public fields. getLrd and getLrl format lrd and lrl as absolute
 * values with two decimals, so -1.5 shows as 1.50.
 */
package com.ys7.ezm.entity;

/**
 * 下载信息
 */
public class MtRecvInfo {
    public int audio;
    public int linkid;
    public int comp;
    public int losf;
    /**
     * 接收速率
     */
    public int recv;
    public double lrl;
    public double lrd;

    public String getLrd() {
        double lrd = this.lrd;
        return String.format("%.2f", lrd < 0 ? lrd * -1 : lrd);
    }

    public String getLrl() {
        double lrl = this.lrl;
        return String.format("%.2f", lrl < 0 ? lrl * -1 : lrl);
    }
}
