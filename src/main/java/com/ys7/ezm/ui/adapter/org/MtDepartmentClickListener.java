/*
 * Callback through which department rows and path entries report the tree node that was tapped.
 */
package com.ys7.ezm.ui.adapter.org;

public interface MtDepartmentClickListener {
    void onDepartmentClick(MtTreeNode node);
}
