/*
 * Checks TelbetixObjectFormatter, taken from the CDI container: cell text for a locale and the CSS
 * classes of cells, columns and objects. Numbers take their decimals from the column's lun, else
 * from the most decimals found when the column's table was built. The extra true argument gives
 * Italian separators even for Locale.US and a four-digit year for dates. I1 times with parameter 2
 * or 3 print with or without seconds, and invalid or blank dates and times print as "".
 */
package it.zenviro.webapp.telbetix.model;

import static org.junit.Assert.assertEquals;

import it.zenviro.transformer.smeupobj.TelbetixClass;
import it.zenviro.transformer.smeupobj.TelbetixObject;
import it.zenviro.transformer.table.Column;
import it.zenviro.transformer.table.TelbetixTable;
import it.zenviro.webapp.TestData;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;

public class TelbetixObjectFormatterTest {

	private static final TelbetixClass NR = new TelbetixClass("NR", "");

	private final TelbetixObjectFormatter formatter = TestData.CONTAINER.select(TelbetixObjectFormatter.class).get();

	private static TelbetixObject object(String tipo, String parametro, String codice) {
		return new TelbetixObject(new TelbetixClass(tipo, parametro), codice);
	}

	private static Map<String, TelbetixObject> row(String code, TelbetixObject value) {
		Map<String, TelbetixObject> row = new HashMap<>();
		row.put(code, value);
		return row;
	}

	@Test
	public void numbersTakeTheLunDecimalsElseTheMostFoundInTheColumn() {
		Column withLun = new Column("A", "A", "15;2", "O", "NR");
		Column withoutLun = new Column("B", "B", "", "O", "NR");
		// The table is built only to set withoutLun's maxDecimalDigitsNumberFound to 3, from
		// "2.125". "abc" is no number and is skipped, and withLun has no values in these rows, so
		// its maximum stays null.
		new TelbetixTable(Arrays.asList(withLun, withoutLun), Arrays.asList(row("B", new TelbetixObject(NR, "1.5")),
				row("B", new TelbetixObject(NR, "2.125")), row("B", new TelbetixObject(NR, "abc"))));

		Map<String, TelbetixObject> row = row("A", new TelbetixObject(NR, "1234.5"));
		assertEquals("1.234,50", formatter.formatCell(withLun, row, Locale.ITALY));
		assertEquals("1,234.50", formatter.formatCell(withLun, row, Locale.US));
		assertEquals("1.234,50", formatter.formatCell(withLun, row, Locale.US, true));
		// Column B has no lun, so "1.5" takes the 3 decimals found in the column and prints as
		// "1,500" in Italian.
		assertEquals("1,500", formatter.formatCell(withoutLun, row("B", new TelbetixObject(NR, "1.5")), Locale.ITALY));
		// The input form uses a decimal comma and no grouping separators.
		assertEquals("1234,5", formatter.bigDecimalToStringForInput(new BigDecimal("1234.5")));
	}

	@Test
	public void datesAndTimes() {
		Column column = new Column("D", "D", "", "O", "D8");
		assertEquals("15/01/24", formatter.formatCell(column, row("D", object("D8", "*YYMD", "20240115")), Locale.ITALY));
		assertEquals("15/01/2024", formatter.formatCell(column, row("D", object("D8", "*YYMD", "20240115")), Locale.US, true));
		assertEquals("", formatter.formatCell(column, row("D", object("D8", "*YYMD", "00000000")), Locale.ITALY));
		// Month 13 fails the strict, non-lenient parse in asDate, so the cell prints empty.
		assertEquals("", formatter.formatCell(column, row("D", object("D8", "*YYMD", "20241399")), Locale.ITALY));
		// "93005" prints as 09:30:05, as if padded to the six digits 093005; with parameter 3,
		// "930" prints as 09:30 without seconds.
		assertEquals("09:30:05", formatter.formatCell(column, row("D", object("I1", "2", "93005")), Locale.ITALY));
		assertEquals("09:30", formatter.formatCell(column, row("D", object("I1", "3", "930")), Locale.ITALY));
		assertEquals("", formatter.formatCell(column, row("D", object("I1", "2", " ")), Locale.ITALY));
		assertEquals("", formatter.formatCell(column, row("D", object("I1", "3", "")), Locale.ITALY));
	}

	@Test
	public void cssClasses() {
		Column group = new Column("G", "G", "", "G", "");
		Column amount = new Column("A", "A", "", "O", "NR");
		// With no rows, amount's maximum stays null; the table serves only to find the G column
		// just before amount.
		TelbetixTable table = new TelbetixTable(Arrays.asList(group, amount), Collections.emptyList());
		Map<String, TelbetixObject> row = row("A", new TelbetixObject(NR, "-3"));
		row.put("G", object("", "", "X1"));

		// Traced: -3 gives negativeNumber, and the previous column has IO "G", so its value X1 in
		// this row adds G_Cell and C_X1.
		assertEquals("negativeNumber G_Cell C_X1", TelbetixObjectFormatter.getCellClass(table, row, amount, 0));
		// group is the first column, so no previous column styles it and the class is empty.
		assertEquals("", TelbetixObjectFormatter.getCellClass(table, row, group, -1));
		assertEquals("number", TelbetixObjectFormatter.getClassForColumn(amount));
		// "---" has class NR but parses as no number, and gets "infiniteNumber".
		assertEquals("infiniteNumber", TelbetixObjectFormatter.getClass(new TelbetixObject(NR, "---")));
		// A business-object class such as CN gives "obj", and the memo flag adds "memo"; the
		// plain-text class "" gives only "memo".
		assertEquals("obj memo", TelbetixObjectFormatter.getClass(new TelbetixObject(new TelbetixClass("CN", "CLI"), "C1", true)));
		assertEquals("memo", TelbetixObjectFormatter.getClass(new TelbetixObject(new TelbetixClass("", ""), "note", true)));
	}
}
