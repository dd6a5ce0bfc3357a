/*
 * Checks that a brick from the Bricks subtab lands to the right of existing content and acts as
 * one group: selecting any member selects exactly that brick's elements.
 */
package org.talvabex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.AttributeHelper;
import org.graffiti.graph.Graph;
import org.graffiti.graph.GraphElement;
import org.graffiti.graph.Node;
import org.junit.jupiter.api.Test;

/**
 * A brick is inserted beside the content as one group, and selecting one member selects it.
 */
public class BricksTest extends EditorTestSupport {

	/**
	 * Returns what the click added, as the graph's elements after it minus a snapshot taken
	 * before; click waits on the Swing thread, so the new elements are present when read.
	 */
	private static List<GraphElement> insert(Graph g, String brick) throws Exception {
		List<GraphElement> before = new ArrayList<GraphElement>(g.getGraphElements());
		click(button("Bricks", brick));
		List<GraphElement> added = new ArrayList<GraphElement>(g.getGraphElements());
		added.removeAll(before);
		return added;
	}

	private static HashSet<GraphElement> selected() throws Exception {
		return onEdt(() -> new HashSet<GraphElement>(mainFrame.getActiveEditorSession().getSelectionModel().getActiveSelection().getElements()));
	}

	@Test
	void brickIsGroupedBesideContentAndSelectedWhole() throws Exception {
		Graph g = newMap();
		Node old = onEdt(() -> node(g, "MACROMOLECULE", "X", 100, 100, 80, 40));
		List<GraphElement> phosphorylation = insert(g, "Phosphorylation");
		assertEquals(7, phosphorylation.size());
		// X is centred at x 100 with width 80, so its right edge is at 140, and every brick node
		// must start beyond it.
		for (GraphElement ge : phosphorylation)
			if (ge instanceof Node)
				assertTrue(AttributeHelper.getPositionX((Node) ge) - AttributeHelper.getWidth((Node) ge) / 2 > 140);
		List<GraphElement> degradation = insert(g, "Degradation");

		select(phosphorylation.get(0));
		assertEquals(new HashSet<GraphElement>(phosphorylation), selected());
		select(degradation.get(degradation.size() - 1));
		assertEquals(new HashSet<GraphElement>(degradation), selected());
		// A node outside any brick is selected alone, and with one degradation member the
		// selection stays at two rather than growing to the whole brick.
		select(old);
		assertEquals(1, selected().size());
		select(old, degradation.get(0));
		assertEquals(2, selected().size());
	}
}
