// Stand-in for the host graph editor (not served by any registry): where a label sits, as an attribute.
package de.ipk_gatersleben.ag_nw.graffiti.plugins.editcomponents.label_alignment;

import org.AlignmentSetting;
import org.graffiti.attributes.ObjectAttribute;

/**
 * The "anchor" of a label: an AlignmentSetting, CENTERED by default.
 */
public class LabelAlignmentAttribute extends ObjectAttribute {

	public LabelAlignmentAttribute(String id) {
		super(id);
	}

	public LabelAlignmentAttribute(String id, AlignmentSetting value) {
		super(id, value);
	}

	public AlignmentSetting getAlignment() {
		return (AlignmentSetting) getValue();
	}

	@Override
	public void setValue(Object value) {
		super.setValue((AlignmentSetting) value);
	}

	@Override
	public void setDefaultValue() {
		setValue(AlignmentSetting.CENTERED);
	}
}
