// Stand-in for the SBGN-ML binding (not served by any registry): an <arc> with its class, ends, points and the glyphs and ports on it.
package org.sbgn.bindings;

import java.util.ArrayList;
import java.util.List;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlIDREF;

@XmlAccessorType(XmlAccessType.FIELD)
public class Arc {
	@XmlAttribute(name = "class", required = true)
	private String clazz;
	
	@XmlAttribute(name = "id")
	private String id;
	
	/**
	 * Resolved on reading to the Glyph or Port carrying the referenced id.
	 */
	@XmlAttribute(name = "source", required = true)
	@XmlIDREF
	private Object source;
	
	@XmlAttribute(name = "target", required = true)
	@XmlIDREF
	private Object target;
	
	@XmlElement(name = "glyph")
	private List<Glyph> glyph;
	
	@XmlElement(name = "port")
	private List<Port> port;
	
	@XmlElement(name = "start")
	private Start start;
	
	@XmlElement(name = "next")
	private List<Next> next;
	
	@XmlElement(name = "end")
	private End end;
	
	public String getClazz() {
		return clazz;
	}
	
	public String getId() {
		return id;
	}
	
	/**
	 * The Glyph or Port the arc starts at.
	 */
	public Object getSource() {
		return source;
	}
	
	/**
	 * The Glyph or Port the arc ends at.
	 */
	public Object getTarget() {
		return target;
	}
	
	/**
	 * Glyphs on the arc: outcomes, cardinality labels.
	 */
	public List<Glyph> getGlyph() {
		if (glyph == null)
			glyph = new ArrayList<Glyph>();
		return glyph;
	}
	
	public List<Port> getPort() {
		if (port == null)
			port = new ArrayList<Port>();
		return port;
	}
	
	public Start getStart() {
		return start;
	}
	
	/**
	 * The bend points between start and end, in order.
	 */
	public List<Next> getNext() {
		if (next == null)
			next = new ArrayList<Next>();
		return next;
	}
	
	public End getEnd() {
		return end;
	}
	
	
	/**
	 * The point where the arc leaves its source.
	 */
	public static class Start extends Point {
	}
	
	
	/**
	 * A bend point.
	 */
	public static class Next extends Point {
	}
	
	
	/**
	 * The point where the arc reaches its target.
	 */
	public static class End extends Point {
	}
}
