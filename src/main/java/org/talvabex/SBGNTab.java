/*
 * Builds the SBGN-ED inspector tab, a tabbed pane holding the PD, ER and AF palettes plus bricks,
 * tools and examples panels, and keeps those panels in step with the editor. Session changes move
 * a delayed attribute listener from one graph to the next and are forwarded to the panels;
 * selection changes first widen a single selected grouped element to its whole group, then are
 * forwarded. Attribute events on labels, shapes, arrows and roles are coalesced by a 250 ms
 * one-shot timer into one updateTabs call, which refreshes the PD, ER and AF panels from the
 * active selection.
 */
package org.talvabex;

import de.ipk_gatersleben.ag_nw.graffiti.GraphHelper;
import de.ipk_gatersleben.ag_nw.graffiti.plugins.editcomponents.label_alignment.LabelAlignmentAttribute;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.Timer;

import org.BackgroundTaskStatusProviderSupportingExternalCall;
import org.ErrorMsg;
import org.graffiti.attributes.ArrowShapeAttribute;
import org.graffiti.attributes.Attributable;
import org.graffiti.attributes.Attribute;
import org.graffiti.attributes.CollectionAttribute;
import org.graffiti.attributes.HashMapAttribute;
import org.graffiti.attributes.NodeShapeAttribute;
import org.graffiti.attributes.StringAttribute;
import org.graffiti.editor.MainFrame;
import org.graffiti.event.AttributeEvent;
import org.graffiti.event.AttributeListener;
import org.graffiti.event.ListenerNotFoundException;
import org.graffiti.event.TransactionEvent;
import org.graffiti.graph.Edge;
import org.graffiti.graph.Graph;
import org.graffiti.graph.GraphElement;
import org.graffiti.graph.Node;
import org.graffiti.graphics.EdgeGraphicAttribute;
import org.graffiti.graphics.EdgeLabelAttribute;
import org.graffiti.graphics.GradientFillAttribute;
import org.graffiti.graphics.NodeGraphicAttribute;
import org.graffiti.graphics.NodeLabelAttribute;
import org.graffiti.plugin.inspector.ContainsTabbedPane;
import org.graffiti.plugin.inspector.InspectorTab;
import org.graffiti.plugin.view.View;
import org.graffiti.plugin.view.ViewListener;
import org.graffiti.plugins.inspectors.defaults.DefaultEditPanel;
import org.graffiti.selection.SelectionEvent;
import org.graffiti.selection.SelectionListener;
import org.graffiti.session.Session;
import org.graffiti.session.SessionListener;
import org.talvabex.translation.SBGNTranslatePDtoAF;

