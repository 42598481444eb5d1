package it.zenviro.transformer.table;

import it.zenviro.transformer.smeupobj.TelbetixObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A table of Telbetix objects: columns in order, and rows that map each column code to its value.
 */
public class TelbetixTable {

	private final List<Column> columns;
	private final List<Map<String, TelbetixObject>> rows;

	public TelbetixTable(List<Column> columns, List<Map<String, TelbetixObject>> rows) {
		this.columns = columns;
		this.rows = rows;
		for (Column column : columns) {
			Integer max = null;
			for (Map<String, TelbetixObject> row : rows) {
				TelbetixObject telbetixObject = row.get(column.getCode());
				if (null != telbetixObject && telbetixObject.isNumber()) {
					int decimals = Math.max(0, telbetixObject.asNumber().scale());
					max = null == max ? decimals : Math.max(max, decimals);
				}
			}
			column.setMaxDecimalDigitsNumberFound(max);
		}
	}

	public List<Column> getVisibleColumns() {
		List<Column> visible = new ArrayList<Column>();
		for (Column column : columns) {
			if (!"H".equals(column.getIO())) {
				visible.add(column);
			}
		}
		return visible;
	}

	public List<Map<String, TelbetixObject>> getRows() {
		return rows;
	}

	public Column getColumnByName(String code) {
		for (Column column : columns) {
			if (column.getCode().equals(code)) {
				return column;
			}
		}
		return null;
	}

	/**
	 * The column just before the one with this code, null for the first or an unknown code.
	 */
	public Column getPrevColumn(String code) {
		int index = columns.indexOf(getColumnByName(code));
		return index > 0 ? columns.get(index - 1) : null;
	}
}
