/*
 * Checks AppAuthenticator against the stored user "anna" with mocked servlet requests whose
 * parameter names match the login form fields. A right password must give the user with her own
 * group sales-italy plus its ancestors sales and company, but not the sibling branch support, and
 * must store the given logout URL in the session. A wrong or empty password must give null and
 * store nothing.
 */
package it.zenviro.webapp.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import it.zenviro.webapp.TestData;
import it.zenviro.webapp.authentication.model.impl.AppGroup;
import it.zenviro.webapp.authentication.model.impl.AppUser;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.BeforeClass;
import org.junit.Test;

public class AppAuthenticatorTest {

	@BeforeClass
	public static void storeUser() {
		TestData.storeGroupTree();
	}

	/**
	 * Stubs only the three form parameters and getSession(true); any other call on the mock
	 * returns null.
	 */
	private static HttpServletRequest request(String password, String logoutURL, HttpSession session) {
		HttpServletRequest request = mock(HttpServletRequest.class);
		when(request.getParameter("login:loginForm:user")).thenReturn("anna");
		when(request.getParameter("login:loginForm:password")).thenReturn(password);
		when(request.getParameter("logoutURL")).thenReturn(logoutURL);
		when(request.getSession(true)).thenReturn(session);
		return request;
	}

	@Test
	public void authenticateGivesTheUserWithItsGroupsAndTheirAncestors() {
		HttpSession session = mock(HttpSession.class);
		AppUser user = (AppUser) new AppAuthenticator().authenticate(Collections.emptyMap(),
				request("secret", "/goodbye", session));

		assertEquals(new HashSet<>(Arrays.asList("company", "sales", "sales-italy")),
				user.getGroups().stream().map(group -> ((AppGroup) group).getName()).collect(Collectors.toSet()));
		// The logout URL goes into the session under the same name as its request parameter.
		verify(session).setAttribute("logoutURL", "/goodbye");
	}

	@Test
	public void authenticateRefusesAWrongOrEmptyPasswordAndKeepsNoBlankLogoutUrl() {
		HttpSession session = mock(HttpSession.class);
		assertNull(new AppAuthenticator().authenticate(Collections.emptyMap(), request("wrong", " ", session)));
		assertNull(new AppAuthenticator().authenticate(Collections.emptyMap(), request("", null, session)));
		// Covers both failed calls, so neither the blank " " nor the null logout URL reaches the
		// session.
		verify(session, never()).setAttribute(anyString(), anyString());
	}
}
