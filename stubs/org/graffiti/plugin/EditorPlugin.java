// Stand-in for the host graph editor (not served by any registry): what an add-on hands to the main frame when it is registered.
package org.graffiti.plugin;

import java.util.Map;

import org.graffiti.attributes.Attribute;
import org.graffiti.plugin.algorithm.Algorithm;
import org.graffiti.plugin.attributecomponent.AbstractAttributeComponent;
import org.graffiti.plugin.editcomponent.AbstractValueEditComponent;
import org.graffiti.plugin.inspector.InspectorTab;
import org.graffiti.plugin.io.InputSerializer;

/**
 * Passed to MainFrame.registerPlugin: inspector tabs, algorithms for the Algorithms menu, the
 * components the view draws and the editors the edit panel shows for attribute classes, and file
 * readers.
 */
public interface EditorPlugin {

	InspectorTab[] getInspectorTabs();

	Algorithm[] getAlgorithms();

	Map<Class<? extends Attribute>, Class<? extends AbstractAttributeComponent>> getAttributeComponents();

	Map<Class<? extends Attribute>, Class<? extends AbstractValueEditComponent>> getValueEditComponents();

	InputSerializer[] getInputSerializers();
}
