/*
 * Checks TreeNodeAdapter, which shows a Swing TelbetixTreeNode as a PrimeFaces TreeNode. Its
 * children must follow the wrapped node even after that node changes, and child adapters must be
 * kept across calls. A node that hides unloaded children must count as no leaf.
 */
package it.zenviro.webapp.telbetix.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import it.zenviro.transformer.tree.TelbetixTreeNode;

import java.util.List;

import org.junit.Test;
import org.primefaces.model.TreeNode;

public class TreeNodeAdapterTest {

	@Test
	public void childrenFollowTheWrappedNode() {
		TelbetixTreeNode root = new TelbetixTreeNode("root", false);
		TelbetixTreeNode first = new TelbetixTreeNode("first", false);
		root.add(first);
		root.add(new TelbetixTreeNode("second", false));
		TreeNodeAdapter adapter = new TreeNodeAdapter(root);

		List<TreeNode> children = adapter.getChildren();
		TreeNode firstAdapter = children.get(0);
		assertEquals(2, adapter.getChildCount());
		assertEquals("second", children.get(1).getData());
		assertSame(adapter, firstAdapter.getParent());

		// The child is removed from the Swing node, not from the adapter, so the adapter must pick
		// up the change while the first child's adapter stays the same object.
		root.remove(1);
		assertEquals(1, adapter.getChildCount());
		assertSame(firstAdapter, adapter.getChildren().get(0));
		assertFalse(adapter.isLeaf());
		assertTrue(firstAdapter.isLeaf());
	}

	@Test
	public void aNodeThatHidesItsChildrenIsNoLeaf() {
		assertFalse(new TreeNodeAdapter(new TelbetixTreeNode("unloaded", true)).isLeaf());
	}
}
