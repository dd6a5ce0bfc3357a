/*
 * Checks an SBGN graph in the active editor against the glyph and arc rules of its map type
 * (Process Description, Entity Relationship or Activity Flow), marks failing nodes and edges with
 * a red dashed outline and an explanatory tooltip, and reports the counts in a dialog. execute
 * stores the graph's sbgn role in mapname, then validateNodes and validateEdges walk all elements
 * and dispatch on mapname to a per-map checker. Each checker returns a small integer code that
 * indexes a local message list, with 0 meaning valid. Node checks also rely on a geometric
 * containment search and a clone-marker comparison over label sets. Both read positions and
 * z-order from the active view, so they need an open session.
 */
package org.talvabex;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JComponent;

import org.AttributeHelper;
import org.Vector2d;
import org.graffiti.editor.MainFrame;
import org.graffiti.graph.Edge;
import org.graffiti.graph.Node;
import org.graffiti.graphics.NodeGraphicAttribute;
import org.graffiti.graphics.NodeLabelAttribute;
import org.graffiti.plugin.algorithm.AbstractEditorAlgorithm;
import org.graffiti.plugin.view.GraphElementComponent;
import org.graffiti.plugin.view.View;
import org.graffiti.session.EditorSession;

/**
 * mapname is set once per execute run and read by every validation step. maptitle turns that role
 * into the display title used in all messages.
 */
