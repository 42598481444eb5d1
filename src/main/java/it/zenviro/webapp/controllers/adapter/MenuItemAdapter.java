/*
 * Adapts a nested-set node of menu items to the PrimeFaces TreeNode interface for display in a
 * tree. Child adapters are rebuilt from the wrapped node on each request and merged into a cached
 * list, and equality follows the wrapped menu item. The type is always default and the row key is
 * always null. The setters for row key, type and partial selection, and clearParent, do nothing.
 */
package it.zenviro.webapp.controllers.adapter;

import com.sicosoftware.util.collections.CollectionUtils;

import it.zenviro.webapp.menu.model.MenuItem;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

import org.code_factory.jpa.nestedset.Node;
import org.primefaces.model.TreeNode;

public class MenuItemAdapter implements TreeNode, Serializable {

	private static final long serialVersionUID = 1L;
	private static final Logger LOGGER = Logger.getLogger(MenuItemAdapter.class.getCanonicalName());
	private Node<MenuItem> wrapped;
	private boolean expanded = true;
	private boolean selected;
	private boolean selectable = true;
	/**
	 * Cached child adapters, kept across calls so that selection and expansion set on an existing
	 * child survive later calls to getChildren.
	 */
	private final List<TreeNode> children = new LinkedList<TreeNode>();
	private TreeNode parent;

	public MenuItemAdapter(Node<MenuItem> node) {
		this.wrapped = node;
	}

	public Node<MenuItem> getWrapped() {
		return wrapped;
	}

	public void setWrapped(Node<MenuItem> wrapped) {
		this.wrapped = wrapped;
	}
	
	@Override
	public int getChildCount() {
		return getWrapped().getChildren().size();
	}

	@Override
	public List<TreeNode> getChildren() {
		// Each child adapter gets this adapter as its parent.
		List<TreeNode> nodes = CollectionUtils.collectFromCollectionToList(getWrapped().getChildren(), node -> {
			TreeNode treeNode = new MenuItemAdapter(node);
			treeNode.setParent(this);
			return treeNode;
		});
		// Keeps cached adapters still present, discards new ones equal to cached ones and appends
		// the rest; e.g. cached [A,B] with current [B,C] yields [B,C], reusing the cached B.
		this.children.retainAll(nodes);
		nodes.removeAll(this.children);
		this.children.addAll(nodes);
		return children;
	}

	@Override
	public Object getData() {
		// Returns the menu item held by the node, typed as Object as the interface declares.
		return getWrapped().unwrap();
	}

	@Override
	public TreeNode getParent() {
		return parent;
	}

	@Override
	public String getType() {
		return "default";
	}

	@Override
	public boolean isExpanded() {
		return expanded;
	}

	@Override
	public boolean isLeaf() {
		// Builds and merges the child list just to test whether it is empty.
		return getChildren().isEmpty();
	}

	@Override
	public boolean isPartialSelected() {
		// Enhance this with a little bit of logic to check whether any, but not
		// all children, are selected
		return false;
	}

	@Override
	public boolean isSelectable() {
		return selectable;
	}

	@Override
	public boolean isSelected() {
		return selected;
	}

	@Override
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	@Override
	public void setParent(TreeNode parent) {
		this.parent = parent;
	}

	@Override
	public void setPartialSelected(boolean partialSelected) {
		// no-op
	}

	@Override
	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only the wrapped menu item feeds the hash, which keeps it consistent with equals.
		result = prime * result + ((getData() == null) ? 0 : getData().hashCode());

		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;

		MenuItemAdapter other = (MenuItemAdapter) obj;
		// Two adapters whose data are both null are equal; otherwise the menu item's own equals
		// decides.
		if (getData() == null) {
			if (other.getData() != null)
				return false;
		} else if (!getData().equals(other.getData()))
			return false;

		return true;
	}

	@Override
	public String getRowKey() {
		return null;
	}

	@Override
	public void setRowKey(String rowKey) {
		// no-op
	}

	@Override
	public void clearParent() {
		// no-op
	}

	@Override
	public void setType(String type) {
		// no-op
	}
}
