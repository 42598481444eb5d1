package it.zenviro.transformer.table;

/**
 * A column of a TelbetixTable. Its IO is "H" for a hidden column, "G" for a column whose values
 * style the next column, anything else for an output column.
 */
public class Column {

	private final String code;
	private final String text;
	private final String lun;
	private final String io;
	private final String ogg;
	private Integer maxDecimalDigitsNumberFound;

	/**
	 * @param text the header, where '|' splits lines
	 * @param lun the length, such as "15;2" for two decimals, "" when none
	 * @param ogg the object type of the column's values, such as "NR"
	 */
	public Column(String code, String text, String lun, String io, String ogg) {
		this.code = code;
		this.text = text;
		this.lun = lun;
		this.io = io;
		this.ogg = ogg;
	}

	public String getCode() {
		return code;
	}

	public String getText() {
		return text;
	}

	public String getLun() {
		return lun;
	}

	public String getIO() {
		return io;
	}

	public String getOgg() {
		return ogg;
	}

	/**
	 * The most decimals among the numbers of this column in its table, null when it has none.
	 */
	public Integer getMaxDecimalDigitsNumberFound() {
		return maxDecimalDigitsNumberFound;
	}

	void setMaxDecimalDigitsNumberFound(Integer maxDecimalDigitsNumberFound) {
		this.maxDecimalDigitsNumberFound = maxDecimalDigitsNumberFound;
	}
}
