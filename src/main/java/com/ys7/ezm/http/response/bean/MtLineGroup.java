/*
 * Plain holder for a line group's id, name and default flag, with no Parcel support.
 */
package com.ys7.ezm.http.response.bean;

public class MtLineGroup {
    public String id;
    /**
     * 产品分组名
     */
    public String name;
    /**
     * 1：默认，0：不默认
     */
    public int is_default;
}
