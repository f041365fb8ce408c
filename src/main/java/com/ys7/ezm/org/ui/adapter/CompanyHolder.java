/*
 * Shows a CompanyDTO as the corporation name plus a selection icon whose glyph and colour follow
 * the DTO's flag, and forwards taps on the row root to the DTO's listener. onClick reads the DTO
 * stored by setData, so a tap needs a prior bind; the holder never changes the flag itself.
 */
package com.ys7.ezm.org.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ys7.ezm.org.R;
import com.ys7.ezm.org.R2;
import com.ys7.ezm.org.http.response.MtListCompanyData;
import com.ys7.ezm.ui.base.YsRvBaseHolder;
import com.ys7.ezm.ui.widget.MtTextView;

public class CompanyHolder extends YsRvBaseHolder<CompanyDTO> {

    @BindView(R2.id.ivSelector)
    MtTextView ivSelector;
    @BindView(R2.id.tvCompanyName)
    TextView tvCompanyName;

    /**
     * Remembered from the last setData so the click handler knows which company the row shows.
     */
    private CompanyDTO companyDTO;

    public CompanyHolder(View itemView, Context c) {
        super(itemView, c);
    }

    @OnClick(R2.id.clRoot)
    public void onClick() {
        companyDTO.getListener().onSelect(companyDTO.getData());
    }

    @Override
    public void setData(CompanyDTO dto) {
        this.companyDTO = dto;
        // Unselected rows get the unselected glyph in c4, selected rows the selected glyph in c1.
        if (!dto.isSelected()) {
            ivSelector.setText(R.string.ezm_icon_unselected);
            ivSelector.setTextColor(context.getResources().getColor(R.color.ezm_c4));
        } else {
            ivSelector.setText(R.string.ezm_icon_selected);
            ivSelector.setTextColor(context.getResources().getColor(R.color.ezm_c1));
        }

        tvCompanyName.setText(((MtListCompanyData) dto.getData()).corporation.name);
    }
}
