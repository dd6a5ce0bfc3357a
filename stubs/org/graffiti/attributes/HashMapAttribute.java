// Stand-in for the host graph editor (not served by any registry): an ordered collection of attributes.
package org.graffiti.attributes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.graffiti.event.AttributeEvent;
import org.graffiti.event.ListenerManager;

/**
 * Children by id, in the order they were added. Every element's root is one of these with the id
 * "" that knows its element. Adding and removing children is told to the element's graph.
 */
public class HashMapAttribute extends AbstractAttribute implements CollectionAttribute {

	private LinkedHashMap<String, Attribute> attributes = new LinkedHashMap<String, Attribute>();
	/** Set only on an element's root. */
	Attributable owner;

	public HashMapAttribute(String id) {
		super(id);
	}

	HashMapAttribute(Attributable owner) {
		super("");
		this.owner = owner;
	}

	public void add(Attribute a) {
		if (a.getParent() != null)
			throw new IllegalArgumentException("Attribute " + a.getPath() + " is already in a collection");
		if (attributes.containsKey(a.getId()))
			remove(a.getId());
		ListenerManager lm = getElementListeners();
		AttributeEvent e = new AttributeEvent(a, getAttributable());
		if (lm != null)
			lm.firePreAttributeAdded(e);
		a.setParent(this);
		attributes.put(a.getId(), a);
		if (lm != null)
			lm.firePostAttributeAdded(e);
	}

	public Attribute getAttribute(String id) {
		return attributes.get(id);
	}

	/**
	 * The child keeps its parent link until the post event is told, so listeners see where it was.
	 */
	public void remove(String id) {
		Attribute a = attributes.get(id);
		if (a == null)
			return;
		ListenerManager lm = getElementListeners();
		AttributeEvent e = new AttributeEvent(a, getAttributable());
		if (lm != null)
			lm.firePreAttributeRemoved(e);
		attributes.remove(id);
		if (lm != null)
			lm.firePostAttributeRemoved(e);
		a.setParent(null);
	}

	public Map<String, Attribute> getCollection() {
		return new LinkedHashMap<String, Attribute>(attributes);
	}

	public Object getValue() {
		return getCollection();
	}

	/**
	 * Replaces all children by copies of the attributes in the given map.
	 */
	public void setValue(Object value) {
		Map<?, ?> map = (Map<?, ?>) value;
		ArrayList<Attribute> fresh = new ArrayList<Attribute>();
		for (Object o : map.values())
			fresh.add(((Attribute) o).copy());
		for (String id : new ArrayList<String>(attributes.keySet()))
			remove(id);
		for (Attribute a : fresh)
			add(a);
	}

	/**
	 * Sets every child to its default value.
	 */
	public void setDefaultValue() {
		for (Attribute a : getCollection().values())
			a.setDefaultValue();
	}

	@Override
	public Attribute copy() {
		HashMapAttribute c = (HashMapAttribute) super.copy();
		c.owner = null;
		c.attributes = new LinkedHashMap<String, Attribute>();
		for (Attribute a : attributes.values()) {
			Attribute child = a.copy();
			child.setParent(c);
			c.attributes.put(child.getId(), child);
		}
		return c;
	}

	@Override
	public String toString() {
		return getPath() + " " + attributes.values();
	}
}
