/*
 * Gives one localized text by bundle base name and key for the default locale; ResourceBundle
 * throws MissingResourceException when either is absent.
 */
package it.zenviro.webapp.faces;

import java.io.Serializable;
import java.util.ResourceBundle;

import javax.enterprise.context.ApplicationScoped;

/**
 * Reads the texts of the application's resource bundles.
 */
@ApplicationScoped
public class MessageBundleHelper implements Serializable {
	private static final long serialVersionUID = 1L;

	public String get(String bundle, String key) {
		return ResourceBundle.getBundle(bundle).getString(key);
	}
}
