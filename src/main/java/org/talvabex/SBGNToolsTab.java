package org.talvabex;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.graffiti.editor.GravistoService;
import org.graffiti.editor.MainFrame;
import org.graffiti.graph.Graph;
import org.graffiti.plugin.algorithm.Algorithm;
import org.graffiti.plugin.view.View;
import org.graffiti.session.EditorSession;
import org.graffiti.session.Session;
import org.talvabex.translation.SBGNTranslatePDtoAF;

/**
 * Tools subtab: validate the active map, remove the validation marks, and translate a PD map to
 * an AF map. The buttons are static, so the readers and the palettes can update them for the map
 * they have just filled.
 */
public class SBGNToolsTab {

	/**
	 * Static buttons are shared by every Tools panel. A Swing component has only one parent, so
	 * each getTools call moves them into the newest panel.
	 */
	private static JButton validationButton = new JButton("Validate Map");
	private static JButton removeMarksButton = new JButton("Remove Validation Marks");
	private static JButton translateButton = new JButton("Translate PD to AF");

	static {
		// The initializer runs once, when the class loads. Each click builds a new algorithm
		// instance, so no state carries over between runs.
		validationButton.addActionListener(e -> runOnActiveMap(new ValidateSBGN()));
		removeMarksButton.addActionListener(e -> runOnActiveMap(new RightClickContextMenuAlgorithm()));
		translateButton.addActionListener(e -> SBGNTranslatePDtoAF.showConfigurationDialog());
		validationButton.setToolTipText("Checks every glyph and arc; invalid ones turn red and tell why in their tooltip");
		removeMarksButton.setToolTipText("Gives the glyphs and arcs marked by the validation their look back");
		translateButton.setToolTipText("Opens the settings of the translation into a new Activity Flow map");
		// Until a map is shown, validation and translation stay disabled.
		update(null);
	}

	public JPanel getTools() {
		JPanel panel = new JPanel(new GridLayout(0, 1, 5, 5));
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		panel.add(validationButton);
		panel.add(removeMarksButton);
		panel.add(translateButton);
		JPanel top = new JPanel(new BorderLayout());
		top.add(panel, BorderLayout.NORTH);
		return top;
	}

	public static JButton getValidationButton() {
		return validationButton;
	}

	public static void viewChanged(View v) {
		update(v == null ? null : v.getGraph());
	}

	public static void sessionChanged(Session s) {
		update(s == null ? null : s.getGraph());
	}

	/**
	 * Texts and enabled states follow the map type (sbgn role) of the graph: only SBGN maps can be
	 * validated, only PD maps translated.
	 */
	static void update(Graph graph) {
		String mapname = graph == null ? "" : SBGNHelper.getSBGNRole(graph);
		// A graph without an sbgn role reads as "", which is no map name, so validation stays off.
		boolean sbgnmap = Arrays.asList(SBGNPDTab.getMapName(), SBGNERTab.getMapName(), SBGNAFTab.getMapName()).contains(mapname);
		// Example: a PD map shows "Validate PD Map".
		validationButton.setText(sbgnmap ? "Validate " + mapname + " Map" : "Validate Map");
		validationButton.setEnabled(sbgnmap);
		// Removing marks is allowed on any open graph, SBGN map or not.
		removeMarksButton.setEnabled(graph != null);
		translateButton.setEnabled(mapname.equals(SBGNPDTab.getMapName()));
	}

	/**
	 * Runs the algorithm on the graph and selection of the active editor session.
	 */
	private static void runOnActiveMap(Algorithm algorithm) {
		EditorSession session = MainFrame.getInstance().getActiveEditorSession();
		// With no active session, the click does nothing.
		if (session == null)
			return;
		// The algorithm gets the active selection as well as the graph.
		GravistoService.getInstance().runAlgorithm(algorithm, session.getGraph(), session.getSelectionModel().getActiveSelection(), null);
	}
}
