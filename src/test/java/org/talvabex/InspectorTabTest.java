/*
 * Opens an ER map and then a PD map, and follows the PD subtab's selection line and the Tools
 * validation button as the selection, a node's label and the active map change, ending with every
 * map closed.
 */
package org.talvabex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.AttributeHelper;
import org.graffiti.graph.AdjListGraph;
import org.graffiti.graph.Graph;
import org.graffiti.graph.Node;
import org.graffiti.plugins.inspectors.defaults.DefaultEditPanel;
import org.junit.jupiter.api.Test;

/**
 * The inspector tab keeps its subtabs in step with maps, selection and edits.
 */
public class InspectorTabTest extends EditorTestSupport {

	/**
	 * Builds a map whose graph-level sbgn role is the given one, holding one macromolecule "Raf",
	 * and shows it in a new frame, so the map just shown is the active one.
	 */
	private static Node show(String role) throws Exception {
		return onEdt(() -> {
			Graph g = new AdjListGraph();
			AttributeHelper.setAttribute(g, "sbgn", "role", role);
			Node n = node(g, "MACROMOLECULE", "Raf", 100, 100, 80, 40);
			mainFrame.showGraph(g, null);
			return n;
		});
	}

	private static String pdLine() throws Exception {
		return onEdt(() -> {
			JTabbedPane p = Dialogs.find(mainFrame.getContentPane(), SBGNTab.class, null).getTabbedPane();
			return Dialogs.find((Container) p.getComponentAt(p.indexOfTab("PD")), JLabel.class, null).getText();
		});
	}

	private static String validation() throws Exception {
		return onEdt(() -> SBGNToolsTab.getValidationButton().getText());
	}

	@Test
	void subtabsFollowMapSelectionAndEdits() throws Exception {
		Graph er = show("ER").getGraph();
		Node n = show("PD");
		assertEquals("Validate PD Map", validation());
		select(n);
		assertEquals("Selected: Macromolecule: Raf", pdLine());

		// A label set straight through the attribute API is not shown at once; the line is
		// expected to catch up within the 400 ms wait.
		onEdt(() -> AttributeHelper.setLabel(n, "Erk"));
		assertEquals("Selected: Macromolecule: Raf", pdLine());
		Thread.sleep(400);
		assertEquals("Selected: Macromolecule: Erk", pdLine());

		// An edit committed in the inspector's text field by an action event is expected to update
		// the line with no wait.
		onEdt(() -> {
			JTextField field = Dialogs.find(Dialogs.find(mainFrame.getContentPane(), DefaultEditPanel.class, null), JTextField.class, null);
			field.setText("Mek");
			field.postActionEvent();
		});
		assertEquals("Selected: Macromolecule: Mek", pdLine());

		onEdt(() -> mainFrame.setActiveSession(mainFrame.getEditorSessionForGraph(er)));
		assertEquals("Validate ER Map", validation());
		// With the ER map active, the PD line holds a single space.
		assertEquals(" ", pdLine());

		closeMaps();
		assertFalse(button("PD", "Macromolecule").isEnabled());
		assertFalse(SBGNToolsTab.getValidationButton().isEnabled());
	}
}
