// Stand-in for the host graph editor (not served by any registry): the view that draws a graph and lets the user select and move.
package org.graffiti.plugins.views.defaults;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.ToolTipManager;

import org.AttributeHelper;
import org.BackgroundTaskStatusProviderSupportingExternalCall;
import org.ErrorMsg;
import org.Vector2d;
import org.graffiti.attributes.Attributable;
import org.graffiti.attributes.Attribute;
import org.graffiti.attributes.CollectionAttribute;
import org.graffiti.editor.MainFrame;
import org.graffiti.event.AttributeEvent;
import org.graffiti.event.AttributeListener;
import org.graffiti.event.GraphEvent;
import org.graffiti.event.GraphListener;
import org.graffiti.event.ListenerManager;
import org.graffiti.event.TransactionEvent;
import org.graffiti.graph.Edge;
import org.graffiti.graph.Graph;
import org.graffiti.graph.GraphElement;
import org.graffiti.graph.Node;
import org.graffiti.graphics.EdgeGraphicAttribute;
import org.graffiti.plugin.attributecomponent.AbstractAttributeComponent;
import org.graffiti.plugin.view.GraphElementComponent;
import org.graffiti.plugin.view.GraphElementShape;
import org.graffiti.plugin.view.ShapeNotFoundException;
import org.graffiti.plugin.view.View;
import org.graffiti.selection.Selection;
import org.graffiti.selection.SelectionEvent;
import org.graffiti.selection.SelectionListener;
import org.graffiti.selection.SelectionModel;
import org.graffiti.session.EditorSession;

/**
 * Draws the graph of a session, in graph coordinates. The view component holds one
 * NodeComponent per node, later nodes in front; edges are painted by the view component over
 * the nodes. For every attribute whose class a plugin registered an attribute component for,
 * that component is shown in front. The view follows the graph's attribute and graph events and
 * the session's selection. Click selects, shift-click adds, a click on empty space clears,
 * dragging moves the selected nodes, and a right-click shows the main frame's context menu.
 */
public class GraffitiView implements View, AttributeListener, GraphListener, SelectionListener {

	private final EditorSession session;
	private final Graph graph;
	private final Map<Class<? extends Attribute>, Class<? extends AbstractAttributeComponent>> componentClasses;
	private final ViewComponent viewComponent = new ViewComponent();
	private final LabelPainter labelPainter = new LabelPainter();

	/*
	 * Changes come in under this view's lock. Painting and layout run under the AWT tree lock
	 * and must not take the view's lock (a change adding components takes the tree lock while
	 * holding it), so they copy these maps under the maps' own locks.
	 */
	private final Map<Node, NodeComponent> nodeComponents = Collections.synchronizedMap(new LinkedHashMap<Node, NodeComponent>());
	/** The path of each edge; null while it cannot be built. */
	private final Map<Edge, LineEdgeShape> edgeShapes = Collections.synchronizedMap(new LinkedHashMap<Edge, LineEdgeShape>());
	/** The attribute components shown, by attribute, with the element they belong to. */
	private final Map<Attribute, Shown> shown = new IdentityHashMap<Attribute, Shown>();

	private static final class Shown {
		final GraphElement owner;
		final AbstractAttributeComponent component;

		Shown(GraphElement owner, AbstractAttributeComponent component) {
			this.owner = owner;
			this.component = component;
		}
	}

	public GraffitiView(EditorSession session, Map<Class<? extends Attribute>, Class<? extends AbstractAttributeComponent>> components) {
		this.session = session;
		this.graph = session.getGraph();
		this.componentClasses = (components != null) ? components
				: Collections.<Class<? extends Attribute>, Class<? extends AbstractAttributeComponent>>emptyMap();
		ListenerManager lm = graph.getListenerManager();
		if (lm != null) {
			lm.addAttributeListener(this);
			lm.addGraphListener(this);
		}
		session.getSelectionModel().addSelectionListener(this);
		completeRedraw();
	}

