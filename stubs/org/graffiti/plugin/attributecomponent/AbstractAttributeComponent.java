// Stand-in for the host graph editor (not served by any registry): base of the components a plugin shows for an attribute.
package org.graffiti.plugin.attributecomponent;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;

import org.graffiti.attributes.Attribute;
import org.graffiti.plugin.view.GraphElementShape;
import org.graffiti.plugin.view.ShapeNotFoundException;

/**
 * A component the view shows in front of the graph for one attribute whose class a plugin
 * registered it for. The view sets the attribute and the shape of its element, calls
 * attributeChanged on every change of the attribute and recreate, setShift and
 * adjustComponentSize when the element moves. It paints itself and ignores mouse input, which
 * belongs to the view.
 */
public abstract class AbstractAttributeComponent extends JComponent {
	private static final long serialVersionUID = 1L;

	/** The attribute shown. */
	protected Attribute attr;

	/** The shape of the element the attribute belongs to, in graph coordinates. */
	protected GraphElementShape geShape;

	/** The offset of the graph's origin in the view component. */
	protected Point shift = new Point(0, 0);

	public void setAttribute(Attribute attr) {
		this.attr = attr;
	}

	public Attribute getAttribute() {
		return attr;
	}

	public void setGraphElementShape(GraphElementShape geShape) {
		this.geShape = geShape;
	}

	/**
	 * Called when the attribute (or an attribute inside it) changed.
	 */
	public abstract void attributeChanged(Attribute attr) throws ShapeNotFoundException;

	/**
	 * Rebuilds the component from the attribute.
	 */
	public abstract void recreate() throws ShapeNotFoundException;

	/**
	 * Sets the offset of the graph's origin in the view component and places the component
	 * again.
	 */
	public void setShift(Point shift) {
		this.shift = new Point(shift);
		adjustComponentSize();
	}

	/**
	 * Fits the component to the bounds of its element's shape, moved by the shift.
	 */
	public void adjustComponentSize() {
		if (geShape != null) {
			Rectangle r = geShape.getRealBounds2D().getBounds();
			setBounds(r.x + shift.x, r.y + shift.y, r.width, r.height);
		}
	}

	/**
	 * Mouse input goes to the view below.
	 */
	@Override
	public boolean contains(int x, int y) {
		return false;
	}
}
