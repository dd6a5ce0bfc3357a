/*
 * Edits a special selection through a transparent combo box that lists every SpecialSelectionType
 * value.
 */
package org.talvabex.translation.SBGNPDtoAF;

import javax.swing.JComboBox;
import javax.swing.JComponent;

import org.graffiti.attributes.Attribute;
import org.graffiti.plugin.Displayable;
import org.graffiti.plugin.editcomponent.AbstractValueEditComponent;

/**
 * Editor for SpecialSelectionAttribute
 *
 */
public class SpecialSelectionAttributeEditor
    extends AbstractValueEditComponent {
//  *****************************************************************************
//  Public-Methods
//  *****************************************************************************
  
	private JComboBox box = new JComboBox(SpecialSelectionType.values());
	
	public SpecialSelectionAttributeEditor( Displayable disp ) {
		super(disp);
		box.setOpaque(false);
	}
	
	@Override
	public JComponent getComponent() {
		return box;
	}
	

	@Override
	public void setEditFieldValue() {
		Attribute attr = (Attribute) getDisplayable();
		if( attr != null ){
			// Maps the displayed attribute's string value to its type and selects that entry. The
			// step is skipped when no attribute is displayed.
			box.setSelectedItem(SpecialSelectionType.getType((String) attr.getValue()) );
		}
	}

	@Override
	public void setValue() {
	}

}
