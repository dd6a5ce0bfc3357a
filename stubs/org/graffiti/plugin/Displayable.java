// Stand-in for the host graph editor (not served by any registry): something with a shown value.
package org.graffiti.plugin;

/**
 * A named value that the editor can show and edit.
 */
public interface Displayable {

	Object getValue();

	void setValue(Object value);

	String getName();
}
