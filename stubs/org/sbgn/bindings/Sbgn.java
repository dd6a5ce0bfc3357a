// Stand-in for the SBGN-ML binding (not served by any registry): the root element <sbgn>, holding one map.
package org.sbgn.bindings;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "sbgn")
@XmlAccessorType(XmlAccessType.FIELD)
public class Sbgn {
	@XmlElement(name = "map")
	private Map map;
	
	/**
	 * The map of the file, null when the file has none.
	 */
	public Map getMap() {
		return map;
	}
}
