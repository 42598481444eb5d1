package it.zenviro.webapp.telbetix.model.dao.impl.conf;

public interface FUNProvider {

	/**
	 * Implicitly public static final, as every interface field is.
	 */
	final String DEBUG_CONNECTION_DATA = "debugConnectionData";

	/**
	 * Return the value of the FUN property.
	 */
	String getFUN(String defaultFUN);

}
