// Stand-in for the host graph editor (not served by any registry): a label of a node or edge.
package org.graffiti.graphics;

import org.AlignmentSetting;
import org.LabelFrameSetting;
import org.graffiti.attributes.HashMapAttribute;
import org.graffiti.attributes.IntegerAttribute;
import org.graffiti.attributes.ObjectAttribute;
import org.graffiti.attributes.StringAttribute;

import de.ipk_gatersleben.ag_nw.graffiti.plugins.editcomponents.label_alignment.LabelAlignmentAttribute;

/**
 * Common part of node and edge labels. A new one holds: text "", anchor CENTERED, fontName
 * "Arial", fontSize 12 and frame NO_FRAME.
 */
public abstract class LabelAttribute extends HashMapAttribute {

	protected LabelAttribute(String id) {
		super(id);
		add(new StringAttribute("text", ""));
		add(new LabelAlignmentAttribute("anchor", AlignmentSetting.CENTERED));
		add(new StringAttribute("fontName", "Arial"));
		add(new IntegerAttribute("fontSize", 12));
		add(new ObjectAttribute("frame", LabelFrameSetting.NO_FRAME));
	}

	public String getLabel() {
		return ((StringAttribute) getAttribute("text")).getString();
	}

	public void setLabel(String text) {
		((StringAttribute) getAttribute("text")).setString(text);
	}

	public AlignmentSetting getAlignment() {
		return ((LabelAlignmentAttribute) getAttribute("anchor")).getAlignment();
	}

	public LabelFrameSetting getLabelFrameSetting() {
		return (LabelFrameSetting) getAttribute("frame").getValue();
	}

	public void setFontName(String fontName) {
		((StringAttribute) getAttribute("fontName")).setString(fontName);
	}

	public void setFontSize(int fontSize) {
		((IntegerAttribute) getAttribute("fontSize")).setInteger(fontSize);
	}
}
