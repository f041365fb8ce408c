/*
 * Shows a breadcrumb row of organisation nodes, in list order. update swaps in the node list,
 * takes the item count from it and redraws every row. Each bound holder remembers its position, so
 * setData can mark the last entry as the current one and onClick can find the node that was
 * tapped. Tapping any entry except the current one passes its node to the listener given at
 * construction.
 */
package com.ys7.ezm.ui.adapter.org;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.http.response.bean.MtCorporationOrg;
import com.ys7.ezm.ui.base.YsRvBaseHolder;

import java.util.List;

public class MtComPathAdapter extends RecyclerView.Adapter<MtComPathAdapter.ViewHolder> {
    private OnItemClickListener clickListener;
    private List<MtTreeNode>    pathNodes;
    private LayoutInflater      inflater;
    private Context             context;
    /**
     * Starts at 0, so the list shows nothing and never reads pathNodes while it is still null,
     * until update runs.
     */
    private int                 itemCount = 0;

    public MtComPathAdapter(Context context, OnItemClickListener listener) {
        this.clickListener = listener;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position must be stored before setData, because setData compares it with the last
        // index.
        holder.position = position;
        holder.setData(pathNodes.get(position).getOrg());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.ezm_org_item_department_path_item, viewGroup, false), context);
        return holder;
    }

    @Override
    public int getItemCount() {
        // Returns the count cached by update rather than reading pathNodes, which is null before
        // the first update.
        return itemCount;
    }

    class ViewHolder extends YsRvBaseHolder<MtCorporationOrg> {

        @BindView(R2.id.tvName)
        TextView tvName;
        @BindView(R2.id.tvArrow)
        TextView tvArrow;
        /**
         * Adapter position of the bound node, set in onBindViewHolder.
         */
        int      position;

        public ViewHolder(View itemView, Context context) {
            super(itemView, context);
        }

        @OnClick(R2.id.tvName)
        public void onClick() {
            // setData selects the last entry, so tapping the current level does nothing.
            if (!tvName.isSelected()) {
                clickListener.onItemClick(pathNodes.get(position));
            }
        }

        @Override
        public void setData(MtCorporationOrg data) {
            tvName.setText(data.name);
            // With three nodes, position 2 hides its arrow and is selected, while positions 0 and
            // 1 show an arrow and respond to taps.
            if (position == pathNodes.size() - 1) {
                tvArrow.setVisibility(View.GONE);
                tvName.setSelected(true);
            } else {
                tvArrow.setVisibility(View.VISIBLE);
                tvName.setSelected(false);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(MtTreeNode node);
    }

    public void update(List<MtTreeNode> nodes) {
        this.pathNodes = nodes;
        // The count is fixed here, so later changes to the same list object are not seen until
        // update is called again.
        itemCount = pathNodes.size();
        notifyDataSetChanged();
    }

}
