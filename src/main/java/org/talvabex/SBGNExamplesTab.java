package org.talvabex;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.InputStream;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.graffiti.editor.MainFrame;
import org.graffiti.graph.AdjListGraph;
import org.graffiti.graph.Graph;
import org.talvabex.sbgnml.SBGNMLReader;

/**
 * Examples subtab: one button per example map bundled under /org/talvabex/examples; a click opens
 * the map in a new window.
 */
public class SBGNExamplesTab {

	/**
	 * File names (without ".sbgn") and button texts of the bundled examples.
	 */
	private static final String[][] examples = { { "er-example", "Entity Relationship example" } };

	public JPanel getExamples() {
		JPanel panel = new JPanel(new GridLayout(0, 1, 5, 5));
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		for (final String[] example : examples) {
			// an example missing from the build is not listed
			if (SBGNExamplesTab.class.getResource(getPath(example[0])) == null)
				continue;
			JButton button = new JButton(example[1]);
			button.setToolTipText("Opens " + example[0] + ".sbgn");
			// The example row is final, so each button keeps its own file name.
			button.addActionListener(e -> open(example[0]));
			panel.add(button);
		}
		JPanel top = new JPanel(new BorderLayout());
		top.add(panel, BorderLayout.NORTH);
		return top;
	}

	private static String getPath(String name) {
		return "/org/talvabex/examples/" + name + ".sbgn";
	}

	/**
	 * Reads the example through the SBGN-ML reader into a new graph and shows it.
	 */
	private static void open(String name) {
		Graph g = new AdjListGraph();
		// The try block closes the stream whether or not reading succeeds.
		try (InputStream stream = SBGNExamplesTab.class.getResourceAsStream(getPath(name))) {
			new SBGNMLReader().read(stream, g);
		} catch (Exception e) {
			MainFrame.showMessageDialog("The example " + name + " could not be read: " + e.getMessage(), "Error");
			return;
		}
		// The graph is named after its bundled file.
		g.setName(name + ".sbgn");
		MainFrame.getInstance().showGraph(g, null);
	}
}
