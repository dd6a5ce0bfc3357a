// Stand-in for the SBGN-ML binding (not served by any registry): the x and y attributes of ports and of an arc's start, bend and end points.
package org.sbgn.bindings;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;

@XmlAccessorType(XmlAccessType.FIELD)
public class Point {
	@XmlAttribute(name = "x", required = true)
	private float x;
	
	@XmlAttribute(name = "y", required = true)
	private float y;
	
	public float getX() {
		return x;
	}
	
	public float getY() {
		return y;
	}
}
