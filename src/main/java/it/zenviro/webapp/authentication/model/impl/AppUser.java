/*
 * Stores a user with its password and its directly assigned groups. getGroups builds a
 * non-persisted set from those groups once per instance, so other code can widen it without
 * touching the stored many-to-many relation.
 */
package it.zenviro.webapp.authentication.model.impl;

import com.telbetix.sam2.servlet.telbetix.auth.Group;
import com.telbetix.sam2.servlet.telbetix.auth.User;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.Transient;

@Entity
public class AppUser implements User {

	@Id
	@GeneratedValue
	private Long id;
	private String name;
	private String password;
	@ManyToMany
	private Set<AppGroup> appGroups = new HashSet<AppGroup>();
	/**
	 * Starts with the user's own groups; the authenticator adds their ancestors.
	 */
	@Transient
	private Set<Group> groups;

	protected AppUser() {
	}

	public AppUser(String name, String password, Set<AppGroup> appGroups) {
		this.name = name;
		this.password = password;
		this.appGroups = appGroups;
	}

	public Set<AppGroup> getAppGroups() {
		return appGroups;
	}

	public Set<Group> getGroups() {
		// Built on the first call and then reused, so additions to the returned set stay visible
		// to later calls, while later changes to appGroups do not show here.
		if (null == groups) {
			groups = new HashSet<Group>(appGroups);
		}
		return groups;
	}
}
