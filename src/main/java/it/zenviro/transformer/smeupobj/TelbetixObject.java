package it.zenviro.transformer.smeupobj;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A Telbetix value: its class and its code, the value as text.
 */
public class TelbetixObject {

	private final TelbetixClass telbetixClass;
	private final String codice;
	private final boolean memo;

	public TelbetixObject(TelbetixClass telbetixClass, String codice) {
		this(telbetixClass, codice, false);
	}

	public TelbetixObject(TelbetixClass telbetixClass, String codice, boolean memo) {
		this.telbetixClass = telbetixClass;
		this.codice = codice;
		this.memo = memo;
	}

	public TelbetixClass getTelbetixClass() {
		return telbetixClass;
	}

	public String getCodice() {
		return codice;
	}

	public boolean isMemo() {
		return memo;
	}

	public boolean isNumber() {
		return "NR".equals(telbetixClass.getTipo()) && null != asNumber();
	}

	/**
	 * The trimmed code as a number, null when it reads as none.
	 */
	public BigDecimal asNumber() {
		try {
			return new BigDecimal(codice.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public boolean isDate() {
		return "D8".equals(telbetixClass.getTipo()) && "*YYMD".equals(telbetixClass.getParametro());
	}

	/**
	 * The code read as yyyyMMdd, null when it is no valid date: "00000000" gives null.
	 */
	public Date asDate() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			return format.parse(codice);
		} catch (ParseException e) {
			return null;
		}
	}

	public String getCanonicalForm() {
		return telbetixClass.getTipo() + ";" + telbetixClass.getParametro() + ";" + codice;
	}
}
