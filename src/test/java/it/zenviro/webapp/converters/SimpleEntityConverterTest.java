/*
 * Checks SimpleEntityConverter for AppGroup. The target type comes from the component's "value"
 * expression, mocked here to give AppGroup.class. A stored group's id, even with a description
 * after it, must turn into that group, and the group must turn back into the bare id. Blank or
 * null text gives null, and an id that is no number must raise ConverterException.
 */
package it.zenviro.webapp.converters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import it.zenviro.webapp.TestData;
import it.zenviro.webapp.authentication.model.impl.AppGroup;

import javax.el.ELContext;
import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.ConverterException;

import org.junit.BeforeClass;
import org.junit.Test;

public class SimpleEntityConverterTest {

	private static final FacesContext CONTEXT = mock(FacesContext.class);
	private static final UIComponent COMPONENT = mock(UIComponent.class);

	private final SimpleEntityConverter<AppGroup, Long> converter = new SimpleEntityConverter<>();

	@BeforeClass
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void bindToAppGroup() {
		TestData.storeGroupTree();
		ELContext elContext = mock(ELContext.class);
		ValueExpression value = mock(ValueExpression.class);
		when(CONTEXT.getELContext()).thenReturn(elContext);
		when(COMPONENT.getValueExpression("value")).thenReturn(value);
		// The raw Class cast lets Class<AppGroup> stand for the wildcard Class type that getType
		// returns.
		when(value.getType(elContext)).thenReturn((Class) AppGroup.class);
	}

	@Test
	public void convertsIdAndDescriptionToTheStoredEntityAndBack() {
		// SALES has an id only because storeGroupTree persisted it.
		String id = TestData.SALES.getId().toString();
		// The text carries " - sales" after the id, and the converter must still find the group
		// from the id alone.
		AppGroup sales = (AppGroup) converter.getAsObject(CONTEXT, COMPONENT, id + " - sales");

		assertEquals("sales", sales.getName());
		assertEquals(id, converter.getAsString(CONTEXT, COMPONENT, sales));
	}

	@Test
	public void blankGivesNull() {
		assertNull(converter.getAsObject(CONTEXT, COMPONENT, " "));
		assertNull(converter.getAsObject(CONTEXT, COMPONENT, null));
	}

	@Test(expected = ConverterException.class)
	public void anIdThatIsNoNumberFails() {
		// "sales" has no numeric id, so parsing fails, and the converter must report this as a
		// ConverterException.
		converter.getAsObject(CONTEXT, COMPONENT, "sales");
	}
}
