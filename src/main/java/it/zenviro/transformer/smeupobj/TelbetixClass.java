package it.zenviro.transformer.smeupobj;

/**
 * The class of a Telbetix object: its type ("NR" number, "D8" date, "I1" time, "" plain text,
 * other codes for business objects) and the parameter that refines it ("*YYMD" for D8, "2" or
 * "3" for I1).
 */
public class TelbetixClass {

	private final String tipo;
	private final String parametro;

	public TelbetixClass(String tipo, String parametro) {
		this.tipo = tipo;
		this.parametro = parametro;
	}

	public String getTipo() {
		return tipo;
	}

	public String getParametro() {
		return parametro;
	}
}