	@Override
	public Graph getGraph() {
		return graph;
	}

	@Override
	public JComponent getViewComponent() {
		return viewComponent;
	}

	/**
	 * Returns the NodeComponent of a node; edges are painted by the view component and have
	 * none (null).
	 */
	@Override
	public GraphElementComponent getComponentForElement(GraphElement ge) {
		return nodeComponents.get(ge);
	}

	/**
	 * Returns the attribute components shown, front first.
	 */
	public List<AbstractAttributeComponent> getAttributeComponents() {
		List<AbstractAttributeComponent> list = new ArrayList<AbstractAttributeComponent>();
		for (Component c : viewComponent.getComponents())
			if (c instanceof AbstractAttributeComponent)
				list.add((AbstractAttributeComponent) c);
		return list;
	}

	@Override
	public synchronized void completeRedraw() {
		viewComponent.removeAll();
		nodeComponents.clear();
		edgeShapes.clear();
		shown.clear();
		for (Node n : graph.getNodes())
			addNode(n);
		for (Edge e : graph.getEdges())
			addEdge(e);
		viewComponent.revalidate();
		viewComponent.repaint();
	}

	LabelPainter getLabelPainter() {
		return labelPainter;
	}

	boolean isSelected(GraphElement ge) {
		Selection s = session.getSelectionModel().getActiveSelection();
		return (s != null) && s.contains(ge);
	}

	// ---------------------------------------------------------------- building

	private void addNode(Node n) {
		if (nodeComponents.containsKey(n))
			return;
		NodeComponent c = new NodeComponent(this, n);
		c.updateBounds();
		viewComponent.add(c, 0);
		nodeComponents.put(n, c);
		syncAttributeComponents(n);
	}

	private void addEdge(Edge e) {
		if (edgeShapes.containsKey(e))
			return;
		edgeShapes.put(e, buildEdgeShape(e));
		syncAttributeComponents(e);
	}

	private void removeElement(GraphElement ge) {
		for (Iterator<Shown> it = shown.values().iterator(); it.hasNext();) {
			Shown s = it.next();
			if (s.owner == ge) {
				viewComponent.remove(s.component);
				it.remove();
			}
		}
		NodeComponent c = nodeComponents.remove(ge);
		if (c != null)
			viewComponent.remove(c);
		edgeShapes.remove(ge);
	}

	/**
	 * Builds the edge's path from its graphics.shape name (straight, quad, smooth, else poly).
	 */
	private static LineEdgeShape buildEdgeShape(Edge e) {
		Attribute graphics = e.getAttribute("graphics");
		if (!(graphics instanceof EdgeGraphicAttribute))
			return null;
		String name = ((EdgeGraphicAttribute) graphics).getShape();
		name = (name == null) ? "" : name.toLowerCase();
		LineEdgeShape shape;
		if (name.contains("straight"))
			shape = new StraightLineEdgeShape();
		else if (name.contains("quad"))
			shape = new QuadCurveEdgeShape();
		else if (name.contains("smooth"))
			shape = new SmoothLineEdgeShape();
		else
			shape = new PolyLineEdgeShape();
		try {
			shape.buildShape((EdgeGraphicAttribute) graphics, NodeComponent.buildNodeShape(e.getSource()), NodeComponent.buildNodeShape(e.getTarget()));
			return shape;
		} catch (ShapeNotFoundException ex) {
			return null;
		}
	}

	private GraphElementShape shapeOf(GraphElement ge) {
		if (ge instanceof Edge)
			return edgeShapes.get(ge);
		try {
			return NodeComponent.buildNodeShape((Node) ge);
		} catch (ShapeNotFoundException ex) {
			return null;
		}
	}

	// ---------------------------------------------------------------- attribute components

