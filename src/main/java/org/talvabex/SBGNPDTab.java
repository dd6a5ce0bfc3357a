package org.talvabex;

import de.ipk_gatersleben.ag_nw.graffiti.GraphHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.AttributeHelper;
import org.Vector2d;
import org.graffiti.editor.MainFrame;
import org.graffiti.graph.Edge;
import org.graffiti.graph.Graph;
import org.graffiti.graph.GraphElement;
import org.graffiti.graph.Node;
import org.graffiti.plugins.editcomponents.defaults.EdgeArrowShapeEditComponent;
import org.graffiti.selection.Selection;
import org.graffiti.session.EditorSession;

/**
 * Palette for Process Description maps: one button per glyph and arc, a line naming the selected
 * element and a check box for the clone marker. The static helpers that add a glyph or an arc are
 * shared with the ER and AF tabs and the Bricks panel.
 */
public class SBGNPDTab extends SBGNPalette {

	/**
	 * Entity pool glyphs that may carry a clone marker, the same list ValidateSBGN checks.
	 */
	static final List<String> clonemarkerglyphs = Arrays.asList("UNSPECIFIEDENTITY", "SIMPLECHEMICAL", "MACROMOLECULE", "NUCLEICACIDFEATURE", "MULTIMERSIMPLECHEMICAL", "MULTIMERMACROMOLECULE", "MULTIMERNUCLEICACIDFEATURE", "PERTURBINGAGENT", "COMPLEX", "MULTIMERCOMPLEX");
	/**
	 * Process-like glyphs; for the REVERSIBLE button they decide on which side of the process the
	 * arc lies.
	 */
	private static final List<String> processglyphs = Arrays.asList(SBGNPDGlyph.PROCESS.name(), SBGNPDGlyph.OMITTEDPROCESS.name(), SBGNPDGlyph.UNCERTAINPROCESS.name());
	/**
	 * Space left between the existing content and a newly added glyph.
	 */
	static final double GAP = 60;

	/**
	 * Enabled only for entity pool glyphs that may carry a clone marker; see showElement.
	 */
	private JCheckBox clonemarkerBox = new JCheckBox("Clone marker");

	public static String getMapName() {
		return "PD";
	}

	public JPanel getPDTab() {
		JPanel palette = new JPanel(new GridLayout(0, 2, 2, 2));
		for (final SBGNPDGlyph glyph : SBGNPDGlyph.values()) {
			// The two sides of a reversible process are drawn by the REVERSIBLE button.
			if (glyph == SBGNPDGlyph.REVERSIBLELHS || glyph == SBGNPDGlyph.REVERSIBLERHS)
				continue;
			// Glyphs with a shape class become node buttons; those without one are arcs.
			if (glyph.getShapeClassName() != null)
				addButton(palette, glyph.getToolTipText(), e -> addGlyphBesideContent(glyph));
			else
				addButton(palette, glyph.getToolTipText(), e -> addArcBetweenSelectedNodes(glyph));
		}
		// The box acts on the element shown at the time of the click.
		clonemarkerBox.addActionListener(e -> setClonemarker(clonemarkerBox.isSelected()));
		// Must follow the loop: it enables the buttons just added only while a session is open,
		// and clears the line and the box.
		sessionChanged(MainFrame.getInstance().getActiveSession());
		return newTabPanel(palette, selectionLine, clonemarkerBox);
	}

	public void updatePDTab(Selection selection, boolean fromSelection) {
		update(selection, fromSelection);
	}

	/**
	 * The selection line, and the check box for the entity pool glyphs that may carry a clone
	 * marker.
	 */
	protected void showElement() {
		super.showElement();
		String role = (shown == null) ? "" : SBGNHelper.getSBGNRole(shown);
		// Only nodes can carry the marker, so a selected edge leaves the box disabled.
		boolean clonable = (shown instanceof Node) && clonemarkerglyphs.contains(role);
		clonemarkerBox.setEnabled(clonable);
		// The cast runs only when clonable is true, which means shown is a Node.
		clonemarkerBox.setSelected(clonable && hasClonemarker((Node) shown));
	}

	/**
	 * The kind's name for a PD role; both sides of a reversible process read as REVERSIBLE.
	 */
	protected String getKind(String role) {
		// The side roles are mapped before the lookup, because REVERSIBLE is the only one of the
		// three with a palette button.
		if (role.equals(SBGNPDGlyph.REVERSIBLELHS.name()) || role.equals(SBGNPDGlyph.REVERSIBLERHS.name()))
			role = SBGNPDGlyph.REVERSIBLE.name();
		for (SBGNPDGlyph glyph : SBGNPDGlyph.values())
			if (glyph.name().equals(role))
				return glyph.getToolTipText();
		return role;
	}