public class SBGNTab extends InspectorTab implements AttributeListener,
		ContainsTabbedPane, SelectionListener, SessionListener, ViewListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Graph of the current session, set and cleared by sessionChanged; selectionChanged reads it
	 * to find group members.
	 */
	private Graph graph = null;
	/**
	 * Static, so one pane is shared by every instance of this class.
	 */
	private static JTabbedPane jTabbedPane = new JTabbedPane();
	SBGNPDTab sbgnPDTab = new SBGNPDTab();
	SBGNERTab sbgnERTab = new SBGNERTab();
	SBGNAFTab sbgnAFTab = new SBGNAFTab();
	private SBGNToolsTab sbgnToolsTab = new SBGNToolsTab();
	private SBGNExamplesTab sbgnExamplesTab = new SBGNExamplesTab();
	private SBGNBricksPanel sbgnBricksPanel = new SBGNBricksPanel();

	public SBGNTab() {
		// Field initializers have already built the sub-tab objects, so this runs after their
		// constructors but before any of their panels is fetched below.
		SBGNConstants.initialize();
		// A single cell that fills the whole tab.
		setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } }));
		// With no background and not opaque, the tab paints nothing behind its child and the
		// surrounding inspector shows through.
		setBackground(null);
		setOpaque(false);
		try {

			jTabbedPane.addTab("PD", new JScrollPane(sbgnPDTab.getPDTab()));
			jTabbedPane.addTab("ER", new JScrollPane(sbgnERTab.getERTab()));
			jTabbedPane.addTab("AF", new JScrollPane(sbgnAFTab.getAFDTab()));
			jTabbedPane.addTab("Bricks", new JScrollPane(sbgnBricksPanel.getSBGNBricksPanel()));
			// The tools panel is added directly, without the scroll pane the other five get.
			jTabbedPane.addTab("Tools", sbgnToolsTab.getTools());
			jTabbedPane.addTab("Examples", new JScrollPane(sbgnExamplesTab.getExamples()));
		} catch (Exception e) {
			// A failure in any panel getter is logged and skips the tabs after it, but the pane is
			// still added with whatever tabs were created.
			ErrorMsg.addErrorMessage(e);
		}

		add(jTabbedPane, "0, 0");

		validate();
	}

	public JTabbedPane getTabbedPane() {
		return jTabbedPane;
	}

	public String getTitle() {
		return "SBGN-ED";
	}

	public boolean visibleForView(View v) {
		return true;
	}

	public void selectionChanged(SelectionEvent e) {
		// select elements of the grouped glyph when parent glyph is selected
		if (e.getSelection().getElements().size() == 1) {
			GraphElement graphelement = (GraphElement) e.getSelection().getElements().get(0);
			Integer group = SBGNHelper.getLastGroupForElement(graphelement);
			if (group != -1) {
				ArrayList<Attributable> elements = new ArrayList<Attributable>();
				for (GraphElement ge : graph.getGraphElements()) {
					if (SBGNHelper.isGroupMember(ge, group))
						elements.add(ge);
				}
				GraphHelper.selectElements(elements);
			}
		}
		// Forwarding happens whether or not the expansion ran, so the panels always receive the
		// original event.
		sbgnPDTab.selectionChanged(e);
		sbgnERTab.selectionChanged(e);
		sbgnAFTab.selectionChanged(e);
		SBGNTranslatePDtoAF.selectionChanged(e);
	}

	public void selectionListChanged(SelectionEvent e) {
	}

	public boolean isSelectionListener() {
		return true;
	}

	public void sessionChanged(Session s) {
		// When a new session arrives, the listener is first removed from the previous graph so it
		// stops sending events here; a missing listener is only logged.
		if (this.graph != null) {
			if (s != null) {
				try {
					this.graph.getListenerManager().removeAttributeListener(this);
				} catch (ListenerNotFoundException e) {
					ErrorMsg.addErrorMessage(e);
				}
			}
		}
		if (s != null) {
			this.graph = s.getGraph();
			graph.getListenerManager().addDelayedAttributeListener(this);
		} else {
			this.graph = null;
		}
		// All panels except the examples panel learn of the new session, including when it is
		// null.
		sbgnPDTab.sessionChanged(s);
		sbgnERTab.sessionChanged(s);
		sbgnAFTab.sessionChanged(s);
		sbgnToolsTab.sessionChanged(s);
		sbgnBricksPanel.sessionChanged(s);
	}

	public void sessionDataChanged(Session s) {
	}

	public void viewChanged(View newView) {
		SBGNToolsTab.viewChanged(newView);
	}

	/**
	 * Three independent checks; when more than one matches, updateTabsWithTimer is called again
	 * but the pending timer absorbs the extra calls. The third case matches any string attribute
	 * named role inside a hash map attribute, whatever element owns it.
	 */
	public void postAttributeAdded(AttributeEvent e) {
		Attribute attribute = e.getAttribute();
		// case: node
		if (e.getAttributeable() instanceof Node && isGlyphAttribute(attribute))
			updateTabsWithTimer();
		// case: edge
		if (e.getAttributeable() instanceof Edge && isArcAttribute(attribute))
			updateTabsWithTimer();
		// case: auxiliary units of nodes and edges
		if (attribute.getParent() instanceof HashMapAttribute
				&& attribute instanceof StringAttribute
				&& attribute.getName().equals("role"))
			updateTabsWithTimer();
	}

	/**
	 * One-shot refresh timer; null until the first qualifying attribute event, then replaced by a
	 * new Timer for each burst of events.
	 */
	Timer timerUpdateTabs = null;

	/**
	 * Same three checks as postAttributeAdded, applied to changed attributes.
	 */
	public void postAttributeChanged(AttributeEvent e) {
		Attribute attribute = e.getAttribute();
		// case: node
		if (e.getAttributeable() instanceof Node && isGlyphAttribute(attribute))
			updateTabsWithTimer();
		// case: edge
		if (e.getAttributeable() instanceof Edge && isArcAttribute(attribute))
			updateTabsWithTimer();
		// case: auxiliary units of nodes and edges
		if (attribute.getParent() instanceof HashMapAttribute
				&& attribute instanceof StringAttribute
				&& attribute.getName().equals("role"))
			updateTabsWithTimer();
	}

	/**
	 * Same three checks again, applied to removed attributes.
	 */
	public void postAttributeRemoved(AttributeEvent e) {
		Attribute attribute = e.getAttribute();
		// case: node
		if (e.getAttributeable() instanceof Node && isGlyphAttribute(attribute))
			updateTabsWithTimer();
		// case: edge
		if (e.getAttributeable() instanceof Edge && isArcAttribute(attribute))
			updateTabsWithTimer();
		// case: auxiliary units of nodes and edges
		if (attribute.getParent() instanceof HashMapAttribute
				&& attribute instanceof StringAttribute
				&& attribute.getName().equals("role"))
			updateTabsWithTimer();
	}

	/**
	 * True for node label text or anchor and for node graphic shape or gradient, each needing the
	 * parent type, the attribute type and the exact name. A StringAttribute named text under a
	 * NodeLabelAttribute matches; the same name under a NodeGraphicAttribute does not.
	 */
	private boolean isGlyphAttribute(Attribute attribute) {
		CollectionAttribute attributeParent = attribute.getParent();
		String attributeName = attribute.getName();
		if ((attributeParent instanceof NodeLabelAttribute
				&& attribute instanceof StringAttribute
				&& attributeName.equals("text"))
				||
				(attributeParent instanceof NodeLabelAttribute
						&& attribute instanceof LabelAlignmentAttribute
						&& attributeName.equals("anchor"))
				||
				(attributeParent instanceof NodeGraphicAttribute
						&& attribute instanceof NodeShapeAttribute
						&& attributeName.equals("shape"))
				||
				(attributeParent instanceof NodeGraphicAttribute
						&& attribute instanceof GradientFillAttribute
						&& attributeName.equals("gradient")))
			return true;
		return false;
	}

	/**
	 * True for edge label text, arrowhead or arrowtail shapes, and a whole edge label attribute
	 * named labelgraphics held in a hash map attribute.
	 */
	private boolean isArcAttribute(Attribute attribute) {
		CollectionAttribute attributeParent = attribute.getParent();
		String attributeName = attribute.getName();
		if ((attributeParent instanceof EdgeLabelAttribute
				&& attribute instanceof StringAttribute
				&& attributeName.equals("text"))
				||
				(attributeParent instanceof EdgeGraphicAttribute
						&& attribute instanceof ArrowShapeAttribute
						&& attributeName.equals("arrowhead"))
				||
				(attributeParent instanceof EdgeGraphicAttribute
						&& attribute instanceof ArrowShapeAttribute
						&& attributeName.equals("arrowtail"))
				||
				(attributeParent instanceof HashMapAttribute
						&& attribute instanceof EdgeLabelAttribute
						&& attributeName.equals("labelgraphics")))
			return true;
		return false;
	}

	public void preAttributeAdded(AttributeEvent e) {
	}

	public void preAttributeChanged(AttributeEvent e) {
	}

	public void preAttributeRemoved(AttributeEvent e) {
	}

	public void transactionFinished(
			TransactionEvent e,
			BackgroundTaskStatusProviderSupportingExternalCall status) {
		// Transactions from the default edit panel refresh the panels at once, bypassing the
		// timer.
		if (e.getSource() instanceof DefaultEditPanel)
			updateTabs();
	}

	public void transactionStarted(TransactionEvent e) {
	}

	public void updateTabsWithTimer() {
		// do not run the same timer twice
		if (timerUpdateTabs != null && timerUpdateTabs.isRunning())
			return;
		// Swing timers repeat by default, so the action stops the timer after its first firing; it
		// runs on the event dispatch thread 250 ms after start.
		timerUpdateTabs = new Timer(250, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateTabs();
				timerUpdateTabs.stop();
			}
		});
		timerUpdateTabs.start();
	}

	public void updateTabs() {
		// Each panel is given the active selection of the active editor session, with false as the
		// second argument.
		sbgnPDTab.updatePDTab(MainFrame.getInstance().getActiveEditorSession().getSelectionModel().getActiveSelection(), false);
		sbgnERTab.updateERTab(MainFrame.getInstance().getActiveEditorSession().getSelectionModel().getActiveSelection(), false);
		sbgnAFTab.updateAFTab(MainFrame.getInstance().getActiveEditorSession().getSelectionModel().getActiveSelection(), false);
	}
}
