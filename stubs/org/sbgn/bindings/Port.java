// Stand-in for the SBGN-ML binding (not served by any registry): a <port>, a point arcs can start or end at.
package org.sbgn.bindings;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlID;

@XmlAccessorType(XmlAccessType.FIELD)
public class Port extends Point {
	/**
	 * Arc source and target refer to a port by this id.
	 */
	@XmlAttribute(name = "id", required = true)
	@XmlID
	private String id;
	
	public String getId() {
		return id;
	}
}
