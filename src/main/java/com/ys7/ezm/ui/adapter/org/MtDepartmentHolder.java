/*
 * Shows one department as its name followed by its member count in brackets, e.g. "Sales (12)".
 * Taps on the row go to the context, which has to implement MtDepartmentClickListener, together
 * with the department's tree node.
 */
package com.ys7.ezm.ui.adapter.org;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ys7.ezm.R2;
import com.ys7.ezm.http.response.bean.MtCorporationOrg;
import com.ys7.ezm.ui.base.YsRvBaseHolder;

public class MtDepartmentHolder extends YsRvBaseHolder<MtDepartmentDTO> {

    @BindView(R2.id.tvOrgName)
    TextView tvOrgName;
    /**
     * Set by setData and read by the click handler, so a tap before the first bind would find it
     * null.
     */
    private MtDepartmentDTO departmentDTO;

    public MtDepartmentHolder(View itemView, final Context context) {
        super(itemView, context);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MtDepartmentClickListener)context).onDepartmentClick((MtTreeNode) departmentDTO.getData());
            }
        });
    }

    @Override
    public void setData(MtDepartmentDTO data) {
        this.departmentDTO = data;
        MtCorporationOrg org = data.getData().getOrg();
        tvOrgName.setText(org.name +" (" + org.mem_count +")");
        // The name view is marked selected on every bind, whatever the data.
        tvOrgName.setSelected(true);
    }
}
