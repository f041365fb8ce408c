/*
 * A node of an organisation tree used to list departments. addChild links a child to its parent
 * and sets its depth, and flatten walks a subtree in pre-order into one list. The expanded and
 * visible flags are per-node values that callers set and read.
 */
package com.ys7.ezm.ui.adapter.org;

import com.ys7.ezm.http.response.bean.MtCorporationOrg;

import java.util.ArrayList;
import java.util.List;

public class MtTreeNode {
    private MtTreeNode parent;

    private List<MtTreeNode> children = null;

    private MtCorporationOrg org;

    private int depth;

    private boolean expanded = false;

    private boolean visible = true;

    public static List<MtTreeNode> flatten(MtTreeNode org) {
        // The order is pre-order: a node comes before its children, and each child's whole subtree
        // comes before the next sibling. For a root with children A (which has child A1) and B,
        // the result is root, A, A1, B.
        return flattenInto(new ArrayList<MtTreeNode>(), org);
    }

    /**
     * Reads children through getChildren, so each leaf gets an empty list created as a side
     * effect.
     */
    private static List<MtTreeNode> flattenInto(List<MtTreeNode> list, MtTreeNode node) {
        list.add(node);
        if (node.getChildren() != null) {
            for (MtTreeNode child : node.getChildren()) {
                flattenInto(list, child);
            }
        }
        return list;
    }

    public void addChild(MtTreeNode child) {
        if (children == null) {
            children = new ArrayList<>();
        }
        child.setParent(this);
        // Depth is one more than this node's depth at the time of the call. Nodes already under
        // the child keep their stored depth, so trees must be built from the root downward. A
        // root's depth stays 0 unless set.
        child.setDepth(this.getDepth() + 1);
        children.add(child);
    }

    public List<MtTreeNode> getChildren() {
        if (children == null) {
            children = new ArrayList<>();
        }
        return children;
    }

    public int getDepth() {
        return depth;
    }

    public MtTreeNode getParent() {
        return parent;
    }

    public MtCorporationOrg getOrg() {
        return org;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Unlike addChild, this sets neither the parent nor the depth of the given nodes.
     */
    public void setChildren(List<MtTreeNode> children) {
        this.children = children;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setParent(MtTreeNode parent) {
        this.parent = parent;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setOrg(MtCorporationOrg org) {
        this.org = org;
    }

    public MtTreeNode(MtCorporationOrg org) {
        this.org = org;
    }

    public MtTreeNode() {

    }

}
