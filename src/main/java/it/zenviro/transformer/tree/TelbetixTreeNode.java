package it.zenviro.transformer.tree;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of a Telbetix tree, which may hide children that are not loaded yet.
 */
public class TelbetixTreeNode extends DefaultMutableTreeNode {

	private static final long serialVersionUID = 1L;

	private final boolean hidingChildren;

	public TelbetixTreeNode(Object userObject, boolean hidingChildren) {
		super(userObject);
		this.hidingChildren = hidingChildren;
	}

	public boolean isHidingChildren() {
		return hidingChildren;
	}
}
