// Stand-in for the host graph editor (not served by any registry): the component drawing one graph element.
package org.graffiti.plugin.view;

import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.graffiti.graph.GraphElement;

/**
 * A component that draws one graph element inside a view component. Mouse input belongs to the
 * view: the component never contains a point, and events sent to it directly are passed on to
 * the view component.
 */
public abstract class GraphElementComponent extends JComponent {
	private static final long serialVersionUID = 1L;

	public GraphElementComponent() {
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
	}

	/**
	 * Returns the element this component draws.
	 */
	public abstract GraphElement getGraphElement();

	/**
	 * A component that is not shown on screen has nothing to lay out, so it counts as valid
	 * (callers validate until valid).
	 */
	@Override
	public boolean isValid() {
		return !isDisplayable() || super.isValid();
	}

	@Override
	public boolean contains(int x, int y) {
		return false;
	}

	@Override
	protected void processMouseEvent(MouseEvent e) {
		passToParent(e);
	}

	@Override
	protected void processMouseMotionEvent(MouseEvent e) {
		passToParent(e);
	}

	private void passToParent(MouseEvent e) {
		Container parent = getParent();
		if (parent != null)
			parent.dispatchEvent(SwingUtilities.convertMouseEvent(this, e, parent));
	}
}
