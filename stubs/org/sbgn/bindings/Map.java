// Stand-in for the SBGN-ML binding (not served by any registry): a <map> with its language, glyphs, arcs and arc groups.
package org.sbgn.bindings;

import java.util.ArrayList;
import java.util.List;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class Map {
	@XmlAttribute(name = "language")
	private String language;
	
	@XmlElement(name = "glyph")
	private List<Glyph> glyph;
	
	@XmlElement(name = "arc")
	private List<Arc> arc;
	
	@XmlElement(name = "arcgroup")
	private List<Arcgroup> arcgroup;
	
	/**
	 * The map language as written in the file, e.g. "entity relationship".
	 */
	public String getLanguage() {
		return language;
	}
	
	/**
	 * The top-level glyphs; the live list, callers may add to it.
	 */
	public List<Glyph> getGlyph() {
		if (glyph == null)
			glyph = new ArrayList<Glyph>();
		return glyph;
	}
	
	/**
	 * The top-level arcs; the live list, callers may add to it.
	 */
	public List<Arc> getArc() {
		if (arc == null)
			arc = new ArrayList<Arc>();
		return arc;
	}
	
	public List<Arcgroup> getArcgroup() {
		if (arcgroup == null)
			arcgroup = new ArrayList<Arcgroup>();
		return arcgroup;
	}
}
