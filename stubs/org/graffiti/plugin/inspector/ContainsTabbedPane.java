// Stand-in for the host graph editor (not served by any registry): an inspector tab made of subtabs.
package org.graffiti.plugin.inspector;

import javax.swing.JTabbedPane;

public interface ContainsTabbedPane {

	JTabbedPane getTabbedPane();
}
