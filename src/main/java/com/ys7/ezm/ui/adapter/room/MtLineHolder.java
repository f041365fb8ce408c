/*
 * Shows one line option with its name and a marker for the default line, and reports taps through
 * the listener carried by the bound MtLineDTO.
 */
package com.ys7.ezm.ui.adapter.room;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ys7.ezm.R;
import com.ys7.ezm.http.response.bean.MtLineGroup;
import com.ys7.ezm.ui.base.YsRvBaseHolder;

public class MtLineHolder extends YsRvBaseHolder<MtLineDTO> {
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.iconSelect)
    View iconSelect;
    private MtLineDTO dto;

    public MtLineHolder(View itemView, Context context) {
        super(itemView, context);
        // The click listener is set once per holder and reads the dto field at tap time, so a
        // recycled row reports the item it currently shows; taps before the first bind are
        // ignored.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dto != null) {
                    dto.getClickListener().onLineClick((MtLineGroup) dto.getData());
                }
            }
        });
    }

    @Override
    public void setData(MtLineDTO data) {
        dto = data;
        tvName.setText(data.getData().name);
        // Only an is_default value of exactly 1 shows the marker; any other value hides it, which
        // also resets recycled rows.
        if (data.getData().is_default == 1) {
            //默认线路的显示
            iconSelect.setVisibility(View.VISIBLE);
        } else {
            iconSelect.setVisibility(View.GONE);
        }
    }
}
