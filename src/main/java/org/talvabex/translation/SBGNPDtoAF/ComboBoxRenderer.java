package org.talvabex.translation.SBGNPDtoAF;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renders the items of the translation dialog's combo boxes. Item i (an Integer) shows images[i]
 * and names[i]; a null image shows the name alone, e.g. "no translation" at index 0.
 */
public class ComboBoxRenderer extends JLabel implements ListCellRenderer<Object> {

	private static final long serialVersionUID = 1L;

	private ImageIcon[] images;
	private String[] names;

	public ComboBoxRenderer(ImageIcon[] images, String[] names) {
		this.images = images;
		this.names = names;
		// opaque, so the selection background is painted
		setOpaque(true);
		setHorizontalAlignment(LEFT);
		setVerticalAlignment(CENTER);
	}

	/**
	 * This one label draws every cell, so icon, text, colours and font are all set again on each
	 * call. Otherwise the previous cell's values would carry over.
	 */
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		if (isSelected) {
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
		} else {
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}
		// A combo box without a selection asks for null.
		int item = (value instanceof Integer) ? ((Integer) value).intValue() : -1;
		// An index outside an array shows no icon or an empty text instead of throwing, so images
		// and names may differ in length.
		setIcon(((item >= 0) && (item < images.length)) ? images[item] : null);
		setText(((item >= 0) && (item < names.length)) ? names[item] : "");
		setFont(list.getFont());
		return this;
	}
}
