/*
 * Hosts the breadcrumb as a horizontal list inside one row of a larger list. setData walks from
 * the given node up through its parents and reverses that chain so the root comes first. It then
 * hands the chain to MtComPathAdapter and scrolls to the last entry. Taps on path entries go to
 * the context, which has to implement MtDepartmentClickListener. An item decoration adds a 15dp
 * gap before the first entry and after the last.
 */
package com.ys7.ezm.ui.adapter.org;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ys7.ezm.ui.base.YsRvBaseHolder;
import com.ys7.ezm.util.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MtComPathHolder extends YsRvBaseHolder<MtComPathDTO> {
    private RecyclerView      recyclerView;
    private MtComPathAdapter  comPathAdapter;
    public MtComPathHolder(View itemView, final Context context) {
        super(itemView, context);
        // The item view itself must be the RecyclerView, or this cast throws.
        recyclerView = (RecyclerView) itemView;
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(llm);
        // The context is cast only when a tap arrives, so a context without
        // MtDepartmentClickListener fails on the first tap, not here.
        comPathAdapter = new MtComPathAdapter(context, new MtComPathAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MtTreeNode node) {
                ((MtDepartmentClickListener) context).onDepartmentClick(node);
            }
        });
        recyclerView.setAdapter(comPathAdapter);
        final int padding = ViewUtil.dip2px(context, 15.0F);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // With a single entry, position 0 matches the first test, so it gets only the left
                // gap and no right gap.
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.set(padding, 0, 0, 0);
                } else if (position == comPathAdapter.getItemCount() - 1) {
                    outRect.set(0, 0, padding, 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        };
        recyclerView.addItemDecoration(itemDecoration);

    }

    /**
     * For a chain A > B > C, starting at C the loop collects C, B, A, and reversing gives A, B, C;
     * the loop stops at the first node whose parent is null.
     */
    private List<MtTreeNode> getParentList(MtTreeNode treeNode) {
        List<MtTreeNode> parentList = new ArrayList<>();
        parentList.add(treeNode);
        while (treeNode.getParent() != null) {
            treeNode = treeNode.getParent();
            parentList.add(treeNode);
        }
        Collections.reverse(parentList);
        return parentList;
    }

    @Override
    public void setData(MtComPathDTO data) {
        List<MtTreeNode> parentNodes = getParentList(data.getData());
        comPathAdapter.update(parentNodes);
        // Scrolls to the last index so the current level stays in view when the path is wider than
        // the row.
        recyclerView.smoothScrollToPosition(parentNodes.size() - 1);
    }


}
