/*
 * Reads exported workbooks back with Apache POI to check the export of a TelbetixTable. The first
 * sheet's header row holds the visible column texts with '|' turned into line breaks. Each table
 * row follows as one sheet row, with numbers as numeric cells, valid dates as date cells and other
 * values as text. The second test sends 4100 date rows through the static toExcelStream, more than
 * the cell styles an .xls workbook can hold, and checks that every row arrives.
 */
package it.zenviro.webapp.controllers;

import static org.junit.Assert.assertEquals;

import it.zenviro.transformer.smeupobj.TelbetixClass;
import it.zenviro.transformer.smeupobj.TelbetixObject;
import it.zenviro.transformer.table.Column;
import it.zenviro.transformer.table.TelbetixTable;
import it.zenviro.webapp.TestData;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.enterprise.context.control.RequestContextController;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;
import org.primefaces.model.StreamedContent;

public class ExcelExporterControllerTest {

	private static final TelbetixClass DATE = new TelbetixClass("D8", "*YYMD");

	private static Map<String, TelbetixObject> row(String amount, String day, String customer) {
		Map<String, TelbetixObject> row = new HashMap<>();
		row.put("AMOUNT", new TelbetixObject(new TelbetixClass("NR", ""), amount));
		row.put("DAY", new TelbetixObject(DATE, day));
		row.put("CUSTOMER", new TelbetixObject(new TelbetixClass("CN", "CLI"), customer));
		return row;
	}

	/**
	 * The sheet stays readable after the workbook closes, because HSSFWorkbook has already read
	 * the whole stream into memory.
	 */
	private static Sheet read(InputStream stream) throws Exception {
		try (HSSFWorkbook workbook = new HSSFWorkbook(stream)) {
			return workbook.getSheetAt(0);
		}
	}

	@Test
	public void exportsTheVisibleColumnsOfEveryRow() throws Exception {
		TelbetixTable table = new TelbetixTable(Arrays.asList(new Column("AMOUNT", "Amount|EUR", "", "O", "NR"),
				new Column("HIDDEN", "Hidden", "", "H", ""), new Column("DAY", "Day", "", "O", "D8"),
				new Column("CUSTOMER", "Customer", "", "O", "CN")),
				Arrays.asList(row("1234.5", "20240115", "C001"), row("-7", "00000000", "C002")));
		// The controller bean is used with a request context activated by hand, since no servlet
		// request runs here, and the context is deactivated right after the call.
		RequestContextController request = TestData.CONTAINER.select(RequestContextController.class).get();
		request.activate();
		StreamedContent content = TestData.CONTAINER.select(ExcelExporterController.class).get().getStreamedContent(table);
		request.deactivate();

		assertEquals("telbetixTable.xls", content.getName());
		assertEquals("application/vnd.ms-excel", content.getContentType());
		Sheet sheet = read(content.getStream());
		Row header = sheet.getRow(0);
		// getLastCellNum is one past the last cell index, so 3 means cells 0..2: the hidden column
		// is left out.
		assertEquals(3, header.getLastCellNum());
		assertEquals("Amount\nEUR", header.getCell(0).getStringCellValue());
		assertEquals("Day", header.getCell(1).getStringCellValue());
		Row first = sheet.getRow(1);
		assertEquals(1234.5, first.getCell(0).getNumericCellValue(), 0);
		// Both sides are midnight of that day in the default time zone.
		assertEquals(new SimpleDateFormat("yyyyMMdd").parse("20240115"), first.getCell(1).getDateCellValue());
		// Date cells use the built-in Excel format "d/m/yyyy".
		assertEquals("d/m/yyyy", first.getCell(1).getCellStyle().getDataFormatString());
		assertEquals("C001", first.getCell(2).getStringCellValue());
		// "00000000" is no valid date, so its cell is left blank rather than written as text.
		assertEquals(CellType.BLANK, sheet.getRow(2).getCell(1).getCellType());
		assertEquals(-7, sheet.getRow(2).getCell(0).getNumericCellValue(), 0);
	}

	@Test
	public void exportsMoreRowsThanAWorkbookHoldsStyles() throws Exception {
		List<Map<String, TelbetixObject>> rows = new ArrayList<>();
		for (int i = 0; i < 4100; i++) {
			rows.add(Collections.singletonMap("DAY", new TelbetixObject(DATE, "20240115")));
		}
		TelbetixTable table = new TelbetixTable(Collections.singletonList(new Column("DAY", "Day", "", "O", "D8")), rows);

		// getLastRowNum is zero-based, so 4100 means the header at 0 plus 4100 data rows.
		assertEquals(4100, read(ExcelExporterController.toExcelStream(table)).getLastRowNum());
	}
}