	/**
	 * Sets the clone marker (a negative gradient) of the shown node, or removes it.
	 */
	private void setClonemarker(boolean marked) {
		// Nothing is shown, or an edge is shown: the click changes nothing.
		if (!(shown instanceof Node))
			return;
		if (marked)
			AttributeHelper.setAttribute(shown, "graphics", "gradient", -0.3d);
		else
			AttributeHelper.deleteAttribute(shown, "graphics", "gradient");
	}

	private static boolean hasClonemarker(Node node) {
		// A node without a gradient reads as 0, so it counts as unmarked.
		Double gradient = (Double) AttributeHelper.getAttributeValue(node, "graphics", "gradient", Double.valueOf(0d), Double.valueOf(0d), false);
		return gradient < 0;
	}

	private static void addGlyphBesideContent(SBGNPDGlyph glyph) {
		Graph graph = getActiveGraph();
		if (graph == null)
			return;
		Vector2d free = getFreePosition(graph);
		// The free position is a left edge, so the centre moves right by half the glyph width.
		Node node = addGlyph(graph, glyph, free.x + SBGNConstants.glyphSizes.get(glyph.name()).x / 2, free.y);
		GraphHelper.selectElements(Arrays.asList(node));
	}

	private static void addArcBetweenSelectedNodes(SBGNPDGlyph arc) {
		Graph graph = getActiveGraph();
		List<Node> nodes = getSelectedNodes();
		// Null means the user has already been told to select two nodes.
		if (graph == null || nodes == null)
			return;
		addArc(graph, arc, nodes.get(0), nodes.get(1));
	}

	/**
	 * Adds a PD glyph centred at (x, y) with its shape, default size and sbgn role, and marks the
	 * graph as a PD map. Logic operators and the omitted and uncertain process get the sign they
	 * show inside.
	 */
	static Node addGlyph(Graph graph, SBGNPDGlyph glyph, double x, double y) {
		Node node = graph.addNode(AttributeHelper.getDefaultGraphicsAttributeForNode(x, y));
		Vector2d size = new Vector2d(SBGNConstants.glyphSizes.get(glyph.name()));
		// Shape and size are set before the role and map name, so the Tools tab update sees a
		// complete glyph.
		AttributeHelper.setShape(node, glyph.getShapeClassName());
		AttributeHelper.setSize(node, size.x, size.y);
		switch (glyph) {
			case ANDOPERATOR:
				AttributeHelper.setLabel(node, "<html><b>AND");
				break;
			case OROPERATOR:
				AttributeHelper.setLabel(node, "<html><b>OR");
				break;
			case NOTOPERATOR:
				AttributeHelper.setLabel(node, "<html><b>NOT");
				break;
			case OMITTEDPROCESS:
				AttributeHelper.setLabel(node, "\\\\");
				break;
			case UNCERTAINPROCESS:
				AttributeHelper.setLabel(node, "?");
				break;
			default:
				break;
		}
		AttributeHelper.setAttribute(node, "sbgn", "role", glyph.name());
		// Every added glyph sets the map type, which also updates the Tools tab buttons.
		setMapName(graph, getMapName());
		return node;
	}

	/**
	 * Joins source to target with a PD arc: its sbgn role and the arrowhead of its kind. For
	 * REVERSIBLE the process-like end decides the side: an arc into a process is REVERSIBLELHS
	 * (arrow at the entity, so at the source), an arc out of one is REVERSIBLERHS.
	 */
	static Edge addArc(Graph graph, SBGNPDGlyph arc, Node source, Node target) {
		Edge edge = graph.addEdge(source, target, true, AttributeHelper.getDefaultGraphicsAttributeForEdge(Color.BLACK, Color.BLACK, true));
		if (arc == SBGNPDGlyph.REVERSIBLE)
			arc = processglyphs.contains(SBGNHelper.getSBGNRole(target)) ? SBGNPDGlyph.REVERSIBLELHS : SBGNPDGlyph.REVERSIBLERHS;
		AttributeHelper.setAttribute(edge, "sbgn", "role", arc.name());
		switch (arc) {
			case PRODUCTION:
			case REVERSIBLERHS:
				AttributeHelper.setArrowhead(edge, EdgeArrowShapeEditComponent.standardArrow);
				break;
			case REVERSIBLELHS:
				// The arrow sits at the tail, which is the entity end of an arc into a process.
				AttributeHelper.setArrowhead(edge, false);
				AttributeHelper.setArrowtail(edge, true);
				break;
			case MODULATION:
				AttributeHelper.setArrowhead(edge, EdgeArrowShapeEditComponent.thinDiamondArrow);
				break;
			case STIMULATION:
				AttributeHelper.setArrowhead(edge, EdgeArrowShapeEditComponent.thinStandardArrow);
				break;
			case CATALYSIS:
				AttributeHelper.setArrowhead(edge, EdgeArrowShapeEditComponent.thinCircleArrow);
				break;
			case INHIBITION:
				AttributeHelper.setArrowhead(edge, EdgeArrowShapeEditComponent.inhibitorArrow);
				break;
			case NECESSARYSTIMULATION:
				AttributeHelper.setArrowhead(edge, EdgeArrowShapeEditComponent.triggerArrow);
				break;
			// consumption, logic and equivalence arcs have no arrowhead
			default:
				AttributeHelper.setArrowhead(edge, false);
				break;
		}
		return edge;
	}

