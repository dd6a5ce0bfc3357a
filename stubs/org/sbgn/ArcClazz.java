// Stand-in for the SBGN-ML binding (not served by any registry): arc classes with their SBGN-ML class strings.
package org.sbgn;

/**
 * Holds only some arc classes, unlike libSBGN's ArcClazz, which also has process description ones
 * such as production.
 */
public enum ArcClazz {
	ASSIGNMENT("assignment"),
	INTERACTION("interaction"),
	MODULATION("modulation"),
	STIMULATION("stimulation"),
	NECESSARY_STIMULATION("necessary stimulation"),
	ABSOLUTE_STIMULATION("absolute stimulation"),
	INHIBITION("inhibition"),
	ABSOLUTE_INHIBITION("absolute inhibition"),
	LOGIC_ARC("logic arc");
	
	private final String clazz;
	
	private ArcClazz(String clazz) {
		this.clazz = clazz;
	}
	
	/**
	 * The value of an arc's class attribute in SBGN-ML, e.g. "necessary stimulation".
	 */
	public String getClazz() {
		return clazz;
	}
}
