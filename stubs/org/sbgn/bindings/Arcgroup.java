// Stand-in for the SBGN-ML binding (not served by any registry): an <arcgroup>, glyphs and arcs that belong together.
package org.sbgn.bindings;

import java.util.ArrayList;
import java.util.List;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class Arcgroup {
	@XmlElement(name = "glyph")
	private List<Glyph> glyph;
	
	@XmlElement(name = "arc")
	private List<Arc> arc;
	
	public List<Glyph> getGlyph() {
		if (glyph == null)
			glyph = new ArrayList<Glyph>();
		return glyph;
	}
	
	public List<Arc> getArc() {
		if (arc == null)
			arc = new ArrayList<Arc>();
		return arc;
	}
}