	/**
	 * Shows a component for every attribute of the element whose class is registered, and drops
	 * the components whose attribute is gone.
	 */
	private void syncAttributeComponents(GraphElement ge) {
		if (componentClasses.isEmpty())
			return;
		List<Attribute> wanted = new ArrayList<Attribute>();
		collect(ge.getAttributes(), wanted);
		for (Iterator<Map.Entry<Attribute, Shown>> it = shown.entrySet().iterator(); it.hasNext();) {
			Map.Entry<Attribute, Shown> entry = it.next();
			if ((entry.getValue().owner == ge) && !containsSame(wanted, entry.getKey())) {
				viewComponent.remove(entry.getValue().component);
				it.remove();
			}
		}
		for (Attribute a : wanted)
			if (!shown.containsKey(a))
				createAttributeComponent(ge, a);
	}

	private void collect(CollectionAttribute collection, List<Attribute> found) {
		for (Attribute a : collection.getCollection().values()) {
			if (componentClasses.containsKey(a.getClass()))
				found.add(a);
			if (a instanceof CollectionAttribute)
				collect((CollectionAttribute) a, found);
		}
	}

	private static boolean containsSame(List<Attribute> list, Attribute a) {
		for (Attribute b : list)
			if (b == a)
				return true;
		return false;
	}

	private void createAttributeComponent(GraphElement ge, Attribute a) {
		try {
			AbstractAttributeComponent c = componentClasses.get(a.getClass()).getDeclaredConstructor().newInstance();
			c.setAttribute(a);
			c.setGraphElementShape(shapeOf(ge));
			c.attributeChanged(a);
			c.setShift(new Point(0, 0));
			c.adjustComponentSize();
			viewComponent.add(c, 0);
			shown.put(a, new Shown(ge, c));
		} catch (Exception ex) {
			ErrorMsg.addErrorMessage(ex);
		}
	}

	/**
	 * Hands the element's new shape to its attribute components and lets them place themselves.
	 */
	private void refreshAttributeComponents(GraphElement ge) {
		for (Shown s : new ArrayList<Shown>(shown.values())) {
			if (s.owner != ge)
				continue;
			try {
				s.component.setGraphElementShape(shapeOf(ge));
				s.component.recreate();
				s.component.setShift(new Point(0, 0));
				s.component.adjustComponentSize();
				s.component.repaint();
			} catch (Exception ex) {
				ErrorMsg.addErrorMessage(ex);
			}
		}
	}

	// ---------------------------------------------------------------- updates

	private void nodeChanged(Node n) {
		nodeComponents.get(n).updateBounds();
		syncAttributeComponents(n);
		refreshAttributeComponents(n);
		for (Edge e : n.getEdges())
			if (edgeShapes.containsKey(e))
				edgeChanged(e);
	}

	private void edgeChanged(Edge e) {
		edgeShapes.put(e, buildEdgeShape(e));
		syncAttributeComponents(e);
		refreshAttributeComponents(e);
	}

	/**
	 * Brings the changed element up to date and tells the component of the changed attribute
	 * (or of the attribute holding it).
	 */
	private synchronized void attributeEvent(AttributeEvent e) {
		Attribute changed = e.getAttribute();
		Attributable owner = e.getAttributeable();
		if ((owner == null) && (changed != null))
			owner = changed.getAttributable();
		if (nodeComponents.containsKey(owner))
			nodeChanged((Node) owner);
		else if (edgeShapes.containsKey(owner))
			edgeChanged((Edge) owner);
		else
			return;
		for (Attribute a = changed; a != null; a = a.getParent()) {
			Shown s = shown.get(a);
			if (s == null)
				continue;
			try {
				s.component.attributeChanged(a);
			} catch (Exception ex) {
				ErrorMsg.addErrorMessage(ex);
			}
		}
		viewComponent.revalidate();
		viewComponent.repaint();
	}

	@Override
	public void postAttributeAdded(AttributeEvent e) {
		attributeEvent(e);
	}

