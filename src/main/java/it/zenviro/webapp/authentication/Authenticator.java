package it.zenviro.webapp.authentication;

import com.telbetix.sam2.servlet.telbetix.auth.User;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Called by the sign-in module to check the credentials of a request.
 */
public interface Authenticator {

	/**
	 * @return the signed-in user, null when the credentials match none
	 */
	User authenticate(Map<?, ?> opts, HttpServletRequest request);
}
