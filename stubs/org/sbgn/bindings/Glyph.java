// Stand-in for the SBGN-ML binding (not served by any registry): a <glyph> with its class, label, state, box, child glyphs and ports.
package org.sbgn.bindings;

import java.util.ArrayList;
import java.util.List;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlID;

@XmlAccessorType(XmlAccessType.FIELD)
public class Glyph {
	/**
	 * The SBGN-ML class string, e.g. "entity" or "state variable".
	 */
	@XmlAttribute(name = "class", required = true)
	private String clazz;
	
	/**
	 * Arc source and target refer to a glyph by this id.
	 */
	@XmlAttribute(name = "id", required = true)
	@XmlID
	private String id;
	
	@XmlElement(name = "label")
	private Label label;
	
	@XmlElement(name = "state")
	private State state;
	
	@XmlElement(name = "bbox")
	private Bbox bbox;
	
	@XmlElement(name = "glyph")
	private List<Glyph> glyph;
	
	@XmlElement(name = "port")
	private List<Port> port;
	
	public String getClazz() {
		return clazz;
	}
	
	public String getId() {
		return id;
	}
	
	/**
	 * The label, null when the glyph has none.
	 */
	public Label getLabel() {
		return label;
	}
	
	/**
	 * The state of a state variable, null for other glyphs.
	 */
	public State getState() {
		return state;
	}
	
	public Bbox getBbox() {
		return bbox;
	}
	
	/**
	 * The child glyphs: units of information, state variables, outcomes, ...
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
	
	
	/**
	 * A <label text="...">.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Label {
		@XmlAttribute(name = "text", required = true)
		private String text;
		
		public String getText() {
			return text;
		}
	}
	
	
	/**
	 * A <state value="..." variable="..."> of a state variable; either part may be missing.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class State {
		@XmlAttribute(name = "value")
		private String value;
		
		@XmlAttribute(name = "variable")
		private String variable;
		
		public String getValue() {
			return value;
		}
		
		public String getVariable() {
			return variable;
		}
	}
}
