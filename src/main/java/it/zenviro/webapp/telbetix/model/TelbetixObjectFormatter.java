/*
 * Turns TelbetixObject values into display strings and CSS style classes for table cells. format
 * chooses by the object's class. NR numbers go through a locale DecimalFormat, D8 with *YYMD dates
 * through formatAsDate, and I1 with parameter 2 or 3 times of day through format_I12 or
 * format_I13; anything else shows its raw code. The cell methods take the fraction digits from the
 * column before calling format. A true loocupBehaviour forces Italian number symbols and a fixed
 * dd/MM/yyyy date; otherwise the given locale is used, falling back to the bean's locale.
 */
package it.zenviro.webapp.telbetix.model;

import it.zenviro.transformer.smeupobj.TelbetixClass;
import it.zenviro.transformer.smeupobj.TelbetixObject;
import it.zenviro.transformer.table.Column;
import it.zenviro.transformer.table.TelbetixTable;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Logger;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Named;

@Named
@ApplicationScoped
public class TelbetixObjectFormatter {
	private static final Logger LOGGER = Logger.getLogger(TelbetixObjectFormatter.class.getName());
	/**
	 * Grouped, at most five decimals, with a minus sign for negatives; separators come from the
	 * locale.
	 */
	private static final String NUMBER_PATTERN = "#,##0.#####;-#,##0.#####";
	/**
	 * The same without grouping, so the text can be typed back into an input.
	 */
	private static final String NUMBER_PATTERN_FOR_INPUT = "#0.#####;-#0.#####";
	private static final String dd_MM_yyyy = "dd/MM/yyyy";

	/**
	 * Null gives an empty string. Applying the pattern to a locale instance keeps that locale's
	 * separators: 1234.5 with ITALY and two as both digit bounds gives "1.234,50". Null bounds
	 * leave the pattern's zero to five decimals.
	 */
	private static String toString(BigDecimal bigDecimal, Locale l, Integer minimumFractionDigits, Integer maximumFractionDigits) {
		String s = "";
		if (null != bigDecimal) {
			DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(l);
			df.applyPattern(NUMBER_PATTERN);
			if (null != minimumFractionDigits) {
				df.setMinimumFractionDigits(minimumFractionDigits);
			}
			if (null != maximumFractionDigits) {
				df.setMaximumFractionDigits(maximumFractionDigits);
			}
			s = df.format(bigDecimal);
		}
		return s;
	}

	public String bigDecimalToStringForInput(BigDecimal bigDecimal) {
		String s = "";
		if (null != bigDecimal) {
			// Uses the bean locale: 1234.5 with ITALY gives "1234,5".
			DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(getLocale());
			df.applyPattern(NUMBER_PATTERN_FOR_INPUT);
			s = df.format(bigDecimal);
		}
		return s;
	}

	@Deprecated
	public String format(TelbetixObject telbetixObject) {
		return format(telbetixObject, getLocale(), null, null);
	}

	public String formatCell(Column column, Map<String, TelbetixObject> row, Locale l) {
		return formatCell(column, row, l, null);
	}

	public String formatCell(Column column, Map<String, TelbetixObject> row, Locale l, Boolean loocupBehaviour) {
		TelbetixObject telbetixObject = row.get(column.getCode());
		return formatObjCell(column, telbetixObject, l, loocupBehaviour);
	}

	public String formatObjCell(Column column, TelbetixObject telbetixObject, Locale l) {
		return formatObjCell(column, telbetixObject, l, null);
	}

	public String formatObjCell(Column column, TelbetixObject telbetixObject, Locale l, Boolean loocupBehaviour) {
		String lun = column.getLun();
		// The same count is used as minimum and maximum, so every cell in the column shows exactly
		// that many decimals; when lun gives none, the column's largest count found is used.
		Integer max_min_digits = getMinimumAndMaximumDigits(lun);
		if (null == max_min_digits) {
			max_min_digits = column.getMaxDecimalDigitsNumberFound();
		}
		return format(telbetixObject, l, max_min_digits, max_min_digits, loocupBehaviour);

	}

