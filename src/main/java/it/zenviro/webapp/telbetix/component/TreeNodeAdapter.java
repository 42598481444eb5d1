/*
 * Presents a TelbetixTreeNode as a PrimeFaces TreeNode, building child adapters on demand from the
 * wrapped node's children. Each getChildren call builds fresh adapters and merges them into the
 * kept list. Equality is by wrapped node, so a child that is still present keeps its existing
 * adapter, along with that adapter's expanded state and row key. Expansion, type and row key are
 * stored here. Selection is always reported as false, and its setters store nothing.
 */
package it.zenviro.webapp.telbetix.component;

import com.sicosoftware.util.collections.CollectionUtils;
import com.sicosoftware.util.collections.Transformer;

import it.zenviro.transformer.tree.TelbetixTreeNode;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.primefaces.model.TreeNode;

@SuppressWarnings("serial")
public class TreeNodeAdapter implements TreeNode, Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private TelbetixTreeNode wrapped;
	private String type = "default";
	private String rowKey;
	private TreeNode parent;
	private boolean expanded;
	/**
	 * Kept across calls so that child adapters persist between requests; only getChildren changes
	 * its content.
	 */
	private List<TreeNode> children = new LinkedList<>();

	public void clearParent() {
	}
	
	
	public TreeNodeAdapter(TelbetixTreeNode treeNode) {
		wrapped = treeNode;
	}
	
	public int getChildCount() {
		// Goes through getChildren, so counting also resyncs the child list.
		return getChildren().size();
	}
	
	/* (non-Javadoc)
	 * @see org.primefaces.model.TreeNode#getChildren()
	 */
	@SuppressWarnings("unchecked")
	public List<TreeNode> getChildren() {
		
		// Fresh adapters for every current child, each pointing to this adapter as its parent;
		// below they serve to match against the kept ones.
		List<TreeNode> nodes =  CollectionUtils
				.collectFromCollectionToList(
						Collections.<TelbetixTreeNode>list(getWrapped().children()),
						new Transformer<TelbetixTreeNode, TreeNode>() {
							@Override
							public TreeNode transform(TelbetixTreeNode toBeTransfomed) {
								TreeNode n = new TreeNodeAdapter(toBeTransfomed);
								n.setParent(TreeNodeAdapter.this);
								return n;
							}
						});
		//sync children's collections
		children.retainAll(nodes);
		// Example: kept [A, B], wrapped children now B and C; retainAll keeps the old B adapter,
		// removeAll leaves only the new C, and addAll gives [B, C]. New children are always
		// appended at the end.
		nodes.removeAll(children);
		children.addAll(nodes);
		
		return children;
	}
	
	public TelbetixTreeNode getWrapped() {
		return wrapped;
	}
	
	public boolean isLeaf() {
		
		// A node hiding its children is never a leaf, so it stays expandable even with a child
		// count of zero.
		return !getWrapped().isHidingChildren() && getWrapped().getChildCount() == 0;
	}
	
	public void setWrapped(TelbetixTreeNode wrapped) {
		this.wrapped = wrapped;
	}
	
	@Override
	public String toString() {
		return getWrapped().toString();
	}

	@Override
	public Object getData() {
		return getWrapped().getUserObject();
	}
	
	@Override
	public boolean isPartialSelected() {
		return false;
	}
	
	@Override
	public boolean isSelectable() {
		return true;
	}
	
	@Override
	public boolean isSelected() {
		return false;
	}
	
	@Override
	public void setPartialSelected(boolean partialSelected) {
	}
	
	@Override
	public void setSelectable(boolean selectable) {
	}
	
	@Override
	public void setSelected(boolean selected) {		
	}
	
	public TreeNode getParent() {
		return parent;
	}
	
	
	@Override
	public void setParent(TreeNode parent) {
		this.parent = parent;
	}
	
	@Override
	public boolean isExpanded() {
		return expanded;
	}
	
	@Override
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
	
	public String getType() {
		return type;
	}
	
	/**
	 * 
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * @return the rowKey
	 */
	@Override
	public String getRowKey() {
		return rowKey;
	}
	
	@Override
	public void setRowKey(String rowKey) {
		this.rowKey = rowKey;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hash and equality depend only on the wrapped node, which lets retainAll and removeAll in
		// getChildren match a new adapter to an existing one.
		result = prime * result + ((wrapped == null) ? 0 : wrapped.hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		TreeNodeAdapter other = (TreeNodeAdapter) obj;
		if (wrapped == null) {
			if (other.wrapped != null) {
				return false;
			}
		} else if (!wrapped.equals(other.wrapped)) {
			return false;
		}
		return true;
	}
	
}