	/**
	 * Sets the map type of the graph and lets the Tools tab follow it.
	 */
	static void setMapName(Graph graph, String mapname) {
		AttributeHelper.setAttribute(graph, "sbgn", "role", mapname);
		// The Tools tab enables validation and translation from this role.
		SBGNToolsTab.update(graph);
	}

	/**
	 * The graph of the active editor session, or null when no map is open.
	 */
	static Graph getActiveGraph() {
		EditorSession session = MainFrame.getInstance().getActiveEditorSession();
		return session == null ? null : session.getGraph();
	}

	/**
	 * The left edge and centre line for new content: right of the rightmost node, level with its
	 * centre. An empty graph starts near the top left.
	 */
	static Vector2d getFreePosition(Graph graph) {
		// Used only when the graph has no nodes.
		Vector2d free = new Vector2d(GAP, 150);
		// Negative infinity lets the first node count even at negative coordinates.
		double right = Double.NEGATIVE_INFINITY;
		for (Node node : graph.getNodes()) {
			Vector2d pos = AttributeHelper.getPositionVec2d(node);
			Vector2d size = AttributeHelper.getSize(node);
			// Strict comparison: of nodes with equal right edges, the first one found sets the
			// centre line.
			if (pos.x + size.x / 2 > right) {
				right = pos.x + size.x / 2;
				free = new Vector2d(right + GAP, pos.y);
			}
		}
		return free;
	}

	/**
	 * The two selected nodes in the order they were selected; otherwise null after telling the
	 * user.
	 */
	static List<Node> getSelectedNodes() {
		EditorSession session = MainFrame.getInstance().getActiveEditorSession();
		if (session != null) {
			List<Node> nodes = new ArrayList<Node>(session.getSelectionModel().getActiveSelection().getNodes());
			// No selection, one node or three nodes all end in the message below.
			if (nodes.size() == 2)
				return nodes;
		}
		MainFrame.showMessageDialog("Please select exactly two nodes: first the source, then the target of the arc.", "Two nodes must be selected");
		return null;
	}

	/**
	 * The only element of the selection, or null when none or several are selected.
	 */
	static GraphElement getSingleElement(Selection selection) {
		// Also null for a null selection, so callers need no check.
		if (selection == null || selection.getElements().size() != 1)
			return null;
		return selection.getElements().get(0);
	}

	/**
	 * "Kind: label", or the kind alone for an unlabelled element. HTML in a label is shown as text
	 * without its tags.
	 */
	static String describe(String kind, GraphElement element) {
		String label = AttributeHelper.getLabel(element, "");
		// The null check guards the replaceAll calls below.
		if (label == null)
			label = "";
		// <br> turns into a space before the other tags are stripped, so lines do not run
		// together. Example: "<html>A<br>B" gives "A B".
		label = label.replaceAll("<br>", " ").replaceAll("<[^>]*>", "").replaceAll("&nbsp;", " ").trim();
		return "Selected: " + plain(kind) + (label.length() > 0 ? ": " + label : "");
	}

	/**
	 * First line of a tooltip text without HTML tags, for button texts.
	 */
	static String plain(String text) {
		// Example: "<html>Macromolecule<br>more text" gives "Macromolecule". A text without <br>
		// is kept whole.
		return text.replaceFirst("^<html>", "").split("<br>")[0];
	}

	static JButton newButton(String tooltip) {
		JButton button = new JButton(plain(tooltip));
		button.setToolTipText(tooltip);
		button.setMargin(new Insets(2, 2, 2, 2));
		return button;
	}

	/**
	 * The palette on top, the selection line (and for PD the check box) below it.
	 */
	static JPanel newTabPanel(JPanel palette, JLabel selectionLine, JCheckBox box) {
		JPanel info = new JPanel(new GridLayout(0, 1));
		info.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		info.add(selectionLine);
		// ER and AF pass no check box.
		if (box != null)
			info.add(box);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(palette, BorderLayout.NORTH);
		panel.add(info, BorderLayout.CENTER);
		return panel;
	}
}
