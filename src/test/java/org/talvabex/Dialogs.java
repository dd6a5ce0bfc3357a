package org.talvabex;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Waits for a modal dialog, reads its text and presses one of its buttons by label, so tests of
 * dialogs end by themselves.
 */
final class Dialogs {

	private Dialogs() {
	}

	/**
	 * Returns the text of the next modal dialog (a JOptionPane's message, else its labels, one a
	 * line) after pressing its button with this label.
	 */
	static String answer(String button) throws Exception {
		// The dialog has 15 seconds to appear and close before the test fails.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows()) {
				if (w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing()) {
					AbstractButton b = find(w, AbstractButton.class, button);
					// A modal dialog without this button is passed over; another one may be the
					// dialog asked for.
					if (b == null)
						continue;
					// Read while the dialog is still showing, before the click closes it.
					String text = text(w);
					// invokeLater, not invokeAndWait: a click that opens another modal dialog
					// would not return until that dialog closed, and this thread would block.
					SwingUtilities.invokeLater(b::doClick);
					// Waiting for the dialog to close keeps the next call from finding it again.
					while (w.isShowing() && System.currentTimeMillis() < end)
						Thread.sleep(20);
					return text;
				}
			}
			Thread.sleep(20);
		}
		fail("no modal dialog with a button \"" + button + "\" appeared");
		// Never reached, since fail throws. The return is only there for the compiler.
		return null;
	}

	private static String text(Container c) {
		JOptionPane pane = find(c, JOptionPane.class, null);
		if (pane != null)
			return String.valueOf(pane.getMessage());
		ArrayList<String> lines = new ArrayList<String>();
		for (JLabel label : all(c, JLabel.class))
			lines.add(label.getText());
		return String.join("\n", lines);
	}

	/**
	 * The first component of this type in the tree (with this text, when one is given).
	 */
	static <T extends Component> T find(Container root, Class<T> type, String text) {
		for (T c : all(root, type))
			if (text == null || (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())))
				return c;
		return null;
	}

	static <T extends Component> ArrayList<T> all(Container root, Class<T> type) {
		ArrayList<T> found = new ArrayList<T>();
		// Depth first and in component order, so find returns the first match in that order.
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(all((Container) c, type));
		}
		return found;
	}
}
