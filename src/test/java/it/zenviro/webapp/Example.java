/*
 * Runs the pieces end to end from a main method. It stores the test group tree, signs in "anna"
 * and prints her groups, then builds a two-row table with a number, a date and a text column. It
 * prints each cell formatted for the Italian locale and writes the Excel export to
 * telbetixTable.xls in the working directory, replacing any earlier file.
 */
package it.zenviro.webapp;

import it.zenviro.transformer.smeupobj.TelbetixClass;
import it.zenviro.transformer.smeupobj.TelbetixObject;
import it.zenviro.transformer.table.Column;
import it.zenviro.transformer.table.TelbetixTable;
import it.zenviro.webapp.authentication.AppAuthenticator;
import it.zenviro.webapp.authentication.model.impl.AppGroup;
import it.zenviro.webapp.authentication.model.impl.AppUser;
import it.zenviro.webapp.controllers.ExcelExporterController;
import it.zenviro.webapp.telbetix.model.TelbetixObjectFormatter;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Logs a user in, formats a small table and exports it to telbetixTable.xls.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		// Must run first, so that the user and her groups exist in unit "webapp" before sign-in.
		TestData.storeGroupTree();

		AppUser user = (AppUser) AppAuthenticator.createUser("anna", "secret");
		user.getGroups().forEach(group -> System.out.println("group: " + ((AppGroup) group).getName()));

		// AMOUNT's lun "15;2" asks for two decimals. The second row's day "00000000" is no valid
		// date: asDate gives null for it, so it prints empty.
		List<Column> columns = Arrays.asList(new Column("AMOUNT", "Amount|EUR", "15;2", "O", "NR"),
				new Column("DAY", "Day", "", "O", "D8*YYMD"), new Column("NOTE", "Note", "", "O", ""));
		TelbetixTable table = new TelbetixTable(columns, Arrays.asList(row("1234.5", "20240115", "first"),
				row("-7", "00000000", "second")));
		// Taken from the test CDI container, so the formatter's own injected dependencies are
		// filled in.
		TelbetixObjectFormatter formatter = TestData.CONTAINER.select(TelbetixObjectFormatter.class).get();
		for (Map<String, TelbetixObject> row : table.getRows()) {
			for (Column column : columns) {
				System.out.print(formatter.formatCell(column, row, Locale.ITALY) + "\t");
			}
			System.out.println();
		}
		// try-with-resources closes the export stream once it has been copied.
		try (InputStream xls = ExcelExporterController.toExcelStream(table)) {
			Files.copy(xls, Paths.get("telbetixTable.xls"), StandardCopyOption.REPLACE_EXISTING);
		}
		System.out.println("written: telbetixTable.xls");
	}

	private static Map<String, TelbetixObject> row(String amount, String day, String note) {
		Map<String, TelbetixObject> row = new HashMap<>();
		row.put("AMOUNT", new TelbetixObject(new TelbetixClass("NR", ""), amount));
		row.put("DAY", new TelbetixObject(new TelbetixClass("D8", "*YYMD"), day));
		row.put("NOTE", new TelbetixObject(new TelbetixClass("", ""), note));
		return row;
	}
}
