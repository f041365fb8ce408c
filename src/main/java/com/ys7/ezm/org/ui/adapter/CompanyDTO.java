/*
 * Wraps one MtListCompanyData row with a selection flag that can be changed after creation and a
 * listener that CompanyHolder calls when the row is tapped.
 */
package com.ys7.ezm.org.ui.adapter;

import com.ys7.ezm.org.http.response.MtListCompanyData;
import com.ys7.ezm.ui.base.YsBaseDto;

public class CompanyDTO extends YsBaseDto<MtListCompanyData> {
    private OnSelectListener listener;
    private boolean selected = false;

    public CompanyDTO(MtListCompanyData data, boolean selected, OnSelectListener listener) {
        super(data);
        this.selected = selected;
        this.listener = listener;
    }

    public OnSelectListener getListener() {
        return listener;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Receives the company of the tapped row; what selection means is left to the implementer.
     */
    public interface OnSelectListener {
        void onSelect(MtListCompanyData crop);
    }
}
