// Stand-in for the SBGN-ML binding (not served by any registry): a <bbox>, top-left corner and size.
package org.sbgn.bindings;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;

@XmlAccessorType(XmlAccessType.FIELD)
public class Bbox {
	@XmlAttribute(name = "x", required = true)
	private float x;
	
	@XmlAttribute(name = "y", required = true)
	private float y;
	
	@XmlAttribute(name = "w", required = true)
	private float w;
	
	@XmlAttribute(name = "h", required = true)
	private float h;
	
	public float getX() {
		return x;
	}
	
	public float getY() {
		return y;
	}
	
	public float getW() {
		return w;
	}
	
	public float getH() {
		return h;
	}
}
