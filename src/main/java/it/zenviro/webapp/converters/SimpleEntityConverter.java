package it.zenviro.webapp.converters;

import it.zenviro.webapp.cdi.workaround.CDIServiceLocator;
import it.zenviro.webapp.model.SimpleEntity;
import it.zenviro.webapp.model.facade.GenericFacade;

import java.io.Serializable;
import java.util.logging.Logger;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.convert.FacesConverter;
import javax.inject.Inject;

/**
 * Converter from/to a {@link SimpleEntity} to/from a String representation. The
 * entity type is taken from the type of the component's value expression, and
 * the converter will attempt to get an entity with that type.
 * 
 * 
 * @param <T>              : the entity type, so it must extend
 *                         SimpleEntity
 * @param <K>              : the type of the SimpleEntity id generic parameter,
 *                         so it has to extend Serializable
 * 
 */
@FacesConverter("simpleEntity")
public class SimpleEntityConverter<T extends SimpleEntity<T, K>, K extends Comparable<K> & Serializable> implements Converter {

	/**
	 * The entity class comes from the type of the component's "value" expression, so one converter
	 * instance serves every SimpleEntity subtype.
	 */
	private static final Logger LOGGER = Logger.getLogger(SimpleEntityConverter.class.getName());
	@Inject
	private GenericFacade genericFacade;

	@Override
	public Object getAsObject(FacesContext context, UIComponent component, String value) {
		LOGGER.fine("Inizio metodo getAsObject for value:" + value);
		if (null == value || value.trim().isEmpty()) {
			return null;
		}

		// Accepts "id - description" input: only the text before the first " - " is used as the
		// id, so "A01 - Widget" looks up "A01". When the separator is absent or at position 0, the
		// whole value is used.
		int index = value.indexOf(" - ");
		String code = index > 0 ? value.substring(0, index) : value;

		if (code == null) {
			return null;
		}

		return getInstance((Class<T>) component.getValueExpression("value").getType(context.getELContext()), code);
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component, Object value) {
		// A null value renders as "", which getAsObject turns back into null. Only the id is
		// written, which the " - " split above also accepts.
		String s = "";
		if (null != value) {
			s = ((SimpleEntity<?, ?>) value).getId().toString();
		}
		return s;
	}

	private T getInstance(Class<T> clazz, String value) {
		T instance = null;
		try {
			instance = GenericFacade.findByIdAsString(clazz, value);

		} catch (Exception exception) {
			exception.printStackTrace();
			// Any lookup failure is rethrown as ConverterException so JSF reports it as a
			// conversion error.
			throw new ConverterException(exception);
		}
		return instance;
	}

	/**
	 * When the field was not injected, the facade is obtained through CDIServiceLocator and kept
	 * via the setter, so later calls reuse it.
	 */
	public GenericFacade getGenericFacade() {
		LOGGER.warning("Checking CDI support");
		if (null == genericFacade) {
			LOGGER.warning("CDI not supported");
			setGenericFacade(CDIServiceLocator.createInstance(GenericFacade.class));
		}
		return genericFacade;
	}

	public void setGenericFacade(GenericFacade genericFacade) {
		this.genericFacade = genericFacade;
	}

}
