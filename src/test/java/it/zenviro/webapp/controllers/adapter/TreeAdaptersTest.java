/*
 * Checks the PrimeFaces tree adapters over nested-set nodes loaded by JpaNestedSetManager.
 * Children must come in left-value order, and repeated calls must return the same child adapters.
 * Each child must point back to its parent adapter, and only nodes without children may be leaves.
 * Each test gets a fresh EntityManagerFactory and EntityManager, and the factory is closed after
 * the test.
 */
package it.zenviro.webapp.controllers.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import it.zenviro.webapp.TestData;
import it.zenviro.webapp.authentication.model.impl.AppGroup;
import it.zenviro.webapp.menu.model.MenuItem;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.code_factory.jpa.nestedset.JpaNestedSetManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.primefaces.model.TreeNode;

public class TreeAdaptersTest {

	private EntityManagerFactory entityManagerFactory;
	private EntityManager entityManager;

	@Before
	public void open() {
		TestData.storeGroupTree();
		entityManagerFactory = Persistence.createEntityManagerFactory("webapp");
		entityManager = entityManagerFactory.createEntityManager();
	}

	@After
	public void close() {
		entityManagerFactory.close();
	}

	private static List<String> names(List<TreeNode> nodes) {
		// A node's data is either an AppGroup or a MenuItem; any other type fails the cast.
		return nodes.stream().map(node -> node.getData() instanceof AppGroup ? ((AppGroup) node.getData()).getName()
				: ((MenuItem) node.getData()).getName()).collect(Collectors.toList());
	}

	@Test
	public void groupTreeGivesChildrenInTreeOrderAndLeavesAtTheBottom() {
		// getNode can find COMPANY because storeGroupTree has given it a generated id.
		AppGroupAdapter root = new AppGroupAdapter(new JpaNestedSetManager(entityManager).getNode(TestData.COMPANY));

		assertEquals(Arrays.asList("sales", "support"), names(root.getChildren()));
		// The adapter keeps its child adapters instead of building new ones on each call, which
		// the parent check below relies on.
		assertSame(root.getChildren().get(0), root.getChildren().get(0));
		TreeNode sales = root.getChildren().get(0);
		assertSame(root, sales.getParent());
		assertEquals(Arrays.asList("sales-italy"), names(sales.getChildren()));
		assertFalse(root.isLeaf());
		assertFalse(sales.isLeaf());
		assertTrue(sales.getChildren().get(0).isLeaf());
		assertTrue(root.getChildren().get(1).isLeaf());
	}

	@Test
	public void menuTreeGivesChildrenInTreeOrderAndLeavesAtTheBottom() {
		MenuItem home = new MenuItem("home", 1, 6, 0);
		// The items are persisted out of left order, about (4..5) before products (2..3), so the
		// expected order products, about shows that children follow their left values, not the
		// order they were stored in.
		TestData.persist(home, new MenuItem("about", 4, 5, 1), new MenuItem("products", 2, 3, 1));
		MenuItemAdapter root = new MenuItemAdapter(new JpaNestedSetManager(entityManager).getNode(home));

		assertEquals(Arrays.asList("products", "about"), names(root.getChildren()));
		assertFalse(root.isLeaf());
		assertTrue(root.getChildren().get(0).isLeaf());
	}
}
