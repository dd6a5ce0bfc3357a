package org.talvabex;

import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.graffiti.graph.GraphElement;
import org.graffiti.selection.Selection;
import org.graffiti.selection.SelectionEvent;
import org.graffiti.session.Session;

/**
 * What the PD, ER and AF palettes share: their buttons, which work only while a map is open, and
 * the line naming the one selected element.
 */
abstract class SBGNPalette {

	/**
	 * Kept so sessionChanged can enable or disable every button of this palette.
	 */
	private ArrayList<JButton> buttons = new ArrayList<JButton>();
	/**
	 * A single space keeps the label's height when nothing is shown.
	 */
	protected JLabel selectionLine = new JLabel(" ");
	/**
	 * The element the line was last shown for.
	 */
	protected GraphElement shown = null;

	/**
	 * The name of the glyph or arc kind of a role of this palette's map.
	 */
	protected abstract String getKind(String role);

	/**
	 * Adds a button named after the first line of the tooltip to the palette.
	 */
	protected void addButton(JPanel palette, String tooltip, ActionListener action) {
		JButton button = SBGNPDTab.newButton(tooltip);
		button.addActionListener(action);
		buttons.add(button);
		palette.add(button);
	}

	public void selectionChanged(SelectionEvent e) {
		update(e.getSelection(), true);
	}

	/**
	 * Buttons work only while a map is open.
	 */
	public void sessionChanged(Session s) {
		for (JButton button : buttons)
			button.setEnabled(s != null);
		// The old element belongs to the previous session, so it is dropped before the line is
		// redrawn.
		shown = null;
		showElement();
	}

	/**
	 * A selection change shows the one selected element. After an attribute change
	 * (fromSelection false) the element shown so far is read again, as long as it is still
	 * selected.
	 */
	protected void update(Selection selection, boolean fromSelection) {
		// A selection event always picks again. An attribute change picks again only when nothing
		// is shown or the shown element has left the selection.
		if (fromSelection || shown == null || !selection.contains(shown))
			shown = SBGNPDTab.getSingleElement(selection);
		showElement();
	}

	protected void showElement() {
		if (shown == null)
			selectionLine.setText(" ");
		else
			selectionLine.setText(SBGNPDTab.describe(getKind(SBGNHelper.getSBGNRole(shown)), shown));
	}
}
