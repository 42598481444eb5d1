package it.zenviro.webapp.menu.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

import org.code_factory.jpa.nestedset.NodeInfo;

/**
 * An item of the menu, placed in the nested-set menu tree by its left, right and level values.
 */
@Entity
public class MenuItem implements NodeInfo {

	@Id
	@GeneratedValue
	private Long id;
	private String name;
	private int lft;
	private int rgt;
	private int lvl;

	protected MenuItem() {
	}

	public MenuItem(String name, int lft, int rgt, int lvl) {
		this.name = name;
		this.lft = lft;
		this.rgt = rgt;
		this.lvl = lvl;
	}

	public String getName() {
		return name;
	}

	@Override
	public int getLeftValue() {
		return lft;
	}

	@Override
	public int getRightValue() {
		return rgt;
	}

	@Override
	public int getLevel() {
		return lvl;
	}
}