	private static Integer getMinimumAndMaximumDigits(String lun) {
		Integer integer = null;
		// Reads the part after ';': "15;2" gives 2, while "15" or "15;" give null. Text after ';'
		// that is not an integer throws NumberFormatException.
		int index = lun.indexOf(';');
		if (index > -1) {
			String sub = lun.substring(index + 1);
			if (!sub.isEmpty()) {
				integer = new Integer(sub);
			}
		}
		return integer;
	}

	public String format(TelbetixObject telbetixObject, Locale aLocale, Integer minimumFractionDigits, Integer maximumFractionDigits) {
		return format(telbetixObject, aLocale, minimumFractionDigits, maximumFractionDigits, null);
	}

	public String formatObject(TelbetixObject telbetixObject, Locale aLocale, Integer minimumFractionDigits, Integer maximumFractionDigits, Boolean loocupBehaviour) {
		return format(telbetixObject, aLocale, minimumFractionDigits, maximumFractionDigits, loocupBehaviour);
	}

	public String formatAsDate(TelbetixObject telbetixObject) {
		return formatAsDate(telbetixObject, Boolean.FALSE, null);
	}

	public String formatAsDate(TelbetixObject telbetixObject, Locale aLocale) {
		return formatAsDate(telbetixObject, Boolean.FALSE, aLocale);
	}

	public String formatAsDate(TelbetixObject telbetixObject, Boolean loocupBehaviour, Locale aLocale) {
		Locale l = null == aLocale ? getLocale() : aLocale;
		DateFormat dateFormat = null;
		String objAsString = "";
		// The codes "0" and "00000000" mean no date and give an empty string, as does a null from
		// asDate.
		if (!"0".equals(telbetixObject.getCodice()) && !"00000000".equals(telbetixObject.getCodice())) {
			Date date = telbetixObject.asDate();
			if (null != date) {
				// SHORT style varies with the locale, while lookup behaviour always uses
				// dd/MM/yyyy from the per-thread formatter.
				dateFormat = null != loocupBehaviour && loocupBehaviour ? dd_MM_yyyy_formatter.get() : DateFormat.getDateInstance(DateFormat.SHORT, l);
				objAsString = dateFormat.format(date);
			}
		}
		return objAsString;
	}

	public String format(TelbetixObject telbetixObject, Locale aLocale, Integer minimumFractionDigits,
			Integer maximumFractionDigits, Boolean loocupBehaviour) {
		Locale l = null == aLocale ? getLocale() : aLocale;
		String objAsString = "";
		// An NR object with a blank code matches no branch and falls through to returning that
		// code as it is.
		if ("NR".equals(telbetixObject.getTelbetixClass().getTipo()) && !telbetixObject.getCodice().trim().isEmpty()) {
			objAsString = toString(telbetixObject.asNumber(), null != loocupBehaviour && loocupBehaviour ? Locale.ITALY : l, minimumFractionDigits,
					maximumFractionDigits);
		} else if ("D8*YYMD".equals(telbetixObject.getTelbetixClass().getTipo() + telbetixObject.getTelbetixClass().getParametro())
				&& !telbetixObject.getCodice().isEmpty()) {
			// Type and parameter are joined for the check, so type D8 with parameter *YYMD
			// matches. aLocale is passed on unresolved, and formatAsDate applies the same
			// fallback.
			objAsString = formatAsDate(telbetixObject, loocupBehaviour, aLocale);
		} else if ("I1".equals(telbetixObject.getTelbetixClass().getTipo())) {
			if ("2".equals(telbetixObject.getTelbetixClass().getParametro())) {
				objAsString = format_I12(telbetixObject);
			} else if ("3".equals(telbetixObject.getTelbetixClass().getParametro())) {
				objAsString = format_I13(telbetixObject);
			} else {
				// Any other I1 parameter is only logged and gives an empty string.
				LOGGER.warning("Formatting for object \"" + telbetixObject.getCanonicalForm() + "\" "
						+ "not implemented yet");
			}
		} else
			objAsString = telbetixObject.getCodice();
		return objAsString;
	}

