// Stand-in for the host graph editor (not served by any registry): id, parent and change events of an attribute.
package org.graffiti.attributes;

import org.graffiti.event.AttributeEvent;
import org.graffiti.event.ListenerManager;

/**
 * Base of all attributes: the id, the parent link, the path, and telling the element's graph about
 * value changes.
 */
public abstract class AbstractAttribute implements Attribute, Cloneable {

	private String id;
	private CollectionAttribute parent;

	protected AbstractAttribute(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return id;
	}

	/**
	 * Renames an attribute that is not in a collection yet.
	 */
	public void setId(String id) {
		if (parent != null)
			throw new IllegalStateException("Cannot rename attribute " + getPath() + " inside a collection");
		this.id = id;
	}

	public String getPath() {
		if (parent == null)
			return id;
		String parentPath = parent.getPath();
		return parentPath.isEmpty() ? id : parentPath + "." + id;
	}

	public CollectionAttribute getParent() {
		return parent;
	}

	public void setParent(CollectionAttribute parent) {
		this.parent = parent;
	}

	public Attributable getAttributable() {
		Attribute top = this;
		while (top.getParent() != null)
			top = top.getParent();
		return top instanceof HashMapAttribute ? ((HashMapAttribute) top).owner : null;
	}

	public Attribute copy() {
		try {
			AbstractAttribute c = (AbstractAttribute) clone();
			c.parent = null;
			return c;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The listeners of the graph whose element holds this attribute, or null.
	 */
	protected ListenerManager getElementListeners() {
		Attributable a = getAttributable();
		return a == null ? null : a.getListenerManager();
	}

	/**
	 * Runs the store between preAttributeChanged and postAttributeChanged. Subclasses check and
	 * convert the new value before calling this, so a refused value fires nothing.
	 */
	protected void changeValue(Runnable store) {
		ListenerManager lm = getElementListeners();
		AttributeEvent e = new AttributeEvent(this, getAttributable());
		if (lm != null)
			lm.firePreAttributeChanged(e);
		store.run();
		if (lm != null)
			lm.firePostAttributeChanged(e);
	}

	@Override
	public String toString() {
		return getPath() + " = " + getValue();
	}
}
