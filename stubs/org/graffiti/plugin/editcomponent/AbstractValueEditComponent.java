// Stand-in for the host graph editor (not served by any registry): base of the editors the edit panel shows for attribute values.
package org.graffiti.plugin.editcomponent;

import javax.swing.JComponent;

import org.graffiti.plugin.Displayable;

/**
 * Edits the value of one displayable (an attribute). The edit panel creates it by its
 * (Displayable) constructor, calls setEditFieldValue() and shows getComponent(); Apply calls
 * setValue().
 */
public abstract class AbstractValueEditComponent {

	private final Displayable displayable;

	public AbstractValueEditComponent(Displayable displayable) {
		this.displayable = displayable;
	}

	public Displayable getDisplayable() {
		return displayable;
	}

	public abstract JComponent getComponent();

	/**
	 * Shows the displayable's value in the component.
	 */
	public abstract void setEditFieldValue();

	/**
	 * Writes the component's value to the displayable.
	 */
	public abstract void setValue();
}