	/**
	 * SimpleDateFormat is not thread-safe and this bean is application scoped, so each thread gets
	 * its own instance.
	 */
	private static final ThreadLocal<SimpleDateFormat> dd_MM_yyyy_formatter = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat(dd_MM_yyyy);
		}
	};

	/**
	 * Zero-pads the number to six digits so HHmmss reads fixed fields: 93005 becomes "093005",
	 * then "09:30:05". On a parse failure, or when the code is not a number, the result is "".
	 */
	private static String format_I12(TelbetixObject telbetixObject) {
		String objAsString = "";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HHmmss");
		DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance();
		BigDecimal bigDecimal = telbetixObject.asNumber();
		if (null == bigDecimal) {
			return objAsString;
		}
		// stabilire un formato per i 6 dell'I12 forzandolo al numero
		// esattamente di cifre
		df.applyPattern("000000");
		String formattedBD = df.format(bigDecimal);

		try {
			Date date = simpleDateFormat.parse(formattedBD);
			SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
			objAsString = dateFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return objAsString;

	}

	private static String format_I13(TelbetixObject telbetixObject) {
		String objAsString = "";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HHmm");
		DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance();
		BigDecimal bigDecimal = telbetixObject.asNumber();
		if (null == bigDecimal) {
			return objAsString;
		}
		// stabilire un formato per i 4 dell'I13 forzandolo al numero
		// esattamente di cifre
		df.applyPattern("0000");
		// 930 becomes "0930" here and then "09:30" after parsing.
		String formattedBD = df.format(bigDecimal);

		try {
			Date date = simpleDateFormat.parse(formattedBD);
			SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
			objAsString = dateFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return objAsString;
	}

	public static String getCellClass(TelbetixTable telbetixTable, Map<String, TelbetixObject> row, Column column,
			Integer rowIndexVar) {
		String clazz = "";
		// Only a real row (index 0 or more) in a column the table knows gets a class; otherwise
		// the result is empty.
		if (null != row && null != rowIndexVar && rowIndexVar.intValue() > -1 && null != telbetixTable.getColumnByName(column.getCode())) {
			TelbetixObject telbetixObject = row.get(column.getCode());
			if (null != telbetixObject) {
				clazz = getClass(telbetixObject);

				Column prevColumn = telbetixTable.getPrevColumn(column.getCode());
				if (null != prevColumn) {
					// After a column with IO "G", the previous cell's code names an extra class:
					// code RED before a number cell gives "number G_Cell C_RED". A missing
					// previous cell is logged and adds nothing.
					if (prevColumn.getIO().equals("G")) {
						if (null == row.get(prevColumn.getCode())) {
							LOGGER.warning("Table and row are probably :" + telbetixTable + " : " + row);
						} else {
							clazz = clazz + " G_Cell C_" + row.get(prevColumn.getCode()).getCodice();
						}
					}
				}
			}
		}
		return clazz;
	}

	public static String getClassForColumn(Column column) {
		if (null != column) {
			// Any column whose object starts with NR is styled as a number.
			if (column.getOgg().startsWith("NR")) {
				return "number";
			}
		}
		return "";
	}

	public static String getClass(TelbetixObject telbetixObject) {
		String styleClass = "";
		if (null != telbetixObject) {
			TelbetixClass telbetixClass = telbetixObject.getTelbetixClass();
			if ("NR".equals(telbetixClass.getTipo())) {
				// The code "---" marks an infinite number.
				if ("---".equals(telbetixObject.getCodice())) {
					styleClass = "infiniteNumber";
				} else {
					// A null from asNumber counts as not negative, so such codes get "number".
					styleClass = isNegative(telbetixObject) ? "negativeNumber" : "number";
				}
			} else if (null != telbetixClass.getTipo() && !"".equals(telbetixClass.getTipo().trim())) {
				// Any other object with a non-blank type is "obj", with " memo" added for memos;
				// without a type, only a memo gets a class.
				styleClass = "obj";
				if (telbetixObject.isMemo()) {
					styleClass += " memo";
				}
			} else {
				if (telbetixObject.isMemo()) {
					styleClass = "memo";
				}
			}
		}
		return styleClass;
	}

	private static boolean isNegative(TelbetixObject telbetixObject) {
		boolean isNegative = false;
		BigDecimal number = telbetixObject.asNumber();
		if (null != number) {
			isNegative = number.compareTo(BigDecimal.ZERO) < 0;
		}
		return isNegative;
	}

	/**
	 * Italian by default. The bean is application scoped, so a change through setLocale applies to
	 * every caller relying on the default.
	 */
	private Locale locale = Locale.ITALY;

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

}