public class ValidateSBGN
	extends AbstractEditorAlgorithm
{
	/**
	 * Stays null until execute assigns it, and validateNodes and validateEdges call equals on it,
	 * so they must only run after that assignment.
	 */
	private String mapname = null;
	/**
	 * Keys are the role strings returned by the three tab classes, so a lookup succeeds only when
	 * the graph's sbgn role equals one of them.
	 */
	private HashMap<String, String>	maptitle = new HashMap<String, String>();
	
	/**
	 * Registers the titles of the supported map types
	 */
	public ValidateSBGN() {
		this.maptitle.put(SBGNPDTab.getMapName(), "Process Description Map");
		this.maptitle.put(SBGNERTab.getMapName(), "Entity Relationship Map");
		this.maptitle.put(SBGNAFTab.getMapName(), "Activity Flow Map");
	}
	
	/**
	 * This algorithm is not active for any view
	 * @param v view
	 */
	public boolean activeForView(View v) {
		// Because this returns false, the algorithm is never reported as active for a view; its
		// work happens entirely in execute.
		return false;
	}
	
	/**
	 * Validation of Nodes and Edges of the current graph
	 */
	public void execute() {
		// Counts of invalid nodes and edges; together they decide whether a redraw happens and
		// which of the four result dialogs is shown.
		int nodes = 0, edges = 0;
		// HTML fragment using <br> breaks. It is appended only to the failure messages, which
		// start with "<html>" so the dialog renders them as markup.
		String hint = "<br><br>Hint: To get more information about invalid glyphs and arcs close this message box.<br>"
			+ "Move the mouse cursor about an invalid glyph or arc. Additional information is shown in the<br>"
			+ "status line at the bottom of the window. Validation annotations can be removed using the context<br>"
			+ "menu in the drawing area or using the according function from the SBGN-ED Tools panel.";
		
		EditorSession es = MainFrame.getInstance().getActiveEditorSession();

		// Without an active session there is no view, and getContainer later needs the view's
		// components for z-order, so the run stops here.
		if (es == null) {
			MainFrame.showMessageDialog("No active editor session!", "Error");
			return;
		}
        // graph is the field inherited from the editor algorithm base class; an empty graph has
        // nothing to validate.
        if (graph == null  ||  graph.isEmpty()) {
            MainFrame.showMessageDialog("No graph or graph empty!", "Error");
            return;
        }
        
        // validateMap shows its own dialog on failure, so this branch just returns.
        if (!this.validateMap()){
        	return;
        }
		// Runs before any marking. The marking code below saves original styles only when the sbgn
		// backup attributes are absent, so backups left from an earlier run would cause invalid
		// elements to be counted but not re-marked.
		RightClickContextMenuAlgorithm.resetGraphElementsAttributes(graph.getNodes(), graph.getEdges());
        // The role read here must equal one of the tab map names for validateNodes and
        // validateEdges to pick a checker.
        this.mapname = SBGNHelper.getSBGNRole(graph);
		// Nodes are validated first; validateNodes adds and removes a temporary node inside
		// validateClonemarkers, and that node is gone again before the edges are walked.
		nodes = validateNodes();
		edges = validateEdges();
		
		// A redraw is needed only if some element was restyled.
		if ((nodes > 0) || (edges > 0)) {
			MainFrame.getInstance().getSessionManager().getActiveSession().getActiveView().completeRedraw();
		}
		
		// The four conditions are mutually exclusive, so exactly one dialog appears. For example,
		// nodes 2 and edges 0 produce "... contains 2 invalid node(s)!" followed by the hint.
		if ((nodes > 0) && (edges == 0)) {
			MainFrame.showMessageDialog("<html>" + maptitle.get(mapname) + " contains " + String.valueOf(nodes) + " invalid node(s)!" + hint, "Validation failed");
		}
		if ((nodes == 0) && (edges > 0)) {
			MainFrame.showMessageDialog("<html>" + maptitle.get(mapname) + " contains " + String.valueOf(edges) + " invalid edge(s)!" + hint, "Validation failed");
		}
		if ((nodes > 0) && (edges > 0)) {
			MainFrame.showMessageDialog("<html>" + maptitle.get(mapname) + " contains " + String.valueOf(nodes) + " invalid node(s) and " + String.valueOf(edges) + " invalid edge(s)!" + hint, "Validation failed");
		}	
		if ((nodes == 0) && (edges == 0)) {
			// The success message has no "<html>" prefix and no hint, so it is shown as plain
			// text.
			MainFrame.showMessageDialog(maptitle.get(mapname) + " is valid.", "Validation succeeded");
		}
	}
	
	public String getName() {
		return "Validate Map";
	}
	
	/**
	 * Check whether this is a sbgn map 
	 */
	private boolean validateMap() {
		// An SBGN map is recognised solely by the graph carrying an attribute "role" under the
		// "sbgn" path; its value is not checked here.
		if (!AttributeHelper.hasAttribute(graph, "sbgn", "role")){
			MainFrame.showMessageDialog("Graph is not an SBGN map!", "Validation failed");
			return false;
		}
		return true;
	}
	
	/**
	 * Validation of Nodes based on the current active SBGN map type (Process Description Map, Entity Relationship Map, Activity Flow Map)
	 */
    private int validateNodes() {
		// Every message ends with "<br>" so several can be concatenated for one node; the last
		// break is cut off before the text becomes the tooltip.
		final String cloneerror = "This glyph must have a clonemarker.<br>";
		final String noclone = "This glyph can't have a clonemarker.<br>";
    	final String nodeerror = "This glyph is not valid for an " + maptitle.get(mapname) + ".<br>";
    	final String labelerror = "This glyph must have a label.<br>";
		final String atleastoneedgeerror = "This glyph must have at least one arc.<br>";
		final String exactlyoneinerror = "This glyph must have exactly one incoming arc.<br>";
		final String atleastoneinerror = "This glyph must have at least one incoming arc.<br>";
		final String atleasttwoinerror = "This glyph must have at least two incoming arcs.<br>";
		final String exactlyoneouterror = "This glyph must have exactly one outgoing arc.<br>";
		final String atleastoneouterror = "This glyph must have at least one outgoing arc.<br>";
		final String outcomeerror = "This glyph must have one incoming and one outgoing Assignment or one incoming and one outgoing Interaction.<br>An additionally outgoing arc has to be an Influence.<br>";
		final String hypernodeerror = "This node must have one outgoing arc and at least one incoming arc.<br>Arcs can be any kind of Statement or Influence except Logic arc.<br>One incoming and the outgoing arc have to be identical, the incoming arc can't have an arrowhead.<br>If an incoming arc is a Statement the outgoing arc has to be the same Statement.<br>";
    	final String nodecontainererror = "This glyph can not be a container for these types of glyphs.<br>";
    	int invalidnodes = 0;
    	HashMap<String, ArrayList<String>> containernodes = new HashMap<String, ArrayList<String>>();
		// Index 0 is used for checker code 1 (glyph not allowed). Indices 1 to 3 are used by the
		// fixed label and clone-marker checks. Checker codes 4 to 11 index the list directly, and
		// index 12 is used for the container check. Reordering this list would change which
		// message each code produces.
		ArrayList<String> error = new ArrayList<String>(Arrays.asList(new String[] {nodeerror,labelerror,cloneerror,noclone,atleastoneedgeerror,exactlyoneinerror,atleastoneinerror,atleasttwoinerror,exactlyoneouterror,atleastoneouterror,outcomeerror,hypernodeerror,nodecontainererror}));
		// Roles listed here are exempt from the label check below; every other role needs a
		// non-empty label.
		ArrayList<String> nodeswithoutlabel = new ArrayList<String>(Arrays.asList(new String[] {SBGNPDGlyph.COMPLEX.name(),SBGNPDGlyph.MULTIMERCOMPLEX.name(),SBGNPDGlyph.SOURCESINK.name(),SBGNPDGlyph.PROCESS.name(),SBGNPDGlyph.OMITTEDPROCESS.name(),SBGNPDGlyph.UNCERTAINPROCESS.name(),SBGNPDGlyph.ASSOCIATION.name(),SBGNPDGlyph.DISSOCIATION.name(),SBGNERGlyph.OUTCOME.name(),SBGNERGlyph.IMPLICITXOR.name(),SBGNERGlyph.HYPEREDGENODE.name(),SBGNERGlyph.MULTIINTERACTION.name()}));
		
		// Each key is a role that may contain other glyphs, mapped to the roles it may contain. A
		// null value means any glyph may lie inside it. A role that is not a key may not contain
		// anything.
		if (this.mapname.equals(SBGNPDTab.getMapName())) {
	    	containernodes.put("COMPLEX", new ArrayList<String>(Arrays.asList(new String[] {"UNSPECIFIEDENTITY","SIMPLECHEMICAL","MACROMOLECULE","NUCLEICACIDFEATURE","MULTIMERSIMPLECHEMICAL","MULTIMERMACROMOLECULE","MULTIMERNUCLEICACIDFEATURE","COMPLEX","MULTIMERCOMPLEX"})));
	    	containernodes.put("MULTIMERCOMPLEX", new ArrayList<String>(Arrays.asList(new String[] {"UNSPECIFIEDENTITY","SIMPLECHEMICAL","MACROMOLECULE","NUCLEICACIDFEATURE","MULTIMERSIMPLECHEMICAL","MULTIMERMACROMOLECULE","MULTIMERNUCLEICACIDFEATURE","COMPLEX","MULTIMERCOMPLEX"})));
	    	containernodes.put("SUBMAP", new ArrayList<String>(Arrays.asList(new String[] {"TAGRIGHT","TAGLEFT","TAGUP","TAGDOWN"})));
	    	containernodes.put("COMPARTMENT", null);
		}
		// For Activity Flow maps only submaps and compartments may contain glyphs. Entity
		// Relationship maps add no keys, so any node lying inside another node flags the outer
		// one.
		if (this.mapname.equals(SBGNAFTab.getMapName())) {
	    	containernodes.put("SUBMAP", new ArrayList<String>(Arrays.asList(new String[] {"TAGRIGHT","TAGLEFT","TAGUP","TAGDOWN"})));
	    	containernodes.put("COMPARTMENT", null);
		}
		// Computed before validateClonemarkers, so the temporary node that method adds is not yet
		// in the graph.
		ArrayList<Node> invalidcontainernodes = this.getInvalidContainerNodes(containernodes);

		// Holds one entry per graph node: 1 means the node needs a clone marker it lacks, -1 means
		// it carries one it should not, and 0 means it is fine.
		HashMap<Node, Integer>	hmclonemarkers = this.validateClonemarkers();
    	for (Node node: graph.getNodes()) {
    		// Reset per node; the map checker chosen by mapname overwrites it. It stays 0 if
    		// mapname matches none of the three maps.
    		int errorid = 0;
    		String message = "";
    		if (this.mapname.equals(SBGNPDTab.getMapName())) {
    			errorid = this.validatePDNode(node);
    			// For Process Description maps the first message is rewritten to use "a" instead
    			// of "an" before the title.
    			error.set(0, "This glyph is not valid for a " + maptitle.get(mapname) + ".<br>");
    		}
    		if (this.mapname.equals(SBGNERTab.getMapName())) {
    			errorid = this.validateERNode(node);
    		}
    		if (this.mapname.equals(SBGNAFTab.getMapName())) {
    			errorid = this.validateAFNode(node);
    		}
    		// Code 1 means the glyph is not allowed in this map at all; every following check is
    		// guarded by errorid != 1, so such a node gets only this message.
    		if (errorid == 1) {
    			message += error.get(0);
    		}
    		// The label test reads the node's main label; a null label or an empty string both
    		// count as missing.
    		if ((errorid != 1) && !(nodeswithoutlabel.contains(SBGNHelper.getSBGNRole(node))) && ((AttributeHelper.getLabel(node, null) == null) || (AttributeHelper.getLabel(node, null).length()==0))) {
    			message += error.get(1);
    		}
        	// The map value is an Integer compared with an int, so it is unboxed.
        	// validateClonemarkers seeded every graph node with 0, so each node has an entry.
        	if ((errorid != 1) && hmclonemarkers.get(node) == 1) {
        		message += error.get(2);
        	}
        	if ((errorid != 1) && hmclonemarkers.get(node) == -1) {
        		message += error.get(3);
        	}
    		// Codes 4 to 11 select the message at the same index, such as 7 for "at least two
    		// incoming arcs".
    		if (errorid > 1) {
    			message += error.get(errorid);
    		}
    		// The container check flags the glyph that wrongly contains others, not the contained
    		// glyph.
    		if ((errorid != 1) && invalidcontainernodes.contains(node)) {
    			message += error.get(12);
    		}
    		// Each appended message ends in "<br>" and is longer than six characters, so this is
    		// true exactly when at least one message was added.
    		if (message.length() > 6) {
				// Marking happens only when no backup attributes exist yet, so originals saved
				// earlier are not overwritten with the red styling. The node is still counted
				// below either way.
				if (!AttributeHelper.hasAttribute(node, "sbgn", "tooltiptext") && !AttributeHelper.hasAttribute(node, "sbgn", "outlinecolor") && !AttributeHelper.hasAttribute(node, "sbgn", "framethickness") &&  !AttributeHelper.hasAttribute(node, "sbgn", "dasharray")){
	        		// Strips the trailing break, for example "A<br>B<br>" becomes "A<br>B".
	        		message = message.substring(0, message.lastIndexOf("<br>"));
    				// The existing tooltip is backed up only when there is one, so a node without
    				// a tooltip gets no backup attribute for it.
    				if (AttributeHelper.getToolTipText(node) != null) AttributeHelper.setAttribute(node, "sbgn", "tooltiptext", AttributeHelper.getToolTipText(node));
		    		AttributeHelper.setToolTipText(node, message);
		    		// The outline colour is stored as space-separated red, green and blue
		    		// components, for example "0 0 0" for black.
		    		AttributeHelper.setAttribute(node, "sbgn", "outlinecolor", String.valueOf(AttributeHelper.getOutlineColor(node).getRed()) + " " + String.valueOf(AttributeHelper.getOutlineColor(node).getGreen()) + " " + String.valueOf(AttributeHelper.getOutlineColor(node).getBlue()));
		    		AttributeHelper.setAttribute(node, "sbgn", "framethickness", String.valueOf(AttributeHelper.getFrameThickNess(node)));
		    		AttributeHelper.setFrameThickNess(node, 2d);
				    NodeGraphicAttribute nodegraphicattribute = (NodeGraphicAttribute)node.getAttribute("graphics");
				    // The first two entries of the dash array are stored as "dash gap". A null
				    // array, meaning a solid line, is stored as an empty string.
				    float[] dasharray = nodegraphicattribute.getLineMode().getDashArray();
				    if (dasharray != null) {
				    	AttributeHelper.setAttribute(node, "sbgn", "dasharray", String.valueOf(dasharray[0]) + " " + String.valueOf(dasharray[1]));
				    } else {
				    	AttributeHelper.setAttribute(node, "sbgn", "dasharray", "");
				    }
				    // Applies the validation styling: red outline, frame thickness 2 (set above)
				    // and a 5/5 dash.
				    AttributeHelper.setOutlineColor(node, Color.RED);
				    AttributeHelper.setDashInfo(node, 5f, 5f);
		    		// Hyperedge nodes are shrunk to 5 by 5.
		    		if (SBGNHelper.getSBGNRole(node).equals(SBGNERGlyph.HYPEREDGENODE.name())) {
		    			AttributeHelper.setSize(node, 5, 5);
		    		}
			    }
    			invalidnodes += 1;
    		}
    	}
    	return invalidnodes;
    }

    /**
     * Get all invalid nodes which build a container for the wrong glyph
     * @param containernodes list of valid containers and their corresponding glyphs
     * @return invalid nodes 
     */
    private ArrayList<Node> getInvalidContainerNodes(HashMap<String, ArrayList<String>> containernodes) {
    	// Gets one entry per contained child, so a container holding three wrong glyphs appears
    	// three times; callers only use contains on the result.
    	ArrayList<Node>	invalidnodes = new ArrayList<Node>();
    	for (Node node:graph.getNodes()) {
    		// if node lies in another node
    		Node containernode = this.getContainer(node, null);
    		if ((containernode != null)) {
    			// if node lies in an invalid container node
    			if (!containernodes.keySet().contains(SBGNHelper.getSBGNRole(containernode))) {
        			invalidnodes.add(containernode);
    			} else if (containernodes.get(SBGNHelper.getSBGNRole(containernode))!=null){
    				// if node lies in a container node which is valid for other types of nodes but not for this particular node
    				if (!containernodes.get(SBGNHelper.getSBGNRole(containernode)).contains(SBGNHelper.getSBGNRole(node))) {
            			invalidnodes.add(containernode);
    				}
    			}
    		}
    	}
    	return invalidnodes;
    }
    

    /**
     * Check the clonemarkers
     * @return Map of Nodes and Integers. A value of 1 indicates that the node should be marked as a clone but has no clonemarker. A value of -1 indicates that the node has a clonemarker although it should not have one.
     */
    private HashMap<Node, Integer> validateClonemarkers() {
    	// create valid node index for clonemarkers
    	ArrayList<String>	clonemarkernodes = new ArrayList<String>(Arrays.asList(new String[] {"UNSPECIFIEDENTITY", "SIMPLECHEMICAL", "MACROMOLECULE", "NUCLEICACIDFEATURE", "MULTIMERSIMPLECHEMICAL", "MULTIMERMACROMOLECULE", "MULTIMERNUCLEICACIDFEATURE", "PERTURBINGAGENT", "COMPLEX", "MULTIMERCOMPLEX"}));
    	// hmcompartments maps each compartment to its directly contained clone-capable nodes, and
    	// hmcomplexes does the same for complexes. complexes0 collects complexes that are
    	// top-level or lie in a compartment, and nodes collects clone-capable nodes with no
    	// container.
    	HashMap<Node, ArrayList<Node>> hmcompartments = new HashMap<Node, ArrayList<Node>>();
    	HashMap<Node, ArrayList<Node>> hmcomplexes = new HashMap<Node, ArrayList<Node>>();
    	ArrayList<Node>	complexes0 = new ArrayList<Node>();
    	ArrayList<Node>	nodes = new ArrayList<Node>();
    	HashMap<Node, Integer> 	hmclonemarkers = new HashMap<Node, Integer>();
    	HashMap<Node, ArrayList<String>> hmnodelabels = new HashMap<Node, ArrayList<String>>();
    	Iterator<Node> nodeIt;

    	// create for all nodes a map of clonemarkers
    	nodeIt = graph.getNodes().iterator();
        // Seeds every current node with 0 before the temporary node is added, so that node never
        // appears in the returned map.
        while (nodeIt.hasNext()) {
        	Node node = nodeIt.next();
        	hmclonemarkers.put(node, new Integer(0));
        }
        
        // search all nodes and devote them to their containers (complexes and compartments), nodes with no container were put into the compartment list
    	nodeIt = graph.getNodes().iterator();
    	while (nodeIt.hasNext()) {
    		// get all valid nodes for a clonemarker
    		Node node = nodeIt.next();
			// Only roles in clonemarkernodes are grouped or compared; all other nodes keep their
			// 0.
			if (clonemarkernodes.contains(SBGNHelper.getSBGNRole(node))) {
	    		// The container search is restricted to compartments and the two complex roles, so
	    		// submaps and other glyphs do not count as containers here.
	    		Node container = this.getContainer(node, new ArrayList<String>(Arrays.asList(new String[] {SBGNPDGlyph.COMPARTMENT.name(),SBGNPDGlyph.COMPLEX.name(), SBGNPDGlyph.MULTIMERCOMPLEX.name()})));
	    		if (container != null) {
	    			if (SBGNHelper.getSBGNRole(container).equals(SBGNPDGlyph.COMPARTMENT.name())) {
		    			addChildToContainer(hmcompartments, container, node);
	    			} else {
		    			addChildToContainer(hmcomplexes, container, node);
	    			}
	    		} else {
	    			nodes.add(node);
	    		}
	    		// collect complexes which lie in a compartment or in no container (top-level complexes)
	    		if (((container != null) && !(SBGNHelper.getSBGNRole(container).equals(SBGNPDGlyph.COMPARTMENT.name()))) || !SBGNHelper.getSBGNRole(node).contains("COMPLEX")) {
	    			continue;
	    		} else {
	    			complexes0.add(node);
	    		}
	    	}
    	}
    	
    	Node dummycontainer = null;
    	// Nodes without a container are grouped under one extra key so the per-compartment loops
    	// treat them as one more compartment.
    	if (nodes.size()>0) {
	    	// add a dummy compartment (which is later deleted from the graph) to collect all nodes without a real compartment
    		dummycontainer = graph.addNode(AttributeHelper.getDefaultGraphicsAttributeForNode(-15d,-15d));
	    	hmcompartments.put(dummycontainer, nodes);
    	}
    	
    	// collect all nodes with their labels according to their container (either complex or compartment)
    	HashMap<Node, ArrayList<Node>> hmcontainers = new HashMap<Node, ArrayList<Node>>();
    	// Complexes are merged in after compartments; their keys have different roles, so no entry
    	// is overwritten.
    	hmcontainers.putAll(hmcompartments);
    	hmcontainers.putAll(hmcomplexes);
        Iterator<Node> nodesIt = hmcompartments.keySet().iterator();
        while (nodesIt.hasNext()) {
        	Node compartment = nodesIt.next();
        	// Starts at level 0 from each compartment; recursion through hmcontainers reaches the
        	// contents of complexes, so every grouped node gets a label list.
        	getLabels(hmcontainers, compartment, hmnodelabels, 0);
        }
        
    	// validate clonemarkers for all nodes
        nodesIt = hmcompartments.keySet().iterator();
    	// for all compartments (nodes in first level)
        while (nodesIt.hasNext()) {
        	// Clones are sought only within one compartment group, including the group of
        	// uncontained nodes, so equal labels in different compartments are not clones.
        	Node compartment = nodesIt.next();
        	ArrayList<Node> nodestocompare = new ArrayList<Node>(); 
			// Works on a copy so that removing compared nodes leaves the map's lists unchanged.
			nodestocompare.addAll(hmcompartments.get(compartment));
			// while some nodes are not compared yet
			while (nodestocompare.size() > 0) {
	    		// compare one node with all others 
				Node noderef = nodestocompare.get(0);
				// Every node in this group received an entry from getLabels, so the list is
				// present but may be empty.
				ArrayList<String> labelsref = hmnodelabels.get(noderef);
	    		boolean clonemarker = false;
	    		// if a node has labels
				if (labelsref.size() > 0) {
	    			// if the node is not a top-level complex (complexes are compared separately)
	    			if (!complexes0.contains(noderef)) {
	    				ArrayList<Node> nodescompared = new ArrayList<Node>();
	    				nodescompared.add(noderef);
	    				// for all nodes
	    				for (Node node : nodestocompare) {
	    					// if node is not the currently examined node
	    					if (!noderef.equals(node)) {
	    						ArrayList<String> labels = hmnodelabels.get(node);
	    						// if both nodes have the same number of labels
	    						if ((labelsref.size() == labels.size())) {
	    							// if node has the same labels as the currently examined node
	    							if (labelsref.containsAll(labels)) {
	    								// both nodes are clones of each other
	    								clonemarker = true;
	    								nodescompared.add(node);
	    							}
	    						}
	    					}
	    				}
	    				// nodescompared always includes the reference node. If any match was
	    				// found, each node in the group lacking a marker gets 1. If none was
	    				// found, only the reference node remains and gets -1 if it has a marker.
	    				for (Node node : nodescompared) {
			        		// if node should actually be marked as a clone but has no clonemarker
	    					if (clonemarker && !hasClonemarker(node)) {
	    						hmclonemarkers.put(node, new Integer(1));
			        		// if node should not be marked as a clone but has a clonemarker
	    					} else if (!clonemarker && hasClonemarker(node)) {
	    						hmclonemarkers.put(node, new Integer(-1));
	    					}
	    				}
	    				// discard all already compared nodes
	    				nodestocompare.removeAll(nodescompared);
	    			} else {
	    				nodestocompare.remove(noderef);
	    			}
	    		} else {
	    			nodestocompare.remove(noderef);
	    		}
			}
        }

        // a node which is contained within a complex can't have a clonemarker
        nodesIt = hmcomplexes.keySet().iterator();
        // Runs after the compartment loop, so a marked child of a complex gets -1 no matter what
        // was recorded for it before.
        while (nodesIt.hasNext()) {
        	Node complex = nodesIt.next();
            for (Node child : hmcomplexes.get(complex)) {
        		if (this.hasClonemarker(child)) {
        			hmclonemarkers.put(child, new Integer(-1));
        		}
        	}
        }
        
    	// validate clonemarkers for all complexes
    	ArrayList<Node> complexestocompare = new ArrayList<Node>(); 
		// Only complexes that received at least one clone-capable child are keys. A top-level
		// complex with no such child is therefore compared neither here nor in the compartment
		// loop.
		complexestocompare.addAll(hmcomplexes.keySet());
		// while some complexes are not compared yet
		while (complexestocompare.size() > 0) {
    		// compare one complex with all others
			Node complexref = complexestocompare.get(0);
    		// if the complex is a top-level complex
    		if (complexes0.contains(complexref)) {
				ArrayList<Node> complexescompared = new ArrayList<Node>();
				complexescompared.add(complexref);
				// Flattened label lists for the complex and everything inside it, as built by
				// getLabelsForComplex.
				ArrayList<ArrayList<String>> labelsrefcomplex = this.getLabelsForComplex(hmcomplexes, complexref, hmnodelabels);
	    		boolean clonemarker = false;
				// for all complexes
				for (Node complex : complexestocompare) {
					// if complex is not the currently examined complex
					if (!complexref.equals(complex)) {
			    		// if the complex is a top-level complex
			    		if (complexes0.contains(complex)) {
							ArrayList<ArrayList<String>> labelscomplex = this.getLabelsForComplex(hmcomplexes, complex, hmnodelabels);
							// Each reference list counts once if some list of the other complex
							// has the same size and labels. The complexes are clones when every
							// reference list found a partner and the other complex has no more
							// lists.
							int matches = 0;
							for (ArrayList<String> labelsref:labelsrefcomplex) {
								for (ArrayList<String> labels:labelscomplex) {
									// if both complexes have the same number of labels
									if ((labelsref.size() == labels.size())) {
										// if complex has the same labels as the currently examined complex
										if (labelsref.containsAll(labels)) {
											matches += 1;
											break;
										}
									}
								}
							}
							// if the labels of the complex and all its children match
		    				if (labelsrefcomplex.size() == matches && labelscomplex.size() == matches) {
		    					// both complexes are clones of each other
								clonemarker = true;
								complexescompared.add(complex);
		    				}
			    		}
					}
				}
				// Same marking rule as for plain nodes: the whole matched group gets 1 where a
				// marker is missing, and a lone complex gets -1 where one is present.
				for (Node node : complexescompared) {
		    		// if node should actually be marked as a clone but has no clonemarker
					if (clonemarker && !hasClonemarker(node)) {
						hmclonemarkers.put(node, new Integer(1));
		    		// if node should not be marked as a clone but has a clonemarker
					} else if (!clonemarker && hasClonemarker(node)) {
						hmclonemarkers.put(node, new Integer(-1));
					}
				}
				// discard all already compared complexes
				complexestocompare.removeAll(complexescompared);
    		} else {
				// Complexes nested in other complexes are removed without comparison; markers on
				// their contents were already handled by the child loop above.
				complexestocompare.remove(complexref);
    			
    		}
		}
    	// Removing the temporary node restores the graph's node set before validateNodes iterates
    	// over it.
    	if (dummycontainer != null) {
    		// remove dummy container
    		graph.deleteNode(dummycontainer);
    	}
    	return hmclonemarkers;
    }

    /**
     * Find the topmost container a node lies in
     * @param noderef node which one wants the container of
     * @param containers list of glyphs which define a valid container node, or null for any glyph
     * @return the topmost node containing the given node in its boundaries, or null if there is none
     */
    private Node getContainer(Node noderef, ArrayList<String> containers) {
    	// Holds the best candidate so far; it stays null if no node encloses noderef.
    	Node container = null;
		Vector2d posnode = AttributeHelper.getPositionVec2d(noderef);
		Vector2d sizenode = AttributeHelper.getSize(noderef);

		// The active view is needed to compare drawing order of overlapping candidates through its
		// component z-order.
		View	view				= MainFrame.getInstance().getSessionManager().getActiveSession().getActiveView();
		JComponent viewComponent = view.getViewComponent();

    	Iterator<Node> containerIt = graph.getNodes().iterator();
    	while (containerIt.hasNext()) {
    		Node containernode = containerIt.next();
    		// if node is not the original node which one wants to know the containers from
    		if (!containernode.equals(noderef)) {
    			// Candidates are limited to the given roles unless the list is null.
    			if (containers == null || containers.contains(SBGNHelper.getSBGNRole(containernode))) {
    				// get position and size of both nodes
    	    		Vector2d poscontainer = AttributeHelper.getPositionVec2d(containernode);
    	    		Vector2d sizecontainer = AttributeHelper.getSize(containernode);
    	    		// if node lies in another node
    	    		if (posnode.x > (poscontainer.x-(sizecontainer.x/2.0)) && posnode.x < (poscontainer.x+(sizecontainer.x/2.0)) && posnode.y > (poscontainer.y-(sizecontainer.y/2.0)) && posnode.y < (poscontainer.y+(sizecontainer.y/2.0))) {
    	    			// The node must also be strictly smaller in both dimensions, so an equally
    	    			// sized node placed on top of another is not treated as contained.
    	    			if (sizenode.x < sizecontainer.x && sizenode.y < sizecontainer.y) {
    	    				GraphElementComponent componentForElement = view.getComponentForElement(containernode);
    						// Calls validate until the component reports itself valid before its
    						// z-order is read.
    						while(!componentForElement.isValid()) {
    							componentForElement.validate();
    	        			}
    	    	            if (container != null) {
    	    	                GraphElementComponent componentForElementMaxZIndex = view.getComponentForElement(container);
    	    					while(!componentForElementMaxZIndex.isValid()) {
    	    						componentForElementMaxZIndex.validate();
    	    	        			}
    							// a lower z-order index means the component is drawn on top
    							if(viewComponent.getComponentZOrder(componentForElement) < viewComponent.getComponentZOrder(componentForElementMaxZIndex)){
	    	                		container = containernode;
    	    	                }
    							
    	    	            } else {
    	    	            	container = containernode;
    	    	            }
    	    			}
    	    		}
    			}
    		}
    	}
    	return container;
    }
	
	/**
	 * Add a node as a child to a container node
	 * @param hmcontainers HashMap with all containers and all their children nodes
	 * @param container container for the node
	 * @param child child node which should be added to the container
	 */
	private void addChildToContainer(HashMap<Node, ArrayList<Node>> hmcontainers, Node container, Node child) {
		// Reuses the existing child list when the container is already a key, otherwise starts a
		// new one; putting it back covers the new case.
		ArrayList<Node> children = new ArrayList<Node>();
		// if this container already has some nodes added
		if (hmcontainers.containsKey(container)) {
			// add the new child to the list of all nodes already added to the container
			children = hmcontainers.get(container);
		} 
		children.add(child);
		hmcontainers.put(container, children);

	}
	

	/**
	 * Get the labels of all children of a container
	 * @param hmcontainers map of all containers and their children
	 * @param container container whose children's labels one wants to know and store in their corresponding HashMap
	 * @param hmnodelabels map of all nodes and their labels
	 * @param level depth in a complex hierarchy
	 */
	private void getLabels(HashMap<Node, ArrayList<Node>> hmcontainers, Node container, HashMap<Node, ArrayList<String>> hmnodelabels, int level) {
	    // Containers that are not keys in the map, such as complexes without clone-capable
	    // children, contribute nothing.
	    if (hmcontainers.get(container) != null) {
    		for (Node node : hmcontainers.get(container)) {
    			ArrayList<String> labels = new ArrayList<String>();
        		// A nested complex's contents are labelled first, one level deeper, and the
        		// complex itself gets the tag "c#" plus the current level. Non-complex nodes
        		// inside a complex (level above 0) get the same kind of tag. For example, a
        		// complex "X" in a compartment holding "A" gives X ["c#0","X"] and A ["c#1","A"].
        		if (SBGNHelper.getSBGNRole(node).contains(SBGNPDGlyph.COMPLEX.name())) {
    	    		getLabels(hmcontainers, node, hmnodelabels, level+1);
        			labels.add("c#" + level);
        		} else if (level > 0) {
        			labels.add("c#" + level);
        		}
    			// Reads label slots -1 to 99 and keeps each non-empty text, so a node with labels
    			// "A" and "P" yields both, in slot order.
    			for (int k=-1; k<100; k++) {
    				NodeLabelAttribute nodelabelattribute = AttributeHelper.getLabel(k,node);
    				if ((nodelabelattribute != null) && (nodelabelattribute.getLabel().length() > 0)) {
    					labels.add(nodelabelattribute.getLabel());
    				}
    			}
    			hmnodelabels.put(node, labels);
    		}
    	}
	}
	
	/**
	 * Get all labels from a complex and its children
	 * @param hmcomplexes map of all complexes and their children
	 * @param complex complex whose labels one wants to know
	 * @param hmnodelabels map of all nodes and their labels
	 */
	private ArrayList<ArrayList<String>> getLabelsForComplex(HashMap<Node, ArrayList<Node>> hmcomplexes, Node complex, HashMap<Node, ArrayList<String>> hmnodelabels) {
		// The first entry is the complex's own label list; children follow depth-first, with
		// nested complexes expanded in place rather than added as one list.
		ArrayList<ArrayList<String>> labels = new ArrayList<ArrayList<String>>();
		labels.add(hmnodelabels.get(complex));
	    if (hmcomplexes.get(complex) != null) {
    		for (Node child : hmcomplexes.get(complex)) {
        		if (SBGNHelper.getSBGNRole(child).contains(SBGNPDGlyph.COMPLEX.name())) {
        			labels.addAll(getLabelsForComplex(hmcomplexes, child, hmnodelabels));
    			} else {
        			labels.add(hmnodelabels.get(child));
    			}
    		}
	    	return labels;
    	} else {
    		return labels;
    	}
	}

	/**
	 * Check whether a node has a clonemarker
	 * @param node node which should be checked
	 */
	private boolean hasClonemarker(Node node) {
		// Reads graphics/gradient with 0.0 as the default, so a node lacking the attribute counts
		// as unmarked; only a negative value means a clone marker.
		Double gradient = (Double) AttributeHelper.getAttributeValue(node, "graphics", "gradient", new Double(0.0), new Double(0.0), false);
    	// if gradient of a node is smaller zero, it has a clonemarker
		if (gradient < 0) {
			return true;
		} else {
			return false;
		}
	}

    /**
     * Validation of Edges based on the current active SBGN map type (Process Description Map, Entity Relationship Map, Activity Flow Map)
     */
	private int validateEdges() {
    	// Code n maps to error.get(n-1): 1 arc type not allowed, 2 wrong endpoint glyphs, 3
    	// reversible and irreversible mix, 4 non-integer cardinality, and 5 to 8 missing
    	// associated statement or influence arcs.
    	final String edgeerror = "This arc is not valid for an " + maptitle.get(mapname) + ".";
    	final String statementerror = "This arc can not connect these types of glyphs.";
    	final String pderror = "Reversible and irreversible processes can not be combined.";
    	final String cardinalityerror = "The cardinality should be an integer.";
    	final String missingstatementinerror = "Associated incoming Statement missing.";
    	final String missingstatementouterror = "Associated outgoing Statement missing.";
    	final String missinginfluenceinerror = "Associated incoming Influence missing.";
    	final String missinginfluenceouterror = "Associated outgoing Influence missing.";
    	int invalidedges = 0, errorid = 0;
		ArrayList<String> error = new ArrayList<String>(Arrays.asList(new String[] {edgeerror,statementerror,pderror,cardinalityerror,missingstatementinerror,missingstatementouterror,missinginfluenceinerror,missinginfluenceouterror}));
    			
    	Iterator<Edge> edgeIt = graph.getEdges().iterator();
    	while (edgeIt.hasNext()) {
    		Edge edge = edgeIt.next();
    		if (this.mapname.equals(SBGNPDTab.getMapName())) {
    			errorid = this.validatePDEdge(edge);
    		}
    		if (this.mapname.equals(SBGNERTab.getMapName())) {
    			errorid = this.validateEREdge(edge);
    		}
    		if (this.mapname.equals(SBGNAFTab.getMapName())) {
    			errorid = this.validateAFEdge(edge);
    		}
    		// Any non-zero code counts the edge as invalid.
    		if (errorid != 0) {
				// As with nodes, styling and backups happen only when no sbgn backup attribute
				// exists yet, so earlier saved originals stay intact.
				if (!AttributeHelper.hasAttribute(edge, "sbgn", "tooltiptext") && !AttributeHelper.hasAttribute(edge, "sbgn", "outlinecolor") && !AttributeHelper.hasAttribute(edge, "sbgn", "fillcolor") && !AttributeHelper.hasAttribute(edge, "sbgn", "dasharray")){
					// The previous tooltip comes from the top-level "tooltip" attribute with "" as
					// default, so an empty backup is stored even when there was none.
					String tooltip = (String) AttributeHelper.getAttributeValue(edge, "", "tooltip", "", "", false);
					AttributeHelper.setAttribute(edge, "sbgn", "tooltiptext", tooltip);
		    		AttributeHelper.setToolTipText(edge, error.get(errorid-1));
		    		// Outline and fill colours are saved as "r g b" strings so they can be
		    		// restored later; the arrowhead fill is turned red below too.
		    		AttributeHelper.setAttribute(edge, "sbgn", "outlinecolor", String.valueOf(AttributeHelper.getOutlineColor(edge).getRed()) + " " + String.valueOf(AttributeHelper.getOutlineColor(edge).getGreen()) + " " + String.valueOf(AttributeHelper.getOutlineColor(edge).getBlue()));
		    		AttributeHelper.setAttribute(edge, "sbgn", "fillcolor", String.valueOf(AttributeHelper.getFillColor(edge).getRed()) + " " + String.valueOf(AttributeHelper.getFillColor(edge).getGreen()) + " " + String.valueOf(AttributeHelper.getFillColor(edge).getBlue()));
				    // The dash array is saved as "dash gap", or as "" when none is set.
				    float[] dasharray = AttributeHelper.getDashInfo(edge);
				    if (dasharray != null) {
				    	AttributeHelper.setAttribute(edge, "sbgn", "dasharray", String.valueOf(dasharray[0]) + " " + String.valueOf(dasharray[1]));
				    } else {
				    	AttributeHelper.setAttribute(edge, "sbgn", "dasharray", "");
				    }
				    AttributeHelper.setOutlineColor(edge, Color.RED);
				    AttributeHelper.setFillColor(edge, Color.RED);
				    AttributeHelper.setDashInfo(edge, 5f, 5f);
				}
	    		invalidedges += 1;
    		}
    	}
    	return invalidedges;
    }

    		
    /**
     * Validation of Nodes for the Process Description Map type
     * @param node node which should be checked
     */
    private int validatePDNode(Node node) {
    	// Roles allowed in a Process Description map; any other role returns 1 immediately. The
    	// checks below run in order and the first failure decides the code.
    	ArrayList<String> Nodes = new ArrayList<String>(Arrays.asList(new String[] {"MACROMOLECULE","SIMPLECHEMICAL","UNSPECIFIEDENTITY","MULTIMERMACROMOLECULE","MULTIMERSIMPLECHEMICAL","MULTIMERNUCLEICACIDFEATURE","MULTIMERCOMPLEX","COMPLEX","NUCLEICACIDFEATURE","TAGRIGHT","TAGLEFT","TAGUP","TAGDOWN","SOURCESINK","PERTURBINGAGENT","PHENOTYPE","SUBMAP","PROCESS","OMITTEDPROCESS","UNCERTAINPROCESS","ASSOCIATION","DISSOCIATION","ANDOPERATOR","OROPERATOR","NOTOPERATOR","COMPARTMENT"}));
    	ArrayList<String> nodeswithatleastoneedge = new ArrayList<String>(Arrays.asList(new String[] {"MACROMOLECULE","SIMPLECHEMICAL","UNSPECIFIEDENTITY","MULTIMERMACROMOLECULE","MULTIMERSIMPLECHEMICAL","MULTIMERNUCLEICACIDFEATURE","MULTIMERCOMPLEX","COMPLEX","NUCLEICACIDFEATURE","SOURCESINK","PERTURBINGAGENT"}));
    	ArrayList<String> nodeswithexactlyoneinedge = new ArrayList<String>(Arrays.asList(new String[] {"DISSOCIATION","NOTOPERATOR"}));
    	ArrayList<String> nodeswithatleastoneinedge = new ArrayList<String>(Arrays.asList(new String[] {"PROCESS","OMITTEDPROCESS","UNCERTAINPROCESS","ASSOCIATION","PHENOTYPE"}));
    	ArrayList<String> nodeswithatleasttwoinedges = new ArrayList<String>(Arrays.asList(new String[] {"ANDOPERATOR","OROPERATOR"}));
    	ArrayList<String> nodeswithexactlyoneoutedge = new ArrayList<String>(Arrays.asList(new String[] {"ASSOCIATION","ANDOPERATOR","OROPERATOR","NOTOPERATOR"}));
    	ArrayList<String> nodeswithatleastoneoutedge = new ArrayList<String>(Arrays.asList(new String[] {"PROCESS","OMITTEDPROCESS","UNCERTAINPROCESS","DISSOCIATION"}));
        if (!Nodes.contains(SBGNHelper.getSBGNRole(node))) {
        	return 1;
        }
        // Entity-pool roles, plus source/sink and perturbing agent, need at least one arc of
        // either direction.
        if (nodeswithatleastoneedge.contains(SBGNHelper.getSBGNRole(node))) {
        	if (node.getEdges().size()<1) {
        		final Node containernode = getContainer(node, null);
	    		// The edge rule is waived inside a complex. For example, an unconnected
	    		// MACROMOLECULE inside a COMPLEX passes, while one lying on the canvas or in a
	    		// compartment returns 4.
	    		if (!((containernode != null) && (SBGNHelper.getSBGNRole(containernode).equals(SBGNPDGlyph.COMPLEX.name()) || SBGNHelper.getSBGNRole(containernode).equals(SBGNPDGlyph.MULTIMERCOMPLEX.name())))) {
	    			return 4;
	    		}
        	}
        }
        
        // Dissociation and NOT need exactly one incoming arc, so 0 or 2 return 5.
        if (nodeswithexactlyoneinedge.contains(SBGNHelper.getSBGNRole(node))) {
        	if (node.getDirectedInEdges().size()!=1) {
        		return 5;
        	}
        }
        // Processes, association and phenotype need at least one incoming arc.
        if (nodeswithatleastoneinedge.contains(SBGNHelper.getSBGNRole(node))) {
        	if (node.getDirectedInEdges().size()<1) {
        		return 6;
        	}
        }
        // AND and OR need two or more inputs.
        if (nodeswithatleasttwoinedges.contains(SBGNHelper.getSBGNRole(node))) {
        	if (node.getDirectedInEdges().size()<2) {
        		return 7;
        	}
        }
        // Association and the three logic operators need exactly one outgoing arc.
        if (nodeswithexactlyoneoutedge.contains(SBGNHelper.getSBGNRole(node))) {
        	if (node.getDirectedOutEdges().size()!=1) {
        		return 8;
        	}
        }
        // Processes and dissociation need at least one outgoing arc.
        if (nodeswithatleastoneoutedge.contains(SBGNHelper.getSBGNRole(node))) {
        	if (node.getDirectedOutEdges().size()<1) {
        		return 9;
        	}
        }
    	return 0;
    }



    /**
     * Validation of Edges for the Process Description Map type
     * @param edge edge which should be checked
     */
    private int validatePDEdge(Edge edge) {
    	// Arc roles allowed in a Process Description map; each following list pair gives the
    	// allowed source and target glyph roles for one arc type.
    	ArrayList<String> edges = new ArrayList<String>(Arrays.asList(new String[] {"CONSUMPTION","PRODUCTION","REVERSIBLELHS","REVERSIBLERHS","MODULATION","STIMULATION","INHIBITION","NECESSARYSTIMULATION","CATALYSIS","LOGICARC","EQUIVALENCEARC"}));
    	ArrayList<String> ConsumptionSource = new ArrayList<String>(Arrays.asList(new String[] {"MACROMOLECULE","SIMPLECHEMICAL","UNSPECIFIEDENTITY","MULTIMERMACROMOLECULE","MULTIMERSIMPLECHEMICAL","MULTIMERNUCLEICACIDFEATURE","MULTIMERCOMPLEX","COMPLEX","NUCLEICACIDFEATURE","SOURCESINK"}));
    	ArrayList<String> ConsumptionTarget = new ArrayList<String>(Arrays.asList(new String[] {"PROCESS","OMITTEDPROCESS","UNCERTAINPROCESS","ASSOCIATION","DISSOCIATION"}));
    	ArrayList<String> ProductionSource = new ArrayList<String>(Arrays.asList(new String[] {"PROCESS","OMITTEDPROCESS","UNCERTAINPROCESS","ASSOCIATION","DISSOCIATION"}));
    	ArrayList<String> ProductionTarget = new ArrayList<String>(Arrays.asList(new String[] {"MACROMOLECULE","SIMPLECHEMICAL","UNSPECIFIEDENTITY","MULTIMERMACROMOLECULE","MULTIMERSIMPLECHEMICAL","MULTIMERNUCLEICACIDFEATURE","MULTIMERCOMPLEX","COMPLEX","NUCLEICACIDFEATURE","SOURCESINK"}));
    	ArrayList<String> ReversibleLHSSource = new ArrayList<String>(Arrays.asList(new String[] {"MACROMOLECULE","SIMPLECHEMICAL","UNSPECIFIEDENTITY","MULTIMERMACROMOLECULE","MULTIMERSIMPLECHEMICAL","MULTIMERNUCLEICACIDFEATURE","MULTIMERCOMPLEX","COMPLEX","NUCLEICACIDFEATURE"}));
    	ArrayList<String> ReversibleLHSTarget = new ArrayList<String>(Arrays.asList(new String[] {"PROCESS","OMITTEDPROCESS","UNCERTAINPROCESS"}));
    	ArrayList<String> ReversibleRHSSource = new ArrayList<String>(Arrays.asList(new String[] {"PROCESS","OMITTEDPROCESS","UNCERTAINPROCESS"}));
    	ArrayList<String> ReversibleRHSTarget = new ArrayList<String>(Arrays.asList(new String[] {"MACROMOLECULE","SIMPLECHEMICAL","UNSPECIFIEDENTITY","MULTIMERMACROMOLECULE","MULTIMERSIMPLECHEMICAL","MULTIMERNUCLEICACIDFEATURE","MULTIMERCOMPLEX","COMPLEX","NUCLEICACIDFEATURE"}));
    	ArrayList<String> ModulationStimulationInhibitionTriggerSource = new ArrayList<String>(Arrays.asList(new String[] {"MACROMOLECULE","SIMPLECHEMICAL","UNSPECIFIEDENTITY","MULTIMERMACROMOLECULE","MULTIMERSIMPLECHEMICAL","MULTIMERNUCLEICACIDFEATURE","MULTIMERCOMPLEX","COMPLEX","NUCLEICACIDFEATURE","PERTURBINGAGENT","ANDOPERATOR","OROPERATOR","NOTOPERATOR"}));
    	ArrayList<String> ModulationStimulationInhibitionTriggerTarget = new ArrayList<String>(Arrays.asList(new String[] {"PROCESS","OMITTEDPROCESS","UNCERTAINPROCESS","ASSOCIATION","DISSOCIATION","PHENOTYPE"}));
    	ArrayList<String> CatalysisSource = new ArrayList<String>(Arrays.asList(new String[] {"MACROMOLECULE","SIMPLECHEMICAL","UNSPECIFIEDENTITY","MULTIMERMACROMOLECULE","MULTIMERSIMPLECHEMICAL","MULTIMERCOMPLEX","COMPLEX","PERTURBINGAGENT","ANDOPERATOR","OROPERATOR","NOTOPERATOR"}));
    	ArrayList<String> CatalysisTarget = new ArrayList<String>(Arrays.asList(new String[] {"PROCESS","OMITTEDPROCESS","UNCERTAINPROCESS","ASSOCIATION","DISSOCIATION","PHENOTYPE"}));
    	ArrayList<String> LogicSource = new ArrayList<String>(Arrays.asList(new String[] {"MACROMOLECULE","SIMPLECHEMICAL","UNSPECIFIEDENTITY","MULTIMERMACROMOLECULE","MULTIMERSIMPLECHEMICAL","MULTIMERNUCLEICACIDFEATURE","MULTIMERCOMPLEX","COMPLEX","NUCLEICACIDFEATURE","ANDOPERATOR","OROPERATOR","NOTOPERATOR"}));
    	ArrayList<String> LogicTarget = new ArrayList<String>(Arrays.asList(new String[] {"ANDOPERATOR","OROPERATOR","NOTOPERATOR"}));
    	ArrayList<String> EquivalenceSource = new ArrayList<String>(Arrays.asList(new String[] {"MACROMOLECULE","SIMPLECHEMICAL","UNSPECIFIEDENTITY","MULTIMERMACROMOLECULE","MULTIMERSIMPLECHEMICAL","MULTIMERNUCLEICACIDFEATURE","MULTIMERCOMPLEX","COMPLEX","NUCLEICACIDFEATURE"}));
    	ArrayList<String> EquivalenceTarget = new ArrayList<String>(Arrays.asList(new String[] {"TAGRIGHT","TAGLEFT","TAGUP","TAGDOWN"}));
    	
        // Unknown arc roles return 1 before any endpoint is looked at.
        if (!edges.contains(SBGNHelper.getSBGNRole(edge))) {
        	return 1;
        }
        if (SBGNHelper.getSBGNRole(edge).equals("CONSUMPTION")) {
        	// Consumption runs from an entity or source/sink into a process node; any other
        	// endpoint pair returns 2.
        	if (!ConsumptionSource.contains(SBGNHelper.getSBGNRole(edge.getSource())) || !ConsumptionTarget.contains(SBGNHelper.getSBGNRole(edge.getTarget()))) {
        		return 2;        		
        	}
        } 
        if (SBGNHelper.getSBGNRole(edge).equals("PRODUCTION")) {
        	if (!ProductionSource.contains(SBGNHelper.getSBGNRole(edge.getSource())) || !ProductionTarget.contains(SBGNHelper.getSBGNRole(edge.getTarget()))) {
        		return 2;
        	}
        }
        // Endpoints are checked first, so code 3 only reports mixing. Consumption into a process
        // that also has a reversible left-hand arc in or a reversible right-hand arc out returns
        // 3.
        if (SBGNHelper.getSBGNRole(edge).equals("CONSUMPTION")) {
        	for (Edge e: edge.getTarget().getDirectedInEdges()) {
        		if (SBGNHelper.getSBGNRole(e).equals(SBGNPDGlyph.REVERSIBLELHS.name())) {
        			return 3;
            	}
        	}
        	for (Edge e: edge.getTarget().getDirectedOutEdges()) {
        		if (SBGNHelper.getSBGNRole(e).equals(SBGNPDGlyph.REVERSIBLERHS.name())) {
        			return 3;
            	}
        	}
        }
		
        // The same mixing test for production, looking at the process it leaves.
        if (SBGNHelper.getSBGNRole(edge).equals("PRODUCTION")) {
        	for (Edge e: edge.getSource().getDirectedInEdges()) {
        		if (SBGNHelper.getSBGNRole(e).equals(SBGNPDGlyph.REVERSIBLELHS.name())) {
        			return 3;
            	}
        	}
        	for (Edge e: edge.getSource().getDirectedOutEdges()) {
        		if (SBGNHelper.getSBGNRole(e).equals(SBGNPDGlyph.REVERSIBLERHS.name())) {
        			return 3;
            	}
        	}
        }
        
        if (SBGNHelper.getSBGNRole(edge).equals("REVERSIBLELHS")) {
        	if (!ReversibleLHSSource.contains(SBGNHelper.getSBGNRole(edge.getSource())) || !ReversibleLHSTarget.contains(SBGNHelper.getSBGNRole(edge.getTarget()))) {
        		return 2;
        	}
        }
        if (SBGNHelper.getSBGNRole(edge).equals("REVERSIBLERHS")) {
        	if (!ReversibleRHSSource.contains(SBGNHelper.getSBGNRole(edge.getSource())) || !ReversibleRHSTarget.contains(SBGNHelper.getSBGNRole(edge.getTarget()))) {
        		return 2;
        	}
        }
        
        // The cardinality label is trimmed, and an empty label is accepted. For example, "2"
        // passes, while "2.5" or "two" throw NumberFormatException and return 4.
        if (SBGNHelper.getSBGNRole(edge).equals("CONSUMPTION") || SBGNHelper.getSBGNRole(edge).equals("REVERSIBLELHS")) {
        	String label = AttributeHelper.getLabelConsumption(edge,"").trim();
        	if (label.length() > 0) {
	        	try{ 
	                Integer.parseInt(label); 
	            } catch(NumberFormatException nfe) {
	                return 4; 
	            }
			}
		}
        
        // The same integer test for production-side arcs, using their production label.
        if (SBGNHelper.getSBGNRole(edge).equals("PRODUCTION") || SBGNHelper.getSBGNRole(edge).equals("REVERSIBLERHS")) {
        	String label = AttributeHelper.getLabelProduction(edge,"").trim();
        	if (label.length() > 0) {
	        	try { 
	    			Integer.parseInt(label); 
	        	}
	        	catch(NumberFormatException nfe) {
	        		return 4; 
	        	}
        	}
       }
        
        // The four modulating arc types share one pair of endpoint lists.
        if (SBGNHelper.getSBGNRole(edge).equals("MODULATION")
		    	|| SBGNHelper.getSBGNRole(edge).equals("STIMULATION")
		    	|| SBGNHelper.getSBGNRole(edge).equals("INHIBITION")
		    	|| SBGNHelper.getSBGNRole(edge).equals("NECESSARYSTIMULATION")) {
        	if (!ModulationStimulationInhibitionTriggerSource.contains(SBGNHelper.getSBGNRole(edge.getSource())) || !ModulationStimulationInhibitionTriggerTarget.contains(SBGNHelper.getSBGNRole(edge.getTarget()))) {
        		return 2;
        	}
        }

        if (SBGNHelper.getSBGNRole(edge).equals("CATALYSIS")) {
        	if (!CatalysisSource.contains(SBGNHelper.getSBGNRole(edge.getSource())) || !CatalysisTarget.contains(SBGNHelper.getSBGNRole(edge.getTarget()))) {
        		return 2;
        	}
        }

        if (SBGNHelper.getSBGNRole(edge).equals("LOGICARC")) {
        	if (!LogicSource.contains(SBGNHelper.getSBGNRole(edge.getSource())) || !LogicTarget.contains(SBGNHelper.getSBGNRole(edge.getTarget()))) {
        		return 2;
        	}
        }
        if (SBGNHelper.getSBGNRole(edge).equals("EQUIVALENCEARC")) {
        	// Equivalence arcs are accepted in either direction. For example, MACROMOLECULE to
        	// TAGLEFT and TAGLEFT to MACROMOLECULE both pass.
        	if (!(EquivalenceSource.contains(SBGNHelper.getSBGNRole(edge.getSource())) && EquivalenceTarget.contains(SBGNHelper.getSBGNRole(edge.getTarget())))
        			&& !(EquivalenceTarget.contains(SBGNHelper.getSBGNRole(edge.getSource())) && EquivalenceSource.contains(SBGNHelper.getSBGNRole(edge.getTarget())))) {
        		return 2;
        	}
        }

        
    	return 0;
    }
    		
    /**
     * Validation of Nodes for the Entity Relationship Map type
     * @param node node which should be checked
     */
    private int validateERNode(Node node) {
    	// Roles allowed in an Entity Relationship map; any other role returns 1.
    	ArrayList<String> nodes = new ArrayList<String>(Arrays.asList(new String[] {SBGNERGlyph.ENTITY.name(), SBGNERGlyph.OUTCOME.name(), SBGNERGlyph.PERTURBINGAGENT.name(), SBGNERGlyph.VARIABLEVALUE.name(), SBGNERGlyph.ANDOPERATOR.name(), SBGNERGlyph.OROPERATOR.name(), SBGNERGlyph.NOTOPERATOR.name(), SBGNERGlyph.DELAYOPERATOR.name(), SBGNERGlyph.MULTIINTERACTION.name(), SBGNERGlyph.PHENOTYPE.name(), SBGNERGlyph.ANNOTATION.name(), SBGNERGlyph.IMPLICITXOR.name(), SBGNERGlyph.HYPEREDGENODE.name()}));
    	ArrayList<String> nodeswithexactlyoneinedge = new ArrayList<String>(Arrays.asList(new String[] {"NOTOPERATOR","DELAYOPERATOR"}));
    	ArrayList<String> nodeswithatleasttwoinedges = new ArrayList<String>(Arrays.asList(new String[] {"ANDOPERATOR","OROPERATOR"}));
    	ArrayList<String> nodeswithexactlyoneoutedge = new ArrayList<String>(Arrays.asList(new String[] {"ANDOPERATOR","OROPERATOR","NOTOPERATOR","DELAYOPERATOR"}));
        if (!nodes.contains(SBGNHelper.getSBGNRole(node))) {
        	return 1;
        }
        // Outcome and hyperedge nodes are decided wholly by their own validators, which return 10,
        // 11 or 0, so the count checks below never apply to them.
        if (SBGNHelper.getSBGNRole(node).equals(SBGNERGlyph.OUTCOME.name())) {
        	return validateEROutcome(node);
        }
        if (SBGNHelper.getSBGNRole(node).equals(SBGNERGlyph.HYPEREDGENODE.name())) {
        	return validateERHyperEdgeNode(node);
        }
        // NOT and delay operators need exactly one input.
        if (nodeswithexactlyoneinedge.contains(SBGNHelper.getSBGNRole(node))) {
        	if (node.getDirectedInEdges().size()!=1) {
        		return 5;
        	}
        }
        // AND and OR need at least two inputs.
        if (nodeswithatleasttwoinedges.contains(SBGNHelper.getSBGNRole(node))) {
        	if (node.getDirectedInEdges().size()<2) {
        		return 7;
        	}
        }
        // All four operators need exactly one output.
        if (nodeswithexactlyoneoutedge.contains(SBGNHelper.getSBGNRole(node))) {
        	if (node.getDirectedOutEdges().size()!=1) {
        		return 8;
        	}
        }
    	return 0;
    }
    
    /**
     * Validation of Edges for the Entity Relationship Map type
     * @param edge edge which should be checked
     */
    private int validateEREdge(Edge edge) {
    	// Arc roles allowed in an Entity Relationship map.
    	ArrayList<String> edges = new ArrayList<String>(Arrays.asList(new String[] {SBGNERGlyph.ASSIGNMENT.name(), SBGNERGlyph.INTERACTION.name(), SBGNERGlyph.MODULATION.name(), SBGNERGlyph.STIMULATION.name(), SBGNERGlyph.NECESSARYSTIMULATION.name(), SBGNERGlyph.ABSOLUTESTIMULATION.name(), SBGNERGlyph.INHIBITION.name(), SBGNERGlyph.ABSOLUTEINHIBITION.name(), SBGNERGlyph.LOGICARC.name(), SBGNERGlyph.ANNOTATIONARC.name()}));
    	ArrayList<String> assignmentsrc = new ArrayList<String>(Arrays.asList(new String[] {SBGNERGlyph.VARIABLEVALUE.name(), SBGNERGlyph.OUTCOME.name(), SBGNERGlyph.IMPLICITXOR.name(), SBGNERGlyph.HYPEREDGENODE.name()}));
    	ArrayList<String> assignmenttgt = new ArrayList<String>(Arrays.asList(new String[] {SBGNERGlyph.ENTITY.name(), SBGNERGlyph.OUTCOME.name(), SBGNERGlyph.IMPLICITXOR.name(), SBGNERGlyph.HYPEREDGENODE.name()}));
    	ArrayList<String> interactionsrc = new ArrayList<String>(Arrays.asList(new String[] {SBGNERGlyph.ENTITY.name(), SBGNERGlyph.OUTCOME.name(), SBGNERGlyph.MULTIINTERACTION.name(), SBGNERGlyph.HYPEREDGENODE.name()}));
    	ArrayList<String> interactiontgt = new ArrayList<String>(Arrays.asList(new String[] {SBGNERGlyph.ENTITY.name(), SBGNERGlyph.OUTCOME.name(), SBGNERGlyph.MULTIINTERACTION.name(), SBGNERGlyph.HYPEREDGENODE.name()}));

    	ArrayList<String> modulationsrc = new ArrayList<String>(Arrays.asList(new String[] {SBGNERGlyph.ENTITY.name(), SBGNERGlyph.OUTCOME.name(), SBGNERGlyph.ANDOPERATOR.name(), SBGNERGlyph.OROPERATOR.name(), SBGNERGlyph.NOTOPERATOR.name(), SBGNERGlyph.DELAYOPERATOR.name(), SBGNERGlyph.PERTURBINGAGENT.name(), SBGNERGlyph.HYPEREDGENODE.name(), SBGNERGlyph.MULTIINTERACTION.name()}));
    	ArrayList<String> modulationtgt = new ArrayList<String>(Arrays.asList(new String[] {SBGNERGlyph.PHENOTYPE.name(), SBGNERGlyph.MULTIINTERACTION.name(), SBGNERGlyph.HYPEREDGENODE.name()}));
    	
    	// The stimulation and inhibition variants refer to the same list objects as modulation, so
    	// all six influence types share one set of endpoint rules.
    	ArrayList<String> stimulationsrc = modulationsrc;
    	ArrayList<String> stimulationtgt = modulationtgt;

    	ArrayList<String> necessarystimulationsrc = modulationsrc;
    	ArrayList<String> necessarystimulationtgt = modulationtgt;

    	ArrayList<String> absolutestimulationsrc = modulationsrc;
    	ArrayList<String> absolutestimulationtgt = modulationtgt;

    	ArrayList<String> inhibitionsrc = modulationsrc;
    	ArrayList<String> inhibitiontgt = modulationtgt;
    	
    	ArrayList<String> absoluteinhibitionsrc = modulationsrc;
    	ArrayList<String> absoluteinhibitiontgt = modulationtgt;
    	
    	ArrayList<String> logicarcsrc = new ArrayList<String>(Arrays.asList(new String[] {SBGNERGlyph.ENTITY.name(), SBGNERGlyph.OUTCOME.name(), SBGNERGlyph.ANDOPERATOR.name(), SBGNERGlyph.OROPERATOR.name(), SBGNERGlyph.NOTOPERATOR.name(), SBGNERGlyph.DELAYOPERATOR.name(), SBGNERGlyph.PERTURBINGAGENT.name()}));
    	ArrayList<String> logicarctgt = new ArrayList<String>(Arrays.asList(new String[] {SBGNERGlyph.ANDOPERATOR.name(), SBGNERGlyph.OROPERATOR.name(), SBGNERGlyph.NOTOPERATOR.name(), SBGNERGlyph.DELAYOPERATOR.name()}));
    	ArrayList<String> annotationarcsrc = new ArrayList<String>(Arrays.asList(new String[] {SBGNERGlyph.ANNOTATION.name()}));
    	ArrayList<String> annotationarctgt = new ArrayList<String>(Arrays.asList(new String[] {SBGNERGlyph.ANNOTATION.name()}));

    	// Influence roles used for the hyperedge checks below; unlike the outcome validator's
    	// list, this one does not include the logic arc.
    	ArrayList<String> influences = new ArrayList<String>(Arrays.asList(new String[] {SBGNERGlyph.MODULATION.name(), SBGNERGlyph.STIMULATION.name(), SBGNERGlyph.NECESSARYSTIMULATION.name(), SBGNERGlyph.ABSOLUTESTIMULATION.name(), SBGNERGlyph.INHIBITION.name(), SBGNERGlyph.ABSOLUTEINHIBITION.name()}));
    	
        if (!edges.contains(SBGNHelper.getSBGNRole(edge))) {
        	return 1;
        }
        if (SBGNHelper.getSBGNRole(edge).equals(SBGNERGlyph.ASSIGNMENT.name())) {
        	if (!assignmentsrc.contains(SBGNHelper.getSBGNRole(edge.getSource())) || !assignmenttgt.contains(SBGNHelper.getSBGNRole(edge.getTarget()))) {
        		return 2;
        	}
        }
         
        if (SBGNHelper.getSBGNRole(edge).equals(SBGNERGlyph.INTERACTION.name())) {
        	if (!interactionsrc.contains(SBGNHelper.getSBGNRole(edge.getSource())) || !interactiontgt.contains(SBGNHelper.getSBGNRole(edge.getTarget()))) {
        		return 2;
        	}
        }
        // Statements (assignment and interaction) passing through an outcome or hyperedge node
        // must continue with an arc of the same role on the other side.
        final String edgerole = SBGNHelper.getSBGNRole(edge);
        if (edgerole.equals(SBGNERGlyph.ASSIGNMENT.name()) || edgerole.equals(SBGNERGlyph.INTERACTION.name())) {
        	// Leaving such a node needs a same-role arc entering it, otherwise 5. For example, an
        	// ASSIGNMENT out of an OUTCOME whose only incoming arc is an INTERACTION returns 5.
        	if ((SBGNHelper.getSBGNRole(edge.getSource()).equals(SBGNERGlyph.OUTCOME.name()))||(SBGNHelper.getSBGNRole(edge.getSource()).equals(SBGNERGlyph.HYPEREDGENODE.name()))) {
        		boolean inedge = false;
        		for (Edge e: edge.getSource().getDirectedInEdges()) {
        			if (SBGNHelper.getSBGNRole(e).equals(edgerole)) {
        				inedge = true;
        			}
        		}
        		if (!inedge) return 5;
        	}
        	// Entering such a node needs a same-role arc leaving it, otherwise 6.
        	if ((SBGNHelper.getSBGNRole(edge.getTarget()).equals(SBGNERGlyph.OUTCOME.name()))||(SBGNHelper.getSBGNRole(edge.getTarget()).equals(SBGNERGlyph.HYPEREDGENODE.name()))) {
        		boolean outedge = false;
        		for (Edge e: edge.getTarget().getDirectedOutEdges()) {
        			if (SBGNHelper.getSBGNRole(e).equals(edgerole)) {
        				outedge = true;
        			}
        		}
        		if (!outedge) return 6;
        	}
        }
        if (SBGNHelper.getSBGNRole(edge).equals(SBGNERGlyph.MODULATION.name())) {
        	if (!modulationsrc.contains(SBGNHelper.getSBGNRole(edge.getSource())) || !modulationtgt.contains(SBGNHelper.getSBGNRole(edge.getTarget()))) {
        		return 2;
        	}
        }
        if (SBGNHelper.getSBGNRole(edge).equals(SBGNERGlyph.STIMULATION.name())) {
        	if (!stimulationsrc.contains(SBGNHelper.getSBGNRole(edge.getSource())) || !stimulationtgt.contains(SBGNHelper.getSBGNRole(edge.getTarget()))) {
        		return 2;
        	}
        }
        if (SBGNHelper.getSBGNRole(edge).equals(SBGNERGlyph.NECESSARYSTIMULATION.name())) {
        	if (!necessarystimulationsrc.contains(SBGNHelper.getSBGNRole(edge.getSource())) || !necessarystimulationtgt.contains(SBGNHelper.getSBGNRole(edge.getTarget()))) {
        		return 2;
        	}
        }
        if (SBGNHelper.getSBGNRole(edge).equals(SBGNERGlyph.ABSOLUTESTIMULATION.name())) {
        	if (!absolutestimulationsrc.contains(SBGNHelper.getSBGNRole(edge.getSource())) || !absolutestimulationtgt.contains(SBGNHelper.getSBGNRole(edge.getTarget()))) {
        		return 2;
        	}
        }
        if (SBGNHelper.getSBGNRole(edge).equals(SBGNERGlyph.INHIBITION.name())) {
        	if (!inhibitionsrc.contains(SBGNHelper.getSBGNRole(edge.getSource())) || !inhibitiontgt.contains(SBGNHelper.getSBGNRole(edge.getTarget()))) {
        		return 2;
        	}
        }
        if (SBGNHelper.getSBGNRole(edge).equals(SBGNERGlyph.ABSOLUTEINHIBITION.name())) {
        	if (!absoluteinhibitionsrc.contains(SBGNHelper.getSBGNRole(edge.getSource())) || !absoluteinhibitiontgt.contains(SBGNHelper.getSBGNRole(edge.getTarget()))) {
        		return 2;
        	}
        } 
        // For influences, the partner arc on a hyperedge node is identified by the same role.
        if (influences.contains(SBGNHelper.getSBGNRole(edge))) {
        	if (SBGNHelper.getSBGNRole(edge.getSource()).equals(SBGNERGlyph.HYPEREDGENODE.name())) {
        		boolean inedge = false;
        		for (Edge e:edge.getSource().getDirectedInEdges()) {
        			// When an influence leaves a hyperedge node, an incoming arc of the same role
        			// whose arrowhead attribute is non-null and empty must exist, otherwise 7.
        			if (SBGNHelper.getSBGNRole(e).equals(SBGNHelper.getSBGNRole(edge)) && AttributeHelper.getArrowhead(e)!=null && AttributeHelper.getArrowhead(e).length()==0) {
        				inedge = true;
        			}
        		}
        		if (!inedge) return 7; 
        	}
        	if (SBGNHelper.getSBGNRole(edge.getTarget()).equals(SBGNERGlyph.HYPEREDGENODE.name())) {
        		// Only an influence entering a hyperedge node without an arrowhead needs a
        		// same-role outgoing arc (else 8); one with an arrowhead is not checked here.
        		if (AttributeHelper.getArrowhead(edge)!=null && AttributeHelper.getArrowhead(edge).length()==0) {
	        		boolean outedge = false;
	        		for (Edge e:edge.getTarget().getDirectedOutEdges()) {
	        			if (SBGNHelper.getSBGNRole(e).equals(SBGNHelper.getSBGNRole(edge))) {
	        				outedge = true;
	        			}
	        		}
	        		if (!outedge) return 8;
        		}
        	}
        }
        if (SBGNHelper.getSBGNRole(edge).equals(SBGNERGlyph.LOGICARC.name())) {
        	if (!logicarcsrc.contains(SBGNHelper.getSBGNRole(edge.getSource())) || !logicarctgt.contains(SBGNHelper.getSBGNRole(edge.getTarget()))) {
        		return 2;
        	}
        }
        if (SBGNHelper.getSBGNRole(edge).equals(SBGNERGlyph.ANNOTATIONARC.name())) {
        	// Annotation arcs need exactly one end to be an ANNOTATION glyph. Both ends
        	// annotations, or neither, return 2.
        	if (!(annotationarcsrc.contains(SBGNHelper.getSBGNRole(edge.getSource())) && !annotationarctgt.contains(SBGNHelper.getSBGNRole(edge.getTarget()))) 
        			&& !(!annotationarcsrc.contains(SBGNHelper.getSBGNRole(edge.getSource())) && annotationarctgt.contains(SBGNHelper.getSBGNRole(edge.getTarget())))) {
        		return 2;
        	}
        }
        
        return 0;
    }
	
    /**
     * Validation of Nodes of type Outcome
     * @param node node which should be checked
     */
    private int validateEROutcome (Node node) {
    	// Here the influence list includes the logic arc, so a logic arc counts as an outcome's
    	// influence output.
    	ArrayList<String> statements = new ArrayList<String>(Arrays.asList(new String[] {SBGNERGlyph.ASSIGNMENT.name(), SBGNERGlyph.INTERACTION.name()}));
    	ArrayList<String> influences = new ArrayList<String>(Arrays.asList(new String[] {SBGNERGlyph.MODULATION.name(), SBGNERGlyph.STIMULATION.name(), SBGNERGlyph.NECESSARYSTIMULATION.name(), SBGNERGlyph.ABSOLUTESTIMULATION.name(), SBGNERGlyph.INHIBITION.name(), SBGNERGlyph.ABSOLUTEINHIBITION.name(), SBGNERGlyph.LOGICARC.name()}));
        // An outcome needs exactly one incoming arc and exactly two outgoing arcs; any other count
        // returns 10 before roles are read.
        if (!(node.getDirectedInEdges().size()==1)) return 10;
        if (!(node.getDirectedOutEdges().size()==2)) return 10;
    	// With exactly one incoming arc, the iterator's first element is that arc.
    	final String inrole = SBGNHelper.getSBGNRole(node.getDirectedInEdgesIterator().next());
        
        if (!statements.contains(inrole)) return 10;
        
        // Exactly two outgoing arcs are known to exist here, so both array slots are filled.
        Edge[] outedges = node.getDirectedOutEdges().toArray(new Edge[2]);
        String[] outroles = new String[2];
        for (int k=0; k<2; k++) {
        	outroles[k]=SBGNHelper.getSBGNRole(outedges[k]);
        }
    	// At least one output must be an influence and at least one a statement, and every
    	// statement output must match the input's role. For example, in ASSIGNMENT with out
    	// ASSIGNMENT and STIMULATION returns 0, while out INTERACTION and STIMULATION returns 10.
    	if (!(influences.contains(outroles[0]) || influences.contains(outroles[1]))) return 10;
    	if (!(statements.contains(outroles[0]) || statements.contains(outroles[1]))) return 10;
    	if (statements.contains(outroles[0])) {
        	if (!inrole.equals(outroles[0])) return 10;
    	}
    	if (statements.contains(outroles[1])) {
        	if (!inrole.equals(outroles[1])) return 10;
    	}
    	return 0;
    }
    
    /**
     * Validation of Nodes of type Hyper Edge Node
     * @param node node which should be checked
     */
    private int validateERHyperEdgeNode (Node node) {
    	ArrayList<String> statements = new ArrayList<String>(Arrays.asList(new String[] {SBGNERGlyph.ASSIGNMENT.name(), SBGNERGlyph.INTERACTION.name()}));
    	ArrayList<String> influences = new ArrayList<String>(Arrays.asList(new String[] {SBGNERGlyph.MODULATION.name(), SBGNERGlyph.STIMULATION.name(), SBGNERGlyph.NECESSARYSTIMULATION.name(), SBGNERGlyph.ABSOLUTESTIMULATION.name(), SBGNERGlyph.INHIBITION.name(), SBGNERGlyph.ABSOLUTEINHIBITION.name()}));
        // A hyperedge node needs one or more inputs and exactly one output.
        if (!(node.getDirectedInEdges().size()>=1)) return 11;
        if (!(node.getDirectedOutEdges().size()==1)) return 11;
    	// With exactly one outgoing arc, the iterator's first element is that arc.
    	final String outrole = SBGNHelper.getSBGNRole(node.getDirectedOutEdgesIterator().next());
        
        if (!(statements.contains(outrole) || influences.contains(outrole))) return 11;
        
        ArrayList<String> inroles = new ArrayList<String>();
        Iterator<Edge> inedgeIt = node.getDirectedInEdgesIterator();
        while (inedgeIt.hasNext()) {
        	Edge inedge = inedgeIt.next();
        	String inrole = SBGNHelper.getSBGNRole(inedge);
            // Every incoming arc must be a statement or an influence, otherwise 11.
            if (!(statements.contains(inrole) || influences.contains(inrole))) return 11;
            // Only incoming arcs whose arrowhead attribute is non-null and empty are collected as
            // candidates for pairing with the outgoing arc.
            if (AttributeHelper.getArrowhead(inedge)!=null && AttributeHelper.getArrowhead(inedge).length()==0) {
            	inroles.add(inrole);
            }
        }
        // one incoming arc without arrowhead must be of the same type as the outgoing arc
        if (!inroles.contains(outrole)) return 11;
        // If any arrowhead-free input is a statement, the output must be that same statement; an
        // arrowhead-free ASSIGNMENT input forces an ASSIGNMENT output.
        if (inroles.contains(SBGNERGlyph.ASSIGNMENT.name()) && !outrole.equals(SBGNERGlyph.ASSIGNMENT.name())) return 11;
        if (inroles.contains(SBGNERGlyph.INTERACTION.name()) && !outrole.equals(SBGNERGlyph.INTERACTION.name())) return 11;
        
    	return 0;
    }
    
    /**
     * Validation of Nodes for the Activity Flow Map type
     * @param node node which should be checked
     */
    private int validateAFNode(Node node) {
    	// Roles allowed in an Activity Flow map; any other role returns 1.
    	ArrayList<String> nodes = new ArrayList<String>(Arrays.asList(new String[] {SBGNAFGlyph.BIOLOGICALACTIVITY.name(), SBGNAFGlyph.PHENOTYPE.name(), SBGNAFGlyph.PERTURBATION.name(), SBGNAFGlyph.COMPARTMENT.name(), SBGNAFGlyph.SUBMAP.name(), SBGNAFGlyph.TAGRIGHT.name(), SBGNAFGlyph.TAGLEFT.name(), SBGNAFGlyph.TAGDOWN.name(), SBGNAFGlyph.TAGUP.name(), SBGNAFGlyph.TAGRIGHT.name(), SBGNAFGlyph.ANDOPERATOR.name(), SBGNAFGlyph.OROPERATOR.name(), SBGNAFGlyph.NOTOPERATOR.name(), SBGNAFGlyph.DELAY.name()}));
    	ArrayList<String> nodeswithexactlyoneinedge = new ArrayList<String>(Arrays.asList(new String[] {"NOTOPERATOR","DELAY"}));
    	ArrayList<String> nodeswithatleasttwoinedges = new ArrayList<String>(Arrays.asList(new String[] {"ANDOPERATOR","OROPERATOR"}));
    	ArrayList<String> nodeswithexactlyoneoutedge = new ArrayList<String>(Arrays.asList(new String[] {"ANDOPERATOR","OROPERATOR","NOTOPERATOR","DELAY"}));
        if (!nodes.contains(SBGNHelper.getSBGNRole(node))) {
        	return 1;
        }
        // NOT and delay need exactly one input.
        if (nodeswithexactlyoneinedge.contains(SBGNHelper.getSBGNRole(node))) {
        	if (node.getDirectedInEdges().size()!=1) {
        		return 5;
        	}
        }
        // AND and OR need at least two inputs.
        if (nodeswithatleasttwoinedges.contains(SBGNHelper.getSBGNRole(node))) {
        	if (node.getDirectedInEdges().size()<2) {
        		return 7;
        	}
        }
        // All four operators need exactly one output.
        if (nodeswithexactlyoneoutedge.contains(SBGNHelper.getSBGNRole(node))) {
        	if (node.getDirectedOutEdges().size()!=1) {
        		return 8;
        	}
        }
    	return 0;
    }

    /**
     * Validation of Edges for the Activity Flow Map type
     * @param edge edge which should be checked
     */
    private int validateAFEdge(Edge edge) {
    	// Arc roles allowed in an Activity Flow map.
    	ArrayList<String> edges = new ArrayList<String>(Arrays.asList(new String[] {SBGNAFGlyph.POSITIVEINFLUENCE.name(), SBGNAFGlyph.NEGATIVEINFLUENCE.name(), SBGNAFGlyph.UNKNOWNINFLUENCE.name(), SBGNAFGlyph.NECESSARYSTIMULATION.name(), SBGNAFGlyph.LOGICARC.name(), SBGNAFGlyph.EQUIVALENCEARC.name()}));
    	ArrayList<String> positiveinfluencesrc = new ArrayList<String>(Arrays.asList(new String[] {SBGNAFGlyph.BIOLOGICALACTIVITY.name(), SBGNAFGlyph.PERTURBATION.name(), SBGNAFGlyph.ANDOPERATOR.name(), SBGNAFGlyph.OROPERATOR.name(), SBGNAFGlyph.NOTOPERATOR.name(), SBGNAFGlyph.DELAY.name()}));
    	ArrayList<String> positiveinfluencetgt = new ArrayList<String>(Arrays.asList(new String[] {SBGNAFGlyph.BIOLOGICALACTIVITY.name(), SBGNAFGlyph.PHENOTYPE.name()}));
    	// Negative and unknown influence reuse the positive-influence lists, so all three share
    	// the same endpoint rules.
    	ArrayList<String> negativeinfluencesrc = positiveinfluencesrc;
    	ArrayList<String> negativeinfluencetgt = positiveinfluencetgt;
    	ArrayList<String> unknowninfluencesrc = positiveinfluencesrc;
    	ArrayList<String> unknowninfluencetgt = positiveinfluencetgt;
    	ArrayList<String> necessarystimulationsrc = new ArrayList<String>(Arrays.asList(new String[] {SBGNAFGlyph.BIOLOGICALACTIVITY.name(), SBGNAFGlyph.PERTURBATION.name(), SBGNAFGlyph.ANDOPERATOR.name(), SBGNAFGlyph.OROPERATOR.name(), SBGNAFGlyph.NOTOPERATOR.name(), SBGNAFGlyph.DELAY.name()}));
    	ArrayList<String> necessarystimulationtgt = new ArrayList<String>(Arrays.asList(new String[] {SBGNAFGlyph.BIOLOGICALACTIVITY.name(), SBGNAFGlyph.PHENOTYPE.name()}));
    	ArrayList<String> logicarcsrc = new ArrayList<String>(Arrays.asList(new String[] {SBGNAFGlyph.BIOLOGICALACTIVITY.name(), SBGNAFGlyph.ANDOPERATOR.name(), SBGNAFGlyph.OROPERATOR.name(), SBGNAFGlyph.NOTOPERATOR.name(), SBGNAFGlyph.DELAY.name()}));
    	ArrayList<String> logicarctgt = new ArrayList<String>(Arrays.asList(new String[] {SBGNAFGlyph.ANDOPERATOR.name(), SBGNAFGlyph.OROPERATOR.name(), SBGNAFGlyph.NOTOPERATOR.name(), SBGNAFGlyph.DELAY.name()}));
    	ArrayList<String> equivalencearcsrc = new ArrayList<String>(Arrays.asList(new String[] {SBGNAFGlyph.BIOLOGICALACTIVITY.name()}));
    	ArrayList<String> equivalencearctgt = new ArrayList<String>(Arrays.asList(new String[] {SBGNAFGlyph.TAGRIGHT.name(), SBGNAFGlyph.TAGLEFT.name(), SBGNAFGlyph.TAGDOWN.name(), SBGNAFGlyph.TAGUP.name(), SBGNAFGlyph.SUBMAP.name()}));

    	
        if (!edges.contains(SBGNHelper.getSBGNRole(edge))) {
        	return 1;
        }
        if (SBGNHelper.getSBGNRole(edge).equals(SBGNAFGlyph.POSITIVEINFLUENCE.name())) {
        	if (!positiveinfluencesrc.contains(SBGNHelper.getSBGNRole(edge.getSource())) || !positiveinfluencetgt.contains(SBGNHelper.getSBGNRole(edge.getTarget()))) {
        		return 2;
        	}
        }
        if (SBGNHelper.getSBGNRole(edge).equals(SBGNAFGlyph.NEGATIVEINFLUENCE.name())) {
        	if (!negativeinfluencesrc.contains(SBGNHelper.getSBGNRole(edge.getSource())) || !negativeinfluencetgt.contains(SBGNHelper.getSBGNRole(edge.getTarget()))) {
        		return 2;
        	}
        }
        if (SBGNHelper.getSBGNRole(edge).equals(SBGNAFGlyph.UNKNOWNINFLUENCE.name())) {
        	if (!unknowninfluencesrc.contains(SBGNHelper.getSBGNRole(edge.getSource())) || !unknowninfluencetgt.contains(SBGNHelper.getSBGNRole(edge.getTarget()))) {
        		return 2;
        	}
        }  
        if (SBGNHelper.getSBGNRole(edge).equals(SBGNAFGlyph.NECESSARYSTIMULATION.name())) {
        	if (!necessarystimulationsrc.contains(SBGNHelper.getSBGNRole(edge.getSource())) || !necessarystimulationtgt.contains(SBGNHelper.getSBGNRole(edge.getTarget()))) {
        		return 2;
        	}
        }
        if (SBGNHelper.getSBGNRole(edge).equals(SBGNAFGlyph.LOGICARC.name())) {
        	if (!logicarcsrc.contains(SBGNHelper.getSBGNRole(edge.getSource())) || !logicarctgt.contains(SBGNHelper.getSBGNRole(edge.getTarget()))) {
        		return 2;
        	}
        }
        if (SBGNHelper.getSBGNRole(edge).equals(SBGNAFGlyph.EQUIVALENCEARC.name())) {
        	// Equivalence arcs link a biological activity and a tag or submap in either direction.
        	// For example, BIOLOGICALACTIVITY to TAGUP and SUBMAP to BIOLOGICALACTIVITY both pass.
        	if (!(equivalencearcsrc.contains(SBGNHelper.getSBGNRole(edge.getSource())) && equivalencearctgt.contains(SBGNHelper.getSBGNRole(edge.getTarget())))
        			&& !(equivalencearctgt.contains(SBGNHelper.getSBGNRole(edge.getSource())) && equivalencearcsrc.contains(SBGNHelper.getSBGNRole(edge.getTarget())))) {
        		return 2;
        	}
        }
        
    	return 0;
    }
}