	@Override
	public void postAttributeChanged(AttributeEvent e) {
		attributeEvent(e);
	}

	@Override
	public void postAttributeRemoved(AttributeEvent e) {
		attributeEvent(e);
	}

	/** The view follows the state after each change, so the pre-events need nothing. */
	@Override
	public void preAttributeAdded(AttributeEvent e) {
	}

	@Override
	public void preAttributeChanged(AttributeEvent e) {
	}

	@Override
	public void preAttributeRemoved(AttributeEvent e) {
	}

	/** Changes are drawn as they come; a finished transaction repaints once more. */
	@Override
	public void transactionStarted(TransactionEvent e) {
	}

	@Override
	public void transactionFinished(TransactionEvent e, BackgroundTaskStatusProviderSupportingExternalCall status) {
		viewComponent.repaint();
	}

	@Override
	public synchronized void postNodeAdded(GraphEvent e) {
		addNode(e.getNode());
		viewComponent.revalidate();
		viewComponent.repaint();
	}

	@Override
	public synchronized void postEdgeAdded(GraphEvent e) {
		addEdge(e.getEdge());
		viewComponent.repaint();
	}

	@Override
	public synchronized void postNodeRemoved(GraphEvent e) {
		Node n = e.getNode();
		for (Edge edge : new ArrayList<Edge>(edgeShapes.keySet()))
			if ((edge.getSource() == n) || (edge.getTarget() == n))
				removeElement(edge);
		removeElement(n);
		viewComponent.revalidate();
		viewComponent.repaint();
	}

	@Override
	public synchronized void postEdgeRemoved(GraphEvent e) {
		removeElement(e.getEdge());
		viewComponent.repaint();
	}

	@Override
	public void selectionChanged(SelectionEvent e) {
		viewComponent.repaint();
	}

	@Override
	public void selectionListChanged(SelectionEvent e) {
		viewComponent.repaint();
	}

	private Map<Edge, LineEdgeShape> edgeCopy() {
		synchronized (edgeShapes) {
			return new LinkedHashMap<Edge, LineEdgeShape>(edgeShapes);
		}
	}

	// ---------------------------------------------------------------- mouse

	/**
	 * Returns the element under a point: an edge near it (edges are drawn on top), else the
	 * frontmost node whose box holds it, else null.
	 */
	GraphElement elementAt(Point2D p) {
		List<Map.Entry<Edge, LineEdgeShape>> edges = new ArrayList<Map.Entry<Edge, LineEdgeShape>>(edgeCopy().entrySet());
		for (int i = edges.size() - 1; i >= 0; i--)
			if ((edges.get(i).getValue() != null) && EdgePainter.hits(edges.get(i).getKey(), edges.get(i).getValue(), p))
				return edges.get(i).getKey();
		for (Component c : viewComponent.getComponents()) {
			if (c instanceof NodeComponent) {
				Rectangle2D box = ((NodeComponent) c).getBox();
				Rectangle2D grown = new Rectangle2D.Double(box.getX() - 2, box.getY() - 2, box.getWidth() + 4, box.getHeight() + 4);
				if (grown.contains(p))
					return ((NodeComponent) c).getGraphElement();
			}
		}
		return null;
	}

	/**
	 * Makes the element the selection (or adds it, keeping the order) and tells the listeners.
	 */
	private void select(GraphElement ge, boolean add) {
		SelectionModel model = session.getSelectionModel();
		Selection selection = new Selection();
		if (add && (model.getActiveSelection() != null))
			selection.addAll(model.getActiveSelection().getElements());
		if (ge != null)
			selection.add(ge);
		model.setActiveSelection(selection);
		model.selectionChanged();
	}

	private class MouseHandler extends MouseAdapter {
		private GraphElement pressed;
		private Point last;
		private boolean dragged;
		private boolean selectedOnPress;

