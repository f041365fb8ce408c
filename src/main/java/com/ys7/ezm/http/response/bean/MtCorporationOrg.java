package com.ys7.ezm.http.response.bean;

/**
 * A department of a corporation.
 */
public class MtCorporationOrg {
    public String id;
    public String name;
    public int mem_count;
}
