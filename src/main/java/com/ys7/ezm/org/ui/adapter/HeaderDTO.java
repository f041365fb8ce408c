/*
 * Header row data: the company name as payload plus a member count and a subtitle, both of which
 * can be changed after creation.
 */
package com.ys7.ezm.org.ui.adapter;

import com.ys7.ezm.ui.base.YsBaseDto;

public class HeaderDTO extends YsBaseDto<String> {
    private int count;
    private String subtitle;

    public HeaderDTO(String data, int count, String subtitle) {
        super(data);
        this.count = count;
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getCount() {
        return count;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