		@Override
		public void mousePressed(MouseEvent e) {
			pressed = elementAt(e.getPoint());
			last = e.getPoint();
			dragged = false;
			selectedOnPress = false;
			if ((pressed instanceof Node) && !e.isShiftDown() && !isSelected(pressed)) {
				select(pressed, false);
				selectedOnPress = true;
			}
			if (e.isPopupTrigger())
				MainFrame.getInstance().showContextMenu(session, e);
		}

		@Override
		public void mouseDragged(MouseEvent e) {
			if (!(pressed instanceof Node) || (last == null))
				return;
			double dx = e.getX() - last.x;
			double dy = e.getY() - last.y;
			last = e.getPoint();
			dragged = true;
			List<Node> moving = isSelected(pressed) ? session.getSelectionModel().getActiveSelection().getNodes() : Collections.singletonList((Node) pressed);
			ListenerManager lm = graph.getListenerManager();
			if (lm != null)
				lm.transactionStarted(GraffitiView.this);
			for (Node n : moving) {
				Vector2d pos = AttributeHelper.getPositionVec2d(n);
				AttributeHelper.setPosition(n, pos.x + dx, pos.y + dy);
			}
			if (lm != null)
				lm.transactionFinished(GraffitiView.this);
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			if (!dragged && !selectedOnPress) {
				if (pressed != null)
					select(pressed, e.isShiftDown());
				else if (!e.isShiftDown())
					select(null, false);
			}
			pressed = null;
			last = null;
			if (e.isPopupTrigger())
				MainFrame.getInstance().showContextMenu(session, e);
		}
	}

	// ---------------------------------------------------------------- the view component

	/**
	 * The component the graph is drawn on: white background, node and attribute components as
	 * children, edges painted over them; tooltips from the "tooltip" attribute.
	 */
	private class ViewComponent extends JComponent {
		private static final long serialVersionUID = 1L;

		ViewComponent() {
			setLayout(null);
			setOpaque(true);
			setBackground(Color.WHITE);
			MouseHandler handler = new MouseHandler();
			addMouseListener(handler);
			addMouseMotionListener(handler);
			ToolTipManager.sharedInstance().registerComponent(this);
		}

		@Override
		protected void paintComponent(Graphics g) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}

		@Override
		protected void paintChildren(Graphics g) {
			super.paintChildren(g);
			Graphics2D g2 = (Graphics2D) g.create();
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			for (Map.Entry<Edge, LineEdgeShape> entry : edgeCopy().entrySet())
				if (entry.getValue() != null)
					EdgePainter.paint(g2, entry.getKey(), entry.getValue(), isSelected(entry.getKey()), labelPainter, this);
			g2.dispose();
		}

		/** Children overlap and edges are painted over them, so a child never paints alone. */
		@Override
		public boolean isOptimizedDrawingEnabled() {
			return false;
		}

		@Override
		public String getToolTipText(MouseEvent e) {
			GraphElement ge = elementAt(e.getPoint());
			if (ge == null)
				return null;
			String tip = Attr.string(ge, "tooltip", "");
			if (tip.length() == 0)
				return null;
			// Tooltips with line breaks ("<br>") are shown as HTML.
			return (tip.contains("<br>") && !tip.startsWith("<html>")) ? "<html>" + tip : tip;
		}

		@Override
		public Dimension getPreferredSize() {
			if (isPreferredSizeSet())
				return super.getPreferredSize();
			Rectangle all = new Rectangle(0, 0, 600, 400);
			List<NodeComponent> nodes;
			synchronized (nodeComponents) {
				nodes = new ArrayList<NodeComponent>(nodeComponents.values());
			}
			for (NodeComponent c : nodes)
				all.add(c.getBounds());
			for (LineEdgeShape s : edgeCopy().values())
				if (s != null)
					all.add(s.getRealBounds2D().getBounds());
			return new Dimension(all.x + all.width + 40, all.y + all.height + 40);
		}
	}
}
