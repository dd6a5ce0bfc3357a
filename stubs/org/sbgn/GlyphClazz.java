// Stand-in for the SBGN-ML binding (not served by any registry): glyph classes with their SBGN-ML class strings.
package org.sbgn;

/**
 * Holds only some glyph classes, unlike libSBGN's GlyphClazz, which also has macromolecule and
 * state variable, among others.
 */
public enum GlyphClazz {
	ENTITY("entity"),
	OUTCOME("outcome"),
	PERTURBING_AGENT("perturbing agent"),
	VARIABLE_VALUE("variable value"),
	AND("and"),
	OR("or"),
	NOT("not"),
	DELAY("delay"),
	PHENOTYPE("phenotype"),
	OBSERVABLE("observable"),
	ANNOTATION("annotation"),
	INTERACTION("interaction"),
	IMPLICIT_XOR("implicit xor");
	
	private final String clazz;
	
	private GlyphClazz(String clazz) {
		this.clazz = clazz;
	}
	
	/**
	 * The value of a glyph's class attribute in SBGN-ML, e.g. "perturbing agent".
	 */
	public String getClazz() {
		return clazz;
	}
}
