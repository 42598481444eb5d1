package it.zenviro.webapp.cdi.workaround;

import javax.enterprise.inject.spi.BeanManager;
import javax.enterprise.inject.spi.CDI;

/**
 * Reaches the running CDI container from objects that it did not create.
 */
public final class CDIServiceLocator {

	private CDIServiceLocator() {
	}

	public static BeanManager getBeanManager() {
		return CDI.current().getBeanManager();
	}

	public static <T> T createInstance(Class<T> clazz) {
		return CDI.current().select(clazz).get();
	}
}
