/*
 * Stores a user group as a JPA entity that serves three roles: a Group for the sign-in module, a
 * SimpleEntity with a Long id for facades and converters, and a NodeInfo whose lft, rgt and lvl
 * place it in the nested-set group tree.
 */
package it.zenviro.webapp.authentication.model.impl;

import com.telbetix.sam2.servlet.telbetix.auth.Group;

import it.zenviro.webapp.model.SimpleEntity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

import org.code_factory.jpa.nestedset.NodeInfo;

/**
 * A group of users, placed in the nested-set group tree by its left, right and level values.
 */
@Entity
public class AppGroup implements Group, SimpleEntity<AppGroup, Long>, NodeInfo {

	@Id
	@GeneratedValue
	private Long id;
	private String name;
	private int lft;
	private int rgt;
	private int lvl;

	protected AppGroup() {
	}

	/**
	 * The caller supplies the nested-set values: in TestData, company spans 1..8 and holds sales
	 * at 2..5, which holds sales-italy at 3..4, so a group's descendants lie strictly inside its
	 * own left and right.
	 */
	public AppGroup(String name, int lft, int rgt, int lvl) {
		this.name = name;
		this.lft = lft;
		this.rgt = rgt;
		this.lvl = lvl;
	}

	/**
	 * Null until the entity is persisted, as the id is generated.
	 */
	@Override
	public Long getId() {
		return id;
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
