/*
 * Authenticates a login request by reading the user name and password from request parameters that
 * carry the login form prefix, and stores an optional logout URL in the session. createUser looks
 * up a user through a JPA criteria query that matches both name and password, and takes the first
 * match. addAncestorGroups then adds the ancestors of each of that user's groups, found through
 * the nested-set manager, to the user's group set. A new entity manager factory is created for
 * each lookup and closed at the end.
 */
package it.zenviro.webapp.authentication;

import com.sicosoftware.util.collections.CollectionUtils;
import com.telbetix.sam2.servlet.telbetix.auth.Group;
import com.telbetix.sam2.servlet.telbetix.auth.User;

import it.zenviro.webapp.authentication.model.impl.AppGroup;
import it.zenviro.webapp.authentication.model.impl.AppUser;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.code_factory.jpa.nestedset.JpaNestedSetManager;

public class AppAuthenticator implements Authenticator {

	private static final Logger LOGGER = Logger.getLogger(AppAuthenticator.class.getName());

	/**
	 * Prefix joined with USER or PASSWORD to form the request parameter names, e.g.
	 * login:loginForm:user and login:loginForm:password.
	 */
	private static final String CREDENTIAL_CONTEXT = "login:loginForm:";
	private static final String USER = "user";
	private static final String NAME = "name";
	private static final String PASSWORD = "password";
	private static final String PERSISTENCE_UNIT_NAME = "webapp";

	@Override
	public User authenticate(Map<?, ?> opts, HttpServletRequest request) {
		String user = request.getParameter(CREDENTIAL_CONTEXT + USER);
		String password = request.getParameter(CREDENTIAL_CONTEXT + PASSWORD);
		String logoutURL = request.getParameter("logoutURL");
		HttpSession httpSession = request.getSession(true);

		// The logout URL is stored only when present and not blank; otherwise any value already in
		// the session is left as it is.
		if ((null != logoutURL) && !logoutURL.trim().isEmpty()) {
			httpSession.setAttribute("logoutURL", logoutURL);
		}

		return createUser(user, password);
	}

	/**
	 * Returns null when no row matches or when any exception is thrown during the lookup, because
	 * the exception is only printed.
	 */
	public static User createUser(String userName, String password) {
		AppUser appUser = null;

		EntityManagerFactory entityManagerFactory = null;
		try {
			entityManagerFactory = Persistence
					.createEntityManagerFactory(PERSISTENCE_UNIT_NAME);
			EntityManager entityManager = entityManagerFactory
					.createEntityManager();

			CriteriaBuilder cb = entityManager.getCriteriaBuilder();
			CriteriaQuery<AppUser> criteriaQuery = cb
					.createQuery(AppUser.class);
			Root<AppUser> root = criteriaQuery.from(AppUser.class);
			criteriaQuery.select(root);
			criteriaQuery.where(cb.and(cb.equal(root.get(NAME), userName), cb
					.equal(root.get(PASSWORD), password)));

			TypedQuery<AppUser> query = entityManager
					.createQuery(criteriaQuery);

			List<AppUser> appUsers = query.getResultList();

			// With several matches only the first is used, and its ancestor groups are loaded
			// while the entity manager is still open.
			if (!appUsers.isEmpty()) {
				appUser = appUsers.get(0);
				addAncestorGroups(entityManager, appUser);
			}
			entityManager.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The factory is closed here whether the lookup matched, found nothing or threw.
			if (null != entityManagerFactory) {
				entityManagerFactory.close();
			}
		}

		return appUser;
	}

	/**
	 * Changes the set returned by getGroups in place, so the user object itself gains the ancestor
	 * groups; unwrap turns each ancestor node back into its group entity.
	 */
	private static void addAncestorGroups(EntityManager em, AppUser appUser) {
		JpaNestedSetManager jpaNestedSetManager = new JpaNestedSetManager(em);
		Set<Group> groups = appUser.getGroups();
		
		for (AppGroup appGroup : appUser.getAppGroups()) {
			groups.addAll(CollectionUtils.collectFromCollectionToSet(jpaNestedSetManager
					.getNode(appGroup).getAncestors(), node -> node.unwrap()));
		}
	}
}
