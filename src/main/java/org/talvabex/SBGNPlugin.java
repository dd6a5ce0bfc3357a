/*
 * The constructor builds every field, and each getter hands back that same array or map object on
 * every call. The editor therefore reads the set built at load time, and any change a caller makes
 * to a returned array or map shows in later calls. Both maps are keyed by attribute class, and
 * each holds one entry for the PD/AF selection attribute.
 */
package org.talvabex;

import java.util.HashMap;
import java.util.Map;

import org.graffiti.attributes.Attribute;
import org.graffiti.plugin.EditorPlugin;
import org.graffiti.plugin.algorithm.Algorithm;
import org.graffiti.plugin.attributecomponent.AbstractAttributeComponent;
import org.graffiti.plugin.editcomponent.AbstractValueEditComponent;
import org.graffiti.plugin.inspector.InspectorTab;
import org.graffiti.plugin.io.InputSerializer;
import org.talvabex.sbgnml.SBGNMLReader;
import org.talvabex.translation.SBGNTranslatePDtoAF;
import org.talvabex.translation.SBGNPDtoAF.SpecialSelectionAttribute;
import org.talvabex.translation.SBGNPDtoAF.SpecialSelectionAttributeComponent;
import org.talvabex.translation.SBGNPDtoAF.SpecialSelectionAttributeEditor;

/**
 * The add-on: hands the SBGN inspector tab, the validation, translation and mark-removal
 * algorithms, the drawing and editing of the PD/AF selection highlight, and the SBGN-ML reader to
 * the editor. Everything is created once, when the editor loads the add-on.
 */
public class SBGNPlugin implements EditorPlugin {

	private InspectorTab[] tabs;
	private Algorithm[] algorithms;
	/**
	 * Maps an attribute type to the component class that draws it on a graph element.
	 */
	private Map<Class<? extends Attribute>, Class<? extends AbstractAttributeComponent>> attributeComponents = new HashMap<Class<? extends Attribute>, Class<? extends AbstractAttributeComponent>>();
	/**
	 * Maps an attribute type to the editor class used to change its value.
	 */
	private Map<Class<? extends Attribute>, Class<? extends AbstractValueEditComponent>> valueEditComponents = new HashMap<Class<? extends Attribute>, Class<? extends AbstractValueEditComponent>>();
	private InputSerializer[] inputSerializers;

	public SBGNPlugin() {
		tabs = new InspectorTab[] { new SBGNTab() };
		// The mark-removal algorithm is the same class the Tools tab runs for its Remove
		// Validation Marks button.
		algorithms = new Algorithm[] { new ValidateSBGN(), new SBGNTranslatePDtoAF(), new RightClickContextMenuAlgorithm() };
		// Both maps get the same key, so the selection attribute has both a drawing and an editor.
		attributeComponents.put(SpecialSelectionAttribute.class, SpecialSelectionAttributeComponent.class);
		valueEditComponents.put(SpecialSelectionAttribute.class, SpecialSelectionAttributeEditor.class);
		inputSerializers = new InputSerializer[] { new SBGNMLReader() };
	}

	public InspectorTab[] getInspectorTabs() {
		return tabs;
	}

	public Algorithm[] getAlgorithms() {
		return algorithms;
	}

	public Map<Class<? extends Attribute>, Class<? extends AbstractAttributeComponent>> getAttributeComponents() {
		return attributeComponents;
	}

	public Map<Class<? extends Attribute>, Class<? extends AbstractValueEditComponent>> getValueEditComponents() {
		return valueEditComponents;
	}

	/**
	 * Only the SBGN-ML reader is registered, so the add-on loads SBGN-ML but adds no writer.
	 */
	public InputSerializer[] getInputSerializers() {
		return inputSerializers;
	}
}
