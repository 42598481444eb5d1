/*
 * Turns a table into an in-memory .xls workbook and offers it as a PrimeFaces download stream.
 * toExcel writes a header row at index 0 from the visible columns' texts, then one row per table
 * row from index 1, with cells in visible column order. Each cell is filled by the value's type:
 * numbers as doubles, dates with one shared d/m/yyyy style, and anything else as the object's
 * code. The workbook is written to a byte array, which is returned as an input stream.
 */
package it.zenviro.webapp.controllers;

import it.zenviro.transformer.smeupobj.TelbetixObject;
import it.zenviro.transformer.table.Column;
import it.zenviro.transformer.table.TelbetixTable;
import it.zenviro.webapp.faces.MessageBundleHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.enterprise.context.RequestScoped;
import javax.inject.Inject;
import javax.inject.Named;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.primefaces.model.DefaultStreamedContent;
import org.primefaces.model.StreamedContent;

@RequestScoped
@Named
public class ExcelExporterController implements Serializable {
	private static final long serialVersionUID = 1L;

	@Inject
	private MessageBundleHelper messageBundleHelper;

	/**
	 * The download always has the Excel MIME type and the file name telbetixTable.xls.
	 */
	public StreamedContent getStreamedContent(TelbetixTable telbetixTable) {
		InputStream stream = toExcelStream(telbetixTable);
		return new DefaultStreamedContent(stream,
				"application/vnd.ms-excel", "telbetixTable.xls");
	}
	
	MessageBundleHelper getMessageBundleHelper() {
		return messageBundleHelper;
	}

	void setMessageBundleHelper(MessageBundleHelper messageBundleHelper) {
		this.messageBundleHelper = messageBundleHelper;
	}

	public static InputStream toExcelStream(TelbetixTable telbetixTable) {
		Workbook wb = toExcel(telbetixTable);

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		// If writing fails the error is only printed, and the returned stream holds whatever bytes
		// were written, possibly none.
		try {
			wb.write(byteArrayOutputStream);
			byteArrayOutputStream.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new ByteArrayInputStream(
				byteArrayOutputStream.toByteArray());
	}

	private static Workbook toExcel(TelbetixTable telbetixTable) {
		Workbook wb = new HSSFWorkbook();

		Sheet sheet = wb.createSheet();

		int rowNumber = 0;
		createHeader(sheet, rowNumber, telbetixTable.getVisibleColumns());

		// Data rows start directly below the header row at index 0.
		rowNumber = 1;
		createRows(wb, sheet, rowNumber, telbetixTable.getVisibleColumns(),
				telbetixTable.getRows());

		return wb;
	}

	private static void createRows(Workbook wb, Sheet sheet,
			int initialRowNumber, List<Column> columns,
			List<Map<String, TelbetixObject>> rows) {
		int rowNumber = initialRowNumber;
		// The date style is created once per export and passed down, so every date cell shares the
		// same style object.
		DataFormat dataFormat = wb.createDataFormat();
		CellStyle dateCellStyle = wb.createCellStyle();
		dateCellStyle.setDataFormat(dataFormat.getFormat("d/m/yyyy"));
		for (Map<String, TelbetixObject> row : rows) {
			createRow(dateCellStyle, sheet, rowNumber, columns, row);
			rowNumber++;
		}
	}

	private static void createRow(CellStyle dateCellStyle, Sheet sheet, int rowNumber,
			List<Column> columns, Map<String, TelbetixObject> telbetixTableRow) {
		Row row = sheet.createRow(rowNumber);
		int i = 0;

		for (Column column : columns) {
			// The cell index follows the visible column position, e.g. the third visible column
			// goes to cell 2.
			Cell cell = row.createCell(i++);

			// Values are looked up by column code; each visible column needs an entry in the row,
			// because the value is used without a null check.
			TelbetixObject telbetixObject = telbetixTableRow.get(column.getCode());

			if (telbetixObject.isNumber()) {
				cell.setCellValue(telbetixObject.asNumber().doubleValue());
			} else if (telbetixObject.isDate()) {
				// A date whose code is 00000000 leaves the cell created but empty, with no value
				// and no date style.
				if (!"00000000".equals(telbetixObject.getCodice())) {
					cell.setCellValue(telbetixObject.asDate());
					cell.setCellStyle(dateCellStyle);
				}
			} else {
				// By default set cell value to object code
				cell.setCellValue(telbetixObject.getCodice());
			}
		}
	}

	private static void createHeader(Sheet sheet, int rowNumber,
			List<Column> columns) {
		Row rowHeader = sheet.createRow(rowNumber);
		int i = 0;
		for (Column column : columns) {
			Cell cell = rowHeader.createCell(i++);

			String text = column.getText();
			// A | in the column text becomes a line break, e.g. Qty|Ordered shows as two lines in
			// the header cell.
			cell.setCellValue(text.replace("|", "\n"));
		}
	}
}
