/*
 * Builds a new SBGN Activity Flow (AF) graph from the Process Description (PD) graph it is run on.
 * translate drives the steps in a fixed order: translateNodes creates AF nodes, then
 * translateEdges turns arcs and processes into influence arcs, then cleanUp reshapes the result.
 * The order matters because every edge step finds its AF endpoints through the PD-to-AF pairs that
 * the node step records in NodeRel. The edge steps and cleanUp follow an 18-digit configuration
 * read from a settings file or replaced by a fixed preset, and a static Swing dialog
 * (showConfigurationDialog with actionPerformed) edits and saves that file. Each finished
 * translation stores its node and edge pairs in the static GraphRel list, which selectionChanged
 * uses to highlight matching elements in both maps and which sessionClosed prunes when a session
 * is closed.
 */
package org.talvabex.translation;

import static org.AttributeHelper.*;
import static org.talvabex.SBGNHelper.getSBGNRole;

import de.ipk_gatersleben.ag_nw.graffiti.GraphHelper;
import de.ipk_gatersleben.ag_nw.graffiti.plugins.layouters.pattern_springembedder.clusterCommands.IntroduceParallelEdgeBends;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ScrollPaneConstants;

import org.AlignmentSetting;
import org.AttributeHelper;
import org.LabelFrameSetting;
import org.ReleaseInfo;
import org.Vector2d;
import org.graffiti.editor.GraffitiInternalFrame;
import org.graffiti.editor.GravistoService;
import org.graffiti.editor.MainFrame;
import org.graffiti.graph.AdjListGraph;
import org.graffiti.graph.Edge;
import org.graffiti.graph.Graph;
import org.graffiti.graph.Node;
import org.graffiti.plugin.algorithm.AbstractEditorAlgorithm;
import org.graffiti.plugin.algorithm.PreconditionException;
import org.graffiti.plugin.view.View;
import org.graffiti.plugins.editcomponents.defaults.EdgeArrowShapeEditComponent;
import org.graffiti.selection.Selection;
import org.graffiti.selection.SelectionEvent;
import org.graffiti.session.Session;
import org.graffiti.session.SessionListenerExt;
import org.talvabex.SBGNAFGlyph;
import org.talvabex.SBGNAFTab;
import org.talvabex.SBGNHelper;
import org.talvabex.SBGNPDGlyph;
import org.talvabex.SBGNPDTab;
import org.talvabex.translation.SBGNPDtoAF.ComboBoxRenderer;
import org.talvabex.translation.SBGNPDtoAF.EdgeRelation;
import org.talvabex.translation.SBGNPDtoAF.GraphRelation;
import org.talvabex.translation.SBGNPDtoAF.NodeRelation;
import org.talvabex.translation.SBGNPDtoAF.SpecialSelectionAttribute;
import org.talvabex.translation.SBGNPDtoAF.SpecialSelectionType;

/**
 * Serves three roles at once: the editor algorithm (check and execute), the action listener for
 * the configuration, report and clone marker dialogs, and a session listener that drops stored
 * graph relations when a session closes.
 */
public class SBGNTranslatePDtoAF extends AbstractEditorAlgorithm implements ActionListener, SessionListenerExt {
    
	/**
	 * AF graph being built by the current translate call; every step after translateNodes adds
	 * nodes and edges to it or deletes them from it.
	 */
	private Graph newgraph;
	/**
	 * Pairs of PD node and AF node. The mapping is not one to one: operator copies and AND nodes
	 * add more AF nodes for one PD node, and fusion points several PD nodes at one kept AF node.
	 */
	private ArrayList<NodeRelation> NodeRel;
	/**
	 * Pairs of PD edge and AF edge. An AF arc made from a process records every PD arc it came
	 * from, for example both the consumption and the production arc, so a selection on either side
	 * can be mapped to it.
	 */
	private ArrayList<EdgeRelation> EdgeRel;
	//list of all networks already translated
	private static ArrayList<GraphRelation> GraphRel =new ArrayList<GraphRelation>();
	//only needed for the listener "selectionChanged", to reset the last selection, in order to select the newest cause of, that "automatic refresh" when deselecting
	private static Selection lastSelection= new Selection();
  
    //dialog
    private static JFrame frame;
    /**
     * Collapsed dialog size, used when the dialog opens and after "less details".
     */
    private static Dimension d1;
    /**
     * Expanded dialog size, used after "more details"; it is also used to offset the first window
     * position.
     */
    private static Dimension d2;
    /**
     * Toggle button. It has no explicit action command, so its current text ("more details" or
     * "less details") is the command that actionPerformed compares.
     */
    private static JButton details;
    /**
     * Root panel of the dialog; actionPerformed removes and re-adds the sub panels below to switch
     * between the collapsed and expanded layouts.
     */
    private static JPanel cp;
    /**
     * Panel with the twelve image, arrow and combo box rows for config indexes 0 to 11.
     */
    private static JPanel combos;
    /**
     * Six by three grid with the option radio buttons for config indexes 12 to 16.
     */
    private static JPanel grid;
    /**
     * Legend row of process glyph images, shown only in the expanded layout.
     */
    private static JPanel flow1;
    /**
     * Flow panel that the detail toggle moves between rows; showConfigurationDialog adds no
     * components to it.
     */
    private static JPanel flow2;
    /**
     * Row with the Translate, OK and Cancel buttons, the preset box and the detail toggle.
     */
    private static JPanel flow3;
    /**
     * Constraint that places combos at grid row 1 in the expanded layout.
     */
    private static GridBagConstraints combosgbc;
    /**
     * Constraint that places the option grid at row 2 in the expanded layout.
     */
    private static GridBagConstraints gridgbc;
    /**
     * Constraint for the legend row at grid row 17.
     */
    private static GridBagConstraints flow1gbc;
    /**
     * Constraint for row 18.
     */
    private static GridBagConstraints flow2gbc;
    /**
     * Row 1 constraint, used for the collapsed layout.
     */
    private static GridBagConstraints flow3gbc1;
    /**
     * Row 19 constraint for the button row in the expanded layout; it spans the remaining columns
     * and fills both directions.
     */
    private static GridBagConstraints flow3gbc2;
    
    //combo boxes in the top dialog
    private static JComboBox consprod;
    /**
     * Each combo offers the integers 0 to 4, except prodprod, which offers 0 to 2, and the
     * selected index is the config digit. translateEdges passes it to setModulatingEdge, where 1
     * means positive influence, 2 necessary stimulation, 3 unknown influence, 4 negative influence
     * and 0 no arc.
     */
    private static JComboBox prodprod;
    private static JComboBox unkpos;
    private static JComboBox unkneg;
    private static JComboBox pospos;
    private static JComboBox posneg;
    private static JComboBox katpos;
    private static JComboBox katneg;
    private static JComboBox negpos;
    private static JComboBox negneg;
    private static JComboBox necpos;
    private static JComboBox necneg;
    /**
     * Preset chooser. Index 0 keeps the user's own digits and indexes 1 to 4 select
     * getStandardConfig presets; the index is stored as config digit 17.
     */
    private static JComboBox defaultBox;

    //Options in the grid
    private static JRadioButton andYesButton;
    /**
     * Yes and No pairs below are each joined in a ButtonGroup, so exactly one of a pair is
     * selected once the dialog is built.
     */
    private static JRadioButton andNoButton;
    private static JRadioButton simpleEnzymeYesButton;
    private static JRadioButton simpleEnzymeNoButton;
    /**
     * The encoding is inverted here: Yes stores 0 at config index 14, and cleanUp deletes isolated
     * nodes only when that digit is 0.
     */
    private static JRadioButton delYesButton;
    private static JRadioButton delNoButton;   
    /**
     * The four clone choices store 0 for delete, 1 for fuse, 2 for number and 3 for choose per
     * label at config index 15.
     */
    private static JRadioButton cloneDelButton;
    private static JRadioButton cloneFuseButton;
    private static JRadioButton cloneNumberButton;
    private static JRadioButton cloneChooseButton;
    /**
     * Inverted like delYesButton: Yes stores 0 at config index 16, and cleanUp fuses same-label
     * nodes only when that digit is 0.
     */
    private static JRadioButton fuseYesButton;
    private static JRadioButton fuseNoButton;    
    
    /**
     * The user's own 18 digits. showConfigurationDialog fills it from the settings file before any
     * preset is applied, "configchange" rewrites it from the controls, and saveSettings writes its
     * first 17 digits whenever a preset is selected, so custom values survive switching to a
     * preset.
     */
    private static int[] userDefinedConfiguration;
    /**
     * Gate for dialog events. It is set to false while code changes controls itself, so the action
     * events those changes fire are not taken as user edits, and translate also sets it to false.
     * It stays unset until translate or showConfigurationDialog assigns it.
     */
    private static Boolean listenerStatus;
    /**
     * Label of the clone marker whose choice dialog is open; actionPerformed passes it to the
     * chosen delete, fuse or number method.
     */
    private String cloneLabel; 
    /**
     * Modal choice dialog for one clone marker label; actionPerformed disposes it when a button is
     * pressed.
     */
    private JDialog cloneFrame;
    /**
     * Modal report listing PD nodes that got no AF counterpart; its OK button closes it through
     * actionPerformed.
     */
    private JDialog notTranslatedDialog;
    private JButton notTranslatedOkButton;
    
    //paths
    static ClassLoader classLoader = SBGNTranslatePDtoAF.class.getClassLoader();
    /**
     * Package name with dots replaced by slashes, for example "org/talvabex/translation".
     */
    static String packageName = SBGNTranslatePDtoAF.class.getPackage().getName().replace('.', '/');
    /**
     * Resource folder one level above this package, so "org/talvabex/translation" becomes
     * "org/talvabex".
     */
    static String path = packageName.replace("/translation", "");

    /**
     * Rejects a missing or empty graph and any graph whose SBGN role is not the PD map name; each
     * case throws with one message.
     */
    public void check() throws PreconditionException {
        PreconditionException preconditionexception = new PreconditionException();
        if (graph == null || graph.isEmpty()){
               preconditionexception.add("No graph or graph empty!");                     
               throw preconditionexception;
        }
        // The map type is read from the graph-level "sbgn role" attribute, which translate also
        // writes on the new AF graph.
        String mapname = SBGNHelper.getSBGNRole(graph);
        //check if map is SBGN PD Map
        if (!mapname.equals(SBGNPDTab.getMapName())){
            preconditionexception.add("No SBGN Process Description map!");                     
            throw preconditionexception;
        }                    
    }
    
    /**
     * Translates the graph the algorithm was started on. The dialog's Translate button calls
     * translate directly on the active session's graph instead.
     */
    public void execute() {
    	translate(graph);
    }
  
    /**
     * Runs one full translation and opens the AF result in its own window beside the PD map. The
     * node pairs must exist before the edges are translated, and cleanUp rewrites both the graph
     * and the pairs, so the relation stored at the end reflects the cleaned-up graph.
     */
    private void translate(Graph PDGraph){        
    	//listener to catch, if user deleted the AF graph ...
    	MainFrame.getInstance().addSessionListener(this);
    	
        //save map relation
        NodeRel =new ArrayList<NodeRelation>();
    	// Fresh lists on each call, so every GraphRelation added at the end owns its own pairs.
    	EdgeRel =new ArrayList<EdgeRelation>();
    	
    	// Starting a transaction on the new graph batches listener events until the finally block
    	// closes it.
    	newgraph = new AdjListGraph();
    	newgraph.getListenerManager().transactionStarted(this);         
    	// From here on, the configuration dialog's controls are ignored until
    	// showConfigurationDialog or a preset change sets the gate back to true; the report and
    	// clone marker buttons are handled before this gate.
    	listenerStatus= false;        

        try {    
        	//create a new graph, that is translated from the pd        
            graph = PDGraph;
            // Tags the new graph as an AF map through the same role attribute that check reads.
            setAttribute(newgraph, "sbgn", "role", SBGNAFTab.getMapName());
            ArrayList<Node> nodes=new ArrayList<Node>();
            // The node snapshot is shared by translateNodes, translateEdges and the report loop
            // below.
            nodes.addAll(PDGraph.getNodes());
            // Must run before translateEdges, because every edge lookup uses
            // NodeRelation.getAFfromPD and takes element 0 of its result.
            translateNodes(newgraph, nodes);
            ArrayList<Edge> edges=new ArrayList<Edge>();
            edges.addAll(PDGraph.getEdges());
            // Only logic and equivalence arcs are taken from this list. Other arcs are reached
            // through the edges of phenotype and process nodes in the node list.
            translateEdges(newgraph, edges, nodes);
            
            //clone markers, fusing, AND nodes and removal of needless nodes
            cleanUp(PDGraph);
                    	
            //edge bends
            Selection sel = new Selection(getName());
            sel.addAll(newgraph.getEdges());
                
            if (!sel.isEmpty()) {
                GravistoService.getInstance().runAlgorithm(new IntroduceParallelEdgeBends(), newgraph, sel, getActionEvent());
            }  
            
            // The loop collects PD nodes that ended up without an AF node, for the report.
            // Source/sink nodes set the flag, and because found stays false for them they go
            // through the same label checks as other untranslated nodes.
            boolean sinksource=false;
            boolean found=false;
            ArrayList<Node> founds=new ArrayList<Node>();
            for (Node n : nodes) {
            	if (!SBGNHelper.getSBGNRole(n).equals(SBGNPDGlyph.SOURCESINK.name())) {        	            	            	
		    		// A linear scan over all pairs. cleanUp has already removed pairs of deleted
		    		// nodes, so a node dropped by cleanup is also reported.
		    		for (NodeRelation NR : NodeRel) {        		
		        		if (n.equals(NR.getPDNode())) {        			        			
		        			found=true;        			
		        		}
		    		}    		 		
            	}
            	else {
            		sinksource=true;
            	}    	    	    	

	    		// A node is listed unless its label is already listed, its label is empty, or it
	    		// lies inside a larger node.
	    		if (!found) {
	    			//skip nodes with an already listed or empty label and nodes lying inside other nodes
	    			boolean f=false;
	    			for (Node no : founds) {        			    				
	    				if (getLabel(no,"").equals(getLabel(n,"")))
	    					f=true;	            				    				
	    			}
	    			if (getLabel(n,"").equals(""))
	    				f=true;    			
	    			// The inside test requires the centre of n to be strictly inside no's box and
	    			// no to be larger in both width and height. Example: no at (100,100) measuring
	    			// 60 by 40 spans x 70 to 130 and y 80 to 120, so n at (110,95) measuring 20 by
	    			// 10 is skipped.
	    			for (Node no : nodes) {
	    				Point2D pos = getPosition(no);	        	
	    				double height = getHeight(no);
	    	            double width = getWidth(no);
	    	            double left= pos.getX()-width/2;
	    	            double right= pos.getX()+width/2;
	    	            double top= pos.getY()-height/2;
	    	            double bottom= pos.getY()+height/2;
	    	            Point2D nodePos = getPosition(n);	
	    	            if (nodePos.getX()>left && nodePos.getX()<right && nodePos.getY()<bottom && nodePos.getY()>top && width > getWidth(n) && height > getHeight(n) && n != no)
	    	            	f=true;
	    			}
	    			
	    			if (!f)
	    				founds.add(n);
	    		}
	    		// Reset for the next node, because found is only ever set to true inside the loop.
	    		found=false;           	
            }
            
            
            // The dialog is modal, so setVisible below blocks until its OK button or window close
            // dismisses it.
            notTranslatedDialog = new JDialog(MainFrame.getInstance(), true);        	        	
        	// One row per listed node plus three for the sink/source line, the heading and the OK
        	// button. With two unlisted nodes that is five rows.
        	JPanel cp = new JPanel(new GridLayout(founds.size()+3,1,0,0));
        	if (sinksource) {
        		cp.add(new JLabel("There are sink/source nodes in your graph. These can not be translated, because of missing pendants in AF"));
        	}
        	if (!founds.isEmpty()) {
        		cp.add(new JLabel("The following nodes were not translated due to your configurations:"));	        	        	
        		for (Node n : founds) {
        			cp.add(new JLabel(getLabel(n,"")));        		
        		}        	
        	}
        	
        	notTranslatedOkButton = new JButton("OK");
    		notTranslatedOkButton.setActionCommand("notTranslatedDialog-close");
    		notTranslatedOkButton.addActionListener(this);
            cp.add(notTranslatedOkButton);        
        	
            notTranslatedDialog.add(cp);
            
            notTranslatedDialog.pack();
        	
            // The dialog is always built, but it is shown only when there is something to report.
            if (sinksource || !founds.isEmpty()) {
            	notTranslatedDialog.setVisible(true);
            }
            
            
  
        } finally {           	
        	// Always runs, even when a step above throws: it closes the transaction, opens the AF
        	// graph in a window and places the two windows side by side.
        	newgraph.getListenerManager().transactionFinished(this);
        	MainFrame.getInstance().showGraph(newgraph, null);
        	tile(PDGraph, newgraph);
        }

        // Forces a full repaint after the styling changes made during the transaction.
        GraphHelper.issueCompleteRedrawForGraph(newgraph);
        
        // Registers the pair of maps and their element pairs for selectionChanged; sessionClosed
        // removes it when either map's session closes.
        GraphRel.add(new GraphRelation(PDGraph, newgraph, NodeRel, EdgeRel));
    }
    
    /**
     * Creates one AF node per kept PD node at the same position and size and with the same
     * colours, then records the pair. Process-like nodes (process, omitted, uncertain,
     * association, dissociation) and source/sink nodes are skipped, and so are isolated nodes
     * other than compartments and submaps. The PD shape is carried over as the frame of an
     * auxiliary unit on a biological-activity glyph.
     */
    private void translateNodes(Graph graph,ArrayList<Node> nodes){    	
    	for (Node node : nodes) {        	        	        	
    		
        	String sbgnrole = getSBGNRole(node);
            String label = getLabel(node,"");
            Vector2d pos = getPositionVec2d(node);
            Double width= getWidth(node);
            Double height= getHeight(node);
            Color outlineColor = getOutlineColor(node);
            Color fillColor= getFillColor(node);
                   
            //skip process-like nodes and unconnected nodes except compartments and submaps
            if (!sbgnrole.equals(SBGNPDGlyph.PROCESS.name()) && !sbgnrole.equals(SBGNPDGlyph.OMITTEDPROCESS.name()) && !sbgnrole.equals(SBGNPDGlyph.UNCERTAINPROCESS.name()) && !sbgnrole.equals(SBGNPDGlyph.SOURCESINK.name()) && !sbgnrole.equals(SBGNPDGlyph.ASSOCIATION.name()) && !sbgnrole.equals(SBGNPDGlyph.DISSOCIATION.name())) {
				// Degree counts all incident PD edges. An unconnected macromolecule is dropped
				// here, while an unconnected compartment or submap is kept.
				if (node.getDegree()>0 || sbgnrole.equals(SBGNPDGlyph.COMPARTMENT.name()) || sbgnrole.equals(SBGNPDGlyph.SUBMAP.name())) {
					
					// The node is added before the role chain below. A kept role that matches no
					// branch still gets a bare default node and a pair.
					Node newnode = graph.addNode(getDefaultGraphicsAttributeForNode(pos.x,pos.y));
					if (sbgnrole.equals(SBGNPDGlyph.MACROMOLECULE.name())){
						// Macromolecules become biological activities whose first auxiliary unit
						// uses a rounded-rectangle frame. The empty two-element array means no
						// units of information.
						setNodeStyle(newnode,SBGNAFGlyph.BIOLOGICALACTIVITY,label,LabelFrameSetting.RECTANGLE_ROUNDED,null,new String[2],width,height,outlineColor,fillColor);       	                    
		            }
		            else if (sbgnrole.equals(SBGNPDGlyph.SIMPLECHEMICAL.name())){
		            	// Simple chemicals keep the circle frame, and the width is scaled by 1.8,
		            	// so a 40-wide node becomes 72 wide.
		            	setNodeStyle(newnode,SBGNAFGlyph.BIOLOGICALACTIVITY,label,LabelFrameSetting.CIRCLE,null,new String[2],width*1.8,height,outlineColor,fillColor);                 	               	
		            }
		            else if (sbgnrole.equals(SBGNPDGlyph.UNSPECIFIEDENTITY.name())){
		            	setNodeStyle(newnode,SBGNAFGlyph.BIOLOGICALACTIVITY,label,LabelFrameSetting.ELLIPSE,null,new String[2],width,height,outlineColor,fillColor);                 	
		            }
		            else if (sbgnrole.equals(SBGNPDGlyph.NUCLEICACIDFEATURE.name())){
		            	setNodeStyle(newnode,SBGNAFGlyph.BIOLOGICALACTIVITY,label,LabelFrameSetting.RECTANGLE_BOTTOM_ROUND,null,new String[2],width,height,outlineColor,fillColor);                 	
		            }
		            else if (sbgnrole.equals(SBGNPDGlyph.MULTIMERMACROMOLECULE.name())){
		            	setNodeStyle(newnode,SBGNAFGlyph.BIOLOGICALACTIVITY,label,LabelFrameSetting.RECTANGLE_ROUNDED,null,new String[2],width,height,outlineColor,fillColor);                 	
		            }
		            else if (sbgnrole.equals(SBGNPDGlyph.MULTIMERSIMPLECHEMICAL.name())){
		            	setNodeStyle(newnode,SBGNAFGlyph.BIOLOGICALACTIVITY,label,LabelFrameSetting.CIRCLE,null,new String[2],width,height,outlineColor,fillColor);                 	
		            }
		            else if (sbgnrole.equals(SBGNPDGlyph.MULTIMERNUCLEICACIDFEATURE.name())){
		            	setNodeStyle(newnode,SBGNAFGlyph.BIOLOGICALACTIVITY,label,LabelFrameSetting.RECTANGLE_BOTTOM_ROUND,null,new String[2],width,height,outlineColor,fillColor);                 	
		            }
		            else if (sbgnrole.equals(SBGNPDGlyph.TAGDOWN.name())){
		            	// Tag glyphs keep their direction, and setNodeStyle gives them no frame or
		            	// auxiliary units.
		            	setNodeStyle(newnode,SBGNAFGlyph.TAGDOWN,label,LabelFrameSetting.NO_FRAME,null,new String[2],width,height,outlineColor,fillColor);                 	
		            }
		            else if (sbgnrole.equals(SBGNPDGlyph.TAGUP.name())){
		            	setNodeStyle(newnode,SBGNAFGlyph.TAGUP,label,LabelFrameSetting.NO_FRAME,null,new String[2],width,height,outlineColor,fillColor);                 	
		            }
		            else if (sbgnrole.equals(SBGNPDGlyph.TAGLEFT.name())){
		            	setNodeStyle(newnode,SBGNAFGlyph.TAGLEFT,label,LabelFrameSetting.NO_FRAME,null,new String[2],width,height,outlineColor,fillColor);                 	
		            }
		            else if (sbgnrole.equals(SBGNPDGlyph.TAGRIGHT.name())){
		            	setNodeStyle(newnode,SBGNAFGlyph.TAGRIGHT,label,LabelFrameSetting.NO_FRAME,null,new String[2],width,height,outlineColor,fillColor);                 	
		            }
		            else if (sbgnrole.equals(SBGNPDGlyph.PERTURBINGAGENT.name())){
		            	setNodeStyle(newnode,SBGNAFGlyph.PERTURBATION,label,LabelFrameSetting.NO_FRAME,null,new String[2],width,height,outlineColor,fillColor);                 	
		            }
		            else if (sbgnrole.equals(SBGNPDGlyph.SUBMAP.name())){
		            	setNodeStyle(newnode,SBGNAFGlyph.SUBMAP,label,LabelFrameSetting.NO_FRAME,null,new String[2],width,height,outlineColor,fillColor);                 	
		            }
		            else if (sbgnrole.equals(SBGNPDGlyph.PHENOTYPE.name())){
		            	setNodeStyle(newnode,SBGNAFGlyph.PHENOTYPE,label,LabelFrameSetting.NO_FRAME,null,new String[2],width,height,outlineColor,fillColor);                
		            }
		            else if (sbgnrole.equals(SBGNPDGlyph.COMPLEX.name())){		            	
		            	// The label passed here is overwritten by setComplexName on the next line.
		            	setNodeStyle(newnode,SBGNAFGlyph.BIOLOGICALACTIVITY,label,LabelFrameSetting.RECTANGLE_CORNER_CUT,null,new String[2],width,height,outlineColor,fillColor);
		            	setComplexName(newnode, node);                   	
		            }
		            else if (sbgnrole.equals(SBGNPDGlyph.MULTIMERCOMPLEX.name())){
		            	setNodeStyle(newnode,SBGNAFGlyph.BIOLOGICALACTIVITY,label,LabelFrameSetting.RECTANGLE_CORNER_CUT,null,new String[2],width,height,outlineColor,fillColor);
		            	setComplexName(newnode, node);                   	
		            }
		            else if (sbgnrole.equals(SBGNPDGlyph.COMPARTMENT.name())){
		            	setNodeStyle(newnode,SBGNAFGlyph.COMPARTMENT,label,LabelFrameSetting.NO_FRAME,null,new String[2],width,height,outlineColor,fillColor);                 	
		            }
		            else if (sbgnrole.equals(SBGNPDGlyph.ANDOPERATOR.name())){
		            	setNodeStyle(newnode,SBGNAFGlyph.ANDOPERATOR,label,LabelFrameSetting.NO_FRAME,null,new String[2],width,height,outlineColor,fillColor);                 	
		            }
		            else if (sbgnrole.equals(SBGNPDGlyph.OROPERATOR.name())){
		            	setNodeStyle(newnode,SBGNAFGlyph.OROPERATOR,label,LabelFrameSetting.NO_FRAME,null,new String[2],width,height,outlineColor,fillColor);                 	
		            }
		            else if (sbgnrole.equals(SBGNPDGlyph.NOTOPERATOR.name())){
		            	setNodeStyle(newnode,SBGNAFGlyph.NOTOPERATOR,label,LabelFrameSetting.NO_FRAME,null,new String[2],width,height,outlineColor,fillColor);                 	
		            }		                       

		            //remember the PD to AF node mapping
		            NodeRel.add(new NodeRelation(node,newnode));
				}  
            }
    	}
   
    }
    
    /**
     * Builds the complex label from the labels of the PD nodes lying inside the complex box
     * (nested complexes excluded), each followed by "-", and finally "Complex". Members "A" and
     * "B" give "A-B-Complex", and an empty complex gives "Complex". The order follows
     * graph.getNodes, and the inherited graph field must hold the PD graph.
     */
    private void setComplexName(Node AFNode, Node PDNode) {
    	String label = "";    	
    	Point2D pos = getPosition(PDNode);	        	
		double height = getHeight(PDNode);
        double width = getWidth(PDNode);
        double left= pos.getX()-width/2;
        double right= pos.getX()+width/2;
        double top= pos.getY()-height/2;
        double bottom= pos.getY()+height/2;
    	for (Node n : graph.getNodes()) {
    		            Point2D nodePos = getPosition(n);	
    	            // Same strict centre-inside and larger-box test as the report loop in
    	            // translate. A member with an empty label still adds a "-".
    	            if (nodePos.getX()>left && nodePos.getX()<right && nodePos.getY()<bottom && nodePos.getY()>top && width > getWidth(n) && height > getHeight(n) && n != PDNode && !getSBGNRole(n).equals(SBGNPDGlyph.MULTIMERCOMPLEX.name()) && !getSBGNRole(n).equals(SBGNPDGlyph.COMPLEX.name()))  {
		            	label += getLabel(n,"")+"-";
    	            }                
    	} 
    	label += "Complex";
    	setLabel(AFNode, label);
    }
    
    /**
     * Adds one AF arc from src to tgt whose glyph follows the code: 1 positive influence, 2
     * necessary stimulation, 3 unknown influence, 4 negative influence. Any other code, including
     * 0 for no translation, adds no arc. Each PD edge in the list is paired with the result. The
     * simplification callers pass an empty list, which is why their arcs have no PD edge.
     */
    private void setModulatingEdge(Node src, Node tgt, int configNumber, ArrayList<Edge> PDEdges) {
    	//no edge if one of the nodes was not translated
    	if (!(src==null || tgt==null)) {
    		Edge edge = null;
			if (configNumber==1) {                        					
				edge = newgraph.addEdge(src, tgt,true,
	    				getDefaultGraphicsAttributeForEdge(Color.BLACK, Color.BLACK, true));
				setEdgeStyle(edge,SBGNAFGlyph.POSITIVEINFLUENCE);                          				
			}
			else if (configNumber==2) {                        					
				edge = newgraph.addEdge(src, tgt,true,
	    				getDefaultGraphicsAttributeForEdge(Color.BLACK, Color.BLACK, true));
				setEdgeStyle(edge,SBGNAFGlyph.NECESSARYSTIMULATION);                          				
			}
			else if (configNumber==3) {                        					
				edge = newgraph.addEdge(src, tgt,true,
	    				getDefaultGraphicsAttributeForEdge(Color.BLACK, Color.BLACK, true));
				setEdgeStyle(edge,SBGNAFGlyph.UNKNOWNINFLUENCE);                          				
			}
			else if (configNumber==4) {                        					
				edge = newgraph.addEdge(src, tgt,true,
	    				getDefaultGraphicsAttributeForEdge(Color.BLACK, Color.BLACK, true));
				setEdgeStyle(edge,SBGNAFGlyph.NEGATIVEINFLUENCE);                          				
			}
			for (Edge e : PDEdges) {							
				EdgeRel.add(new EdgeRelation(e, edge));
			}
				  
    	}
    } 
    
    /**
     * Turns PD arcs into AF arcs in two passes. First, logic and equivalence arcs are copied
     * directly between the AF counterparts of their endpoints. Then every phenotype and process
     * node is visited: its incident arcs are sorted by role and crossed into species-to-species
     * and modifier-to-species arcs, with codes from the configuration.
     */
    private void translateEdges(Graph graph,ArrayList<Edge> edges,ArrayList<Node> nodes){    	
    	
    	
    	//0 - 11: configuration of the combo boxes
    	//12: merge arcs into AND nodes, 13: simplify subsequent modifiers
    	//14: delete AF nodes with degree = 0, 15: clone marker handling
    	//16: fuse nodes with same label, 17: selected standard configuration
    	
      	//config array
    	int[] config = readConfigFile();
    	// Preset digits 1 to 4 replace the user's file digits completely; digit 0 keeps the digits
    	// read from the file.
    	if (config[17] == 1){
    		config = getStandardConfig(1);
    	}
    	else if (config[17] == 2){
    		config = getStandardConfig(2);
    	}
    	else if (config[17] == 3){
    		config = getStandardConfig(3);
    	}
    	else if (config[17] == 4){
    		config = getStandardConfig(4);
    	}
    	
    	// Shared by all loops below and reset to null before each lookup, so a failed lookup does
    	// not leave a value from the previous arc.
    	Node srcnode = null;
    	Node tgtnode = null;
	    for (Edge edge : edges) {
	    	
	    	String SBGNRole = getSBGNRole(edge);	    	

	    	// Only logic and equivalence arcs are copied in this pass; all other arc roles are
	    	// handled per node below.
	    	if (SBGNRole.equals(SBGNPDGlyph.LOGICARC.name()) || SBGNRole.equals(SBGNPDGlyph.EQUIVALENCEARC.name())) {
	    		
		    	srcnode=null;
		    	tgtnode=null;
	    		
	    		// Takes the first AF counterpart of each endpoint, since operators and other nodes
	    		// map to exactly one AF node at this stage.
	    		srcnode = NodeRelation.getAFfromPD(edge.getSource(), NodeRel).get(0);
	    		tgtnode = NodeRelation.getAFfromPD(edge.getTarget(), NodeRel).get(0);
	    		
	    		Edge newedge = newgraph.addEdge(srcnode, tgtnode,true,
	    				getDefaultGraphicsAttributeForEdge(Color.BLACK, Color.BLACK, true));
	    		
	    		// Pairs the PD arc with its copy so selectionChanged and later cleanup steps can
	    		// follow it.
	    		EdgeRel.add(new EdgeRelation(edge, newedge));
	    		
	    		if (SBGNRole.equals(SBGNPDGlyph.LOGICARC.name()))
	    			setEdgeStyle(newedge, SBGNAFGlyph.LOGICARC);
	    		else if(SBGNRole.equals(SBGNPDGlyph.EQUIVALENCEARC.name()))
	    			setEdgeStyle(newedge, SBGNAFGlyph.EQUIVALENCEARC);
	    	}
	    	    	
	    }
	    //translate reactions and there reaction edges to AF edges
	    boolean translationError=false;
	    // Second pass over the PD nodes. Phenotypes and process-like nodes are handled and all
	    // other roles are ignored.
	    for (Node node : nodes) {
	    	
		    	String SBGNRoleNode = getSBGNRole(node);
		    	
		    	//translate PHENOTYPE
		    	if (SBGNRoleNode.equals(SBGNPDGlyph.PHENOTYPE.name()) && !NodeRelation.getAFfromPD(node, NodeRel).isEmpty()){
		    		
		    		// Modifier arcs into a phenotype use only the product column (indexes 2, 4, 6,
		    		// 8, 10). The try inside the loop skips just the edge whose source has no AF
		    		// node. A phenotype without arcs has no AF node and is skipped.
		    		tgtnode = NodeRelation.getAFfromPD(node, NodeRel).get(0);
		    		
		    		//get all edges of this node, to apply the selected configuration to them
		    		Iterator<Edge> edgeIt=node.getEdgesIterator();
		    		while (edgeIt.hasNext())
		    			try {
			            	Edge edge = edgeIt.next();
			            	// An untranslated source makes get(0) throw, and the catch around this
			            	// body skips only this arc.
			            	srcnode = NodeRelation.getAFfromPD(edge.getSource(), NodeRel).get(0);
			    		
			            	String SBGNRole = getSBGNRole(edge);
			            	ArrayList<Edge> e = new ArrayList<Edge>();
			            	e.add(edge);
			            	if (SBGNRole.equals(SBGNPDGlyph.MODULATION.name())) {
			        			setModulatingEdge(srcnode, tgtnode, config[2], e);
			            	}	            	
			            	//stimulation
			            	else if (SBGNRole.equals(SBGNPDGlyph.STIMULATION.name())){
			            		setModulatingEdge(srcnode, tgtnode, config[4], e);            		
			            	}
			            	//catalysis
			            	else if (SBGNRole.equals(SBGNPDGlyph.CATALYSIS.name())){            		
			            		setModulatingEdge(srcnode, tgtnode, config[6], e);            		
			            	}
			            	//inhibition
			            	else if (SBGNRole.equals(SBGNPDGlyph.INHIBITION.name())){
			            		setModulatingEdge(srcnode, tgtnode, config[8], e);              		
			            	}
			            	//necessary stimulation
			            	else if (SBGNRole.equals(SBGNPDGlyph.NECESSARYSTIMULATION.name())){
			            		setModulatingEdge(srcnode, tgtnode, config[10], e);            		
			            	}
		    		}catch(IndexOutOfBoundsException e){
		    			
		    		}
	    		} 
	    		
    		    		
		    	//translate processes
		    	else if (SBGNRoleNode.equals(SBGNPDGlyph.PROCESS.name()) || SBGNRoleNode.equals(SBGNPDGlyph.OMITTEDPROCESS.name()) || SBGNRoleNode.equals(SBGNPDGlyph.UNCERTAINPROCESS.name()) || SBGNRoleNode.equals(SBGNPDGlyph.ASSOCIATION.name()) || SBGNRoleNode.equals(SBGNPDGlyph.DISSOCIATION.name())){
		    		// A failure anywhere in one process (for example an untranslated modifier,
		    		// whose lookup is not guarded by an inner try) is caught at the end, flags the
		    		// error dialog and abandons only the rest of this process.
		    		try{
		    		//lists with edges of different role
		        	ArrayList<Edge> consList = new ArrayList<Edge>();
		        	// Reversible arcs differ in direction: a left-hand-side arc runs from the
		        	// species into the process, a right-hand-side arc runs from the process out to
		        	// the species.
		        	ArrayList<Edge> prodList = new ArrayList<Edge>();
		        	ArrayList<Edge> revLHSList = new ArrayList<Edge>();
		        	ArrayList<Edge> revRHSList = new ArrayList<Edge>();
		        	
		    		Iterator<Edge> ed = node.getEdgesIterator();
		    		// These two lists are filled below but are not read later in this method.
		    		ArrayList<Node> posInflList=new ArrayList<Node>();
		    		ArrayList<Node> necStimList=new ArrayList<Node>();
		    		while(ed.hasNext()){
		    			Edge edge=ed.next();    			
		    			String SBGNRole = getSBGNRole(edge);
		    			//consumption
		    			if (SBGNRole.equals(SBGNPDGlyph.CONSUMPTION.name())){
		    				consList.add(edge);
		    			}
		    			//production
		    			else if (SBGNRole.equals(SBGNPDGlyph.PRODUCTION.name())){
		    				prodList.add(edge);
		    			}
		    			else if (SBGNRole.equals(SBGNPDGlyph.REVERSIBLELHS.name())){
		    				revLHSList.add(edge);
		    			}
		    			else if (SBGNRole.equals(SBGNPDGlyph.REVERSIBLERHS.name())){
		    				revRHSList.add(edge);
		    			}
		    		}
		    		
		    		//simplify indirectly subsequent modifiers
		    		ArrayList<Node> enzymeTargetList = new ArrayList<Node>();
		    		// Simplification finds modifiers of downstream processes. Example: P1 produces
		    		// B, B is consumed by P2, and E catalyses P2, so E is added here for P1. Each
		    		// modifier of P1 then gets a direct arc to E. The same target can be added
		    		// more than once; deleteDuplicateEdges later removes the resulting parallel
		    		// arcs of one role.
		    		if (config[13] == 1) {
		    			
		    			//collect the modifiers of processes that follow this process
		    			ArrayList<Edge> tmpList = new ArrayList<Edge>();
		    			// Only arcs that lead away from the process toward a species are followed:
		    			// production and both reversible sides.
		    			tmpList.addAll(prodList);
		    			tmpList.addAll(revLHSList);
		    			tmpList.addAll(revRHSList);
		    			for (Edge ed1 : tmpList) {
		    				Node tmpNode;
		    				// The species is the far end of the arc: the source for a
		    				// left-hand-side arc, the target otherwise.
		    				if (getSBGNRole(ed1).equals(SBGNPDGlyph.REVERSIBLELHS.name()))
		    					tmpNode=ed1.getSource();
		    				else
		    					tmpNode=ed1.getTarget();
		    				
		    					for (Edge edg : tmpNode.getEdges()){
		    						// Skips the arc just used, so the walk does not return to this
		    						// process from the same side.
		    						if (edg != ed1) {
		    							Node tmpProcNode;
		    							// For the species' other arcs, the far end is taken the
		    							// same way, giving the next process whose incoming
		    							// modifier arcs are collected.
		    							if (getSBGNRole(edg).equals(SBGNPDGlyph.REVERSIBLERHS.name()))
		    								tmpProcNode=edg.getSource();
		    							else
		    								tmpProcNode=edg.getTarget();
		    							for (Edge ined : tmpProcNode.getAllInEdges()){
		    							// Only modifier roles count (catalysis, inhibition,
		    							// modulation, necessary stimulation, stimulation), and
		    							// their source species is stored.
		    							if (ined != edg && (getSBGNRole(ined).equals(SBGNPDGlyph.CATALYSIS.name()) || getSBGNRole(ined).equals(SBGNPDGlyph.INHIBITION.name()) || getSBGNRole(ined).equals(SBGNPDGlyph.MODULATION.name()) || getSBGNRole(ined).equals(SBGNPDGlyph.NECESSARYSTIMULATION.name()) || getSBGNRole(ined).equals(SBGNPDGlyph.STIMULATION.name()))){
		    								enzymeTargetList.add(ined.getSource());
		    								}
		    							}
		    						}
		    					}
		    				}
		    			}
		    		
		    		//consumption / production
		    		if (consList.size()>0 && prodList.size()>0){    			
		    		
		        		// Every consumed species is linked to every produced species with config
		        		// digit 0. Two reactants and one product give two arcs, each paired with
		        		// its consumption and production PD arcs.
		        		for (int i=0;i<consList.size();i++){
		        			for (int j=0;j<prodList.size();j++){
		        				// The try skips just one pair when either species has no AF node,
		        				// since get(0) on an empty lookup throws
		        				// IndexOutOfBoundsException.
		        				try {
				            		srcnode=null;
				            		tgtnode=null;
				            		srcnode = NodeRelation.getAFfromPD(consList.get(i).getSource(), NodeRel).get(0);
				            		tgtnode = NodeRelation.getAFfromPD(prodList.get(j).getTarget(), NodeRel).get(0);
				            		//modulating reaction
				            		if (!(srcnode==null || tgtnode==null)) {            			
				            			//positive/negative influence			            			
				            			ArrayList<Edge> e = new ArrayList<Edge>();
				            			e.add(consList.get(i));
				            			e.add(prodList.get(j));
				            			setModulatingEdge(srcnode, tgtnode, config[0], e);                			
				            		}
		        				}catch(IndexOutOfBoundsException e){
		    			
		        				}
		        			}
		            	}
		    		}
		    		// The non-short-circuit & evaluates both sizes but gives the same result as
		    		// &&; both sides must be non-empty.
		    		if ((revLHSList.size() > 0) & (revRHSList.size() > 0)){    			
			    		
		        		for (int i=0;i<revLHSList.size();i++){
		        			for (int j=0;j<revRHSList.size();j++){
		        				try {
				            		srcnode=null;
				            		tgtnode=null;
				            		srcnode = NodeRelation.getAFfromPD(revLHSList.get(i).getSource(), NodeRel).get(0);
				            		tgtnode = NodeRelation.getAFfromPD(revRHSList.get(j).getTarget(), NodeRel).get(0);

				            		//modulating reaction
				            		if (!(srcnode==null || tgtnode==null)) {            			
				            			//positive/negative influence			            			
				            			ArrayList<Edge> e = new ArrayList<Edge>();
				            			e.add(revLHSList.get(i));
				            			e.add(revRHSList.get(j));
				            			// Reversible processes produce arcs in both directions
				            			// with config digit 1, and both arcs are paired with the
				            			// same two PD arcs.
				            			setModulatingEdge(srcnode, tgtnode, config[1], e);  
				            			setModulatingEdge(tgtnode, srcnode, config[1], e);  
				            		}
		        				}catch(IndexOutOfBoundsException e){
		    			
		        				}
		        			}
		            	}
		    		}
		        	//finds PD edges "above" or "under" the process
		        		//needed to translate modulating PD reaction to this PD reaction
		    		Iterator<Edge> edgeIt=node.getEdgesIterator();
			    	// Third pass over this process's arcs, for modifier arcs. For each modifier
			    	// role, even config indexes (2, 4, 6, 8, 10) style arcs to products and to
			    	// both reversible sides, and the odd index after them styles arcs to consumed
			    	// species.
			    	while (edgeIt.hasNext()){
			    		Edge edge = edgeIt.next();
			
			    		String SBGNRole = getSBGNRole(edge);
			    			
			    		//modulation
			    		if (SBGNRole.equals(SBGNPDGlyph.MODULATION.name())){
			    			// Simplified modulation always uses code 3 (unknown influence) toward
			    			// the downstream modifiers, whatever the configuration. The empty list
			    			// leaves these arcs without a PD pair.
			    			if (config[13] == 1) {
			    				for(Node n : enzymeTargetList) {
			    					srcnode=null;
			    					srcnode = NodeRelation.getAFfromPD(edge.getSource(), NodeRel).get(0);
				            		tgtnode=null;
				            		tgtnode = NodeRelation.getAFfromPD(n, NodeRel).get(0);
				    				ArrayList<Edge> e = new ArrayList<Edge>();				    				
				    				setModulatingEdge(srcnode, tgtnode, 3, e);
			    				}
			    			}
			    			
			    			//modulation + reactants
			    			for (Edge prod: prodList){
			    				// Worked case: a modulator M of A to B with digits 2=1 and 3=4
			    				// gets M to B as positive influence and M to A as negative
			    				// influence.
			    				try{
				    				srcnode=null;
				            		tgtnode=null;
				    				srcnode = NodeRelation.getAFfromPD(edge.getSource(), NodeRel).get(0);
				            		tgtnode = NodeRelation.getAFfromPD(prod.getTarget(), NodeRel).get(0);
				    				if (!(srcnode==null || tgtnode==null)) {
				    					ArrayList<Edge> e = new ArrayList<Edge>();
				    					e.add(edge);
				    					e.add(prod);
				    					setModulatingEdge(srcnode, tgtnode, config[2], e);
				    				}
			    				}catch(IndexOutOfBoundsException e){
			    			
			    				}
			    			}			    			
			    			for (Edge cons: consList){
			    				try{
			    					srcnode=null;
				            		tgtnode=null;
				    				srcnode = NodeRelation.getAFfromPD(edge.getSource(), NodeRel).get(0);
				            		// For consumption the species is the arc's source, since
				            		// consumption arcs point into the process.
				            		tgtnode = NodeRelation.getAFfromPD(cons.getSource(), NodeRel).get(0);
				    				if (!(srcnode==null || tgtnode==null)) {
				    					ArrayList<Edge> e = new ArrayList<Edge>();
				    					e.add(edge);
				    					e.add(cons);
				    					setModulatingEdge(srcnode, tgtnode, config[3], e);
				    				}
			    				}catch(IndexOutOfBoundsException e){
			    			
			    				}
			    			}			    			
			    			// Left-hand species of a reversible process also use digit 2, like
			    			// products, not digit 3.
			    			for (Edge rcons: revLHSList){
			    				try{
			    					srcnode=null;
				            		tgtnode=null;
				    				srcnode = NodeRelation.getAFfromPD(edge.getSource(), NodeRel).get(0);
				            		tgtnode = NodeRelation.getAFfromPD(rcons.getSource(), NodeRel).get(0);
				    				if (!(srcnode==null || tgtnode==null)) {
				    					ArrayList<Edge> e = new ArrayList<Edge>();
				    					e.add(edge);
				    					e.add(rcons);
				    					setModulatingEdge(srcnode, tgtnode, config[2], e);
				    				}
			    				}catch(IndexOutOfBoundsException e){
			    			
			    				}
			    			}			    			
			    			for (Edge rcons: revRHSList){
			    				try{
			    					srcnode=null;
				            		tgtnode=null;
				    				srcnode = NodeRelation.getAFfromPD(edge.getSource(), NodeRel).get(0);
				            		tgtnode = NodeRelation.getAFfromPD(rcons.getTarget(), NodeRel).get(0);
				    				if (!(srcnode==null || tgtnode==null)) {
				    					ArrayList<Edge> e = new ArrayList<Edge>();
				    					e.add(edge);
				    					e.add(rcons);
				    					setModulatingEdge(srcnode, tgtnode, config[2], e);
				    				}
			    				}catch(IndexOutOfBoundsException e){
			    			
			    				}
			    			}
			    		}
			            //stimulation
			            else if (SBGNRole.equals(SBGNPDGlyph.STIMULATION.name())){
			            	// Simplified stimulation always uses code 1 (positive influence)
			            	// toward downstream modifiers.
			            	if (config[13] == 1) {
			    				for(Node n : enzymeTargetList) {
			    					srcnode = NodeRelation.getAFfromPD(edge.getSource(), NodeRel).get(0);
				            		tgtnode = NodeRelation.getAFfromPD(n, NodeRel).get(0);
				    				ArrayList<Edge> e = new ArrayList<Edge>();				    				
				    				setModulatingEdge(srcnode, tgtnode, 1, e);
			    				}
			    			}
			            	
			            	// This lookup has no inner try, so an untranslated stimulator ends the
			            	// whole process through the outer catch and flags the error dialog.
			            	posInflList.add(NodeRelation.getAFfromPD(edge.getSource(), NodeRel).get(0));
			            	
			    			//stimulation + reactants
			    			for (Edge prod: prodList){
			    				try{
					    			srcnode=null;
				            		tgtnode=null;
				    				srcnode = NodeRelation.getAFfromPD(edge.getSource(), NodeRel).get(0);
				            		tgtnode = NodeRelation.getAFfromPD(prod.getTarget(), NodeRel).get(0);
				    				if (!(srcnode==null || tgtnode==null)) {
				    					ArrayList<Edge> e = new ArrayList<Edge>();
				    					e.add(edge);
				    					e.add(prod);
				    					setModulatingEdge(srcnode, tgtnode, config[4], e);
				    				}
			    				}catch(IndexOutOfBoundsException e){
			    			
			    				}
			    			}
			    			for (Edge cons: consList){
			    				try{
					    			srcnode=null;
				            		tgtnode=null;
				    				srcnode = NodeRelation.getAFfromPD(edge.getSource(), NodeRel).get(0);
				            		tgtnode = NodeRelation.getAFfromPD(cons.getSource(), NodeRel).get(0);
				    				if (!(srcnode==null || tgtnode==null)) {
				    					ArrayList<Edge> e = new ArrayList<Edge>();
				    					e.add(edge);
				    					e.add(cons);
				    					setModulatingEdge(srcnode, tgtnode, config[5], e);
				    				}
			    				}catch(IndexOutOfBoundsException e){
			    			
			    				}
			    			}			    			
			    			for (Edge rcons: revLHSList){
			    				try{
					    			srcnode=null;
				            		tgtnode=null;
				    				srcnode = NodeRelation.getAFfromPD(edge.getSource(), NodeRel).get(0);
				            		tgtnode = NodeRelation.getAFfromPD(rcons.getSource(), NodeRel).get(0);
				    				if (!(srcnode==null || tgtnode==null)) {
				    					ArrayList<Edge> e = new ArrayList<Edge>();
				    					e.add(edge);
				    					e.add(rcons);
				    					setModulatingEdge(srcnode, tgtnode, config[4], e);
				    				}
			    				}catch(IndexOutOfBoundsException e){
			    			
			    				}
			    			}			    			
			    			for (Edge rcons: revRHSList){
			    				try{
					    			srcnode=null;
				            		tgtnode=null;
				    				srcnode = NodeRelation.getAFfromPD(edge.getSource(), NodeRel).get(0);
				            		tgtnode = NodeRelation.getAFfromPD(rcons.getTarget(), NodeRel).get(0);
				    				if (!(srcnode==null || tgtnode==null)) {
				    					ArrayList<Edge> e = new ArrayList<Edge>();
				    					e.add(edge);
				    					e.add(rcons);
				    					setModulatingEdge(srcnode, tgtnode, config[4], e);
				    				}
			    				}catch(IndexOutOfBoundsException e){
			    			
			    				}
			    			}
			            }
			            //catalysis
			            else if (SBGNRole.equals(SBGNPDGlyph.CATALYSIS.name())){            		
				        	// Simplified catalysis always uses code 1 (positive influence) toward
				        	// downstream modifiers.
				        	if (config[13] == 1) {
				        		for(Node n : enzymeTargetList) {
			        				srcnode = NodeRelation.getAFfromPD(edge.getSource(), NodeRel).get(0);
				            		tgtnode = NodeRelation.getAFfromPD(n, NodeRel).get(0);
				    				ArrayList<Edge> e = new ArrayList<Edge>();				    				
			    					setModulatingEdge(srcnode, tgtnode, 1, e);
				    			}
				        	}
				        	
				        	// Like the stimulation case, an untranslated catalyst fails here
				        	// outside any inner try.
				        	posInflList.add(NodeRelation.getAFfromPD(edge.getSource(), NodeRel).get(0));
				        	
			    			//catalysis + reactants
			    			for (Edge prod: prodList){
			    				try{
					    			srcnode=null;
				            		tgtnode=null;
				    				srcnode = NodeRelation.getAFfromPD(edge.getSource(), NodeRel).get(0);
				            		tgtnode = NodeRelation.getAFfromPD(prod.getTarget(), NodeRel).get(0);
				    				if (!(srcnode==null || tgtnode==null)) {
				    					ArrayList<Edge> e = new ArrayList<Edge>();
				    					e.add(edge);
				    					e.add(prod);
				    					setModulatingEdge(srcnode, tgtnode, config[6], e);
				    				}
			    				}catch(IndexOutOfBoundsException e){
			    			
			    				}
			    			}
			    			for (Edge cons: consList){
			    				try{
					    			srcnode=null;
				            		tgtnode=null;
				    				srcnode = NodeRelation.getAFfromPD(edge.getSource(), NodeRel).get(0);
				            		tgtnode = NodeRelation.getAFfromPD(cons.getSource(), NodeRel).get(0);
				    				if (!(srcnode==null || tgtnode==null)) {
				    					ArrayList<Edge> e = new ArrayList<Edge>();
				    					e.add(edge);
				    					e.add(cons);
				    					setModulatingEdge(srcnode, tgtnode, config[7], e);
				    				}
			    				}catch(IndexOutOfBoundsException e){
			    			
			    				}
			    			}			    			
			    			for (Edge rcons: revLHSList){
			    				try{
					    			srcnode=null;
				            		tgtnode=null;
				    				srcnode = NodeRelation.getAFfromPD(edge.getSource(), NodeRel).get(0);
				            		tgtnode = NodeRelation.getAFfromPD(rcons.getSource(), NodeRel).get(0);
				    				if (!(srcnode==null || tgtnode==null)) {
				    					ArrayList<Edge> e = new ArrayList<Edge>();
				    					e.add(edge);
				    					e.add(rcons);
				    					setModulatingEdge(srcnode, tgtnode, config[6], e);
				    				}
			    				}catch(IndexOutOfBoundsException e){
			    			
			    				}
			    			}			    			
			    			for (Edge rcons: revRHSList){
			    				try{
					    			srcnode=null;
				            		tgtnode=null;
				    				srcnode = NodeRelation.getAFfromPD(edge.getSource(), NodeRel).get(0);
				            		tgtnode = NodeRelation.getAFfromPD(rcons.getTarget(), NodeRel).get(0);
				    				if (!(srcnode==null || tgtnode==null)) {
				    					ArrayList<Edge> e = new ArrayList<Edge>();
				    					e.add(edge);
				    					e.add(rcons);
				    					setModulatingEdge(srcnode, tgtnode, config[6], e);
				    				}
			    				}catch(IndexOutOfBoundsException e){
			    			
			    				}
			    			}
			            }
			            //inhibition
			            else if (SBGNRole.equals(SBGNPDGlyph.INHIBITION.name())){
			            	// Simplified inhibition always uses code 4 (negative influence) toward
			            	// downstream modifiers.
			            	if (config[13] == 1) {
			    				for(Node n : enzymeTargetList) {
			    					srcnode = NodeRelation.getAFfromPD(edge.getSource(), NodeRel).get(0);
				            		tgtnode = NodeRelation.getAFfromPD(n, NodeRel).get(0);
				    				ArrayList<Edge> e = new ArrayList<Edge>();				    				
				    				setModulatingEdge(srcnode, tgtnode, 4, e);
			    				}
			    			}
			            	
			    			//inhibition + reactants
			            	for (Edge prod: prodList){
			            		try{
					    			srcnode=null;
				            		tgtnode=null;
				    				srcnode = NodeRelation.getAFfromPD(edge.getSource(), NodeRel).get(0);
				            		tgtnode = NodeRelation.getAFfromPD(prod.getTarget(), NodeRel).get(0);
				    				if (!(srcnode==null || tgtnode==null)) {
				    					ArrayList<Edge> e = new ArrayList<Edge>();
				    					e.add(edge);
				    					e.add(prod);
				    					setModulatingEdge(srcnode, tgtnode, config[8], e);
				    				}
			    				}catch(IndexOutOfBoundsException e){
			    			
			    				}
			            	}
			    			for (Edge cons: consList){
			    				try{
					    			srcnode=null;
				            		tgtnode=null;
				    				srcnode = NodeRelation.getAFfromPD(edge.getSource(), NodeRel).get(0);
				            		tgtnode = NodeRelation.getAFfromPD(cons.getSource(), NodeRel).get(0);
				    				if (!(srcnode==null || tgtnode==null)) {
				    					ArrayList<Edge> e = new ArrayList<Edge>();
				    					e.add(edge);
				    					e.add(cons);
				    					setModulatingEdge(srcnode, tgtnode, config[9], e);
				    				}
			    				}catch(IndexOutOfBoundsException e){
			    			
			    				}
			    			}			    			
			    			for (Edge rcons: revLHSList){
			    				try{
					    			srcnode=null;
				            		tgtnode=null;
				    				srcnode = NodeRelation.getAFfromPD(edge.getSource(), NodeRel).get(0);
				            		tgtnode = NodeRelation.getAFfromPD(rcons.getSource(), NodeRel).get(0);
				    				if (!(srcnode==null || tgtnode==null)) {
				    					ArrayList<Edge> e = new ArrayList<Edge>();
				    					e.add(edge);
				    					e.add(rcons);
				    					setModulatingEdge(srcnode, tgtnode, config[8], e);
				    				}
			    				}catch(IndexOutOfBoundsException e){
			    			
			    				}
			    			}			    			
			    			for (Edge rcons: revRHSList){
			    				try{
					    			srcnode=null;
				            		tgtnode=null;
				    				srcnode = NodeRelation.getAFfromPD(edge.getSource(), NodeRel).get(0);
				            		tgtnode = NodeRelation.getAFfromPD(rcons.getTarget(), NodeRel).get(0);
				    				if (!(srcnode==null || tgtnode==null)) {
				    					ArrayList<Edge> e = new ArrayList<Edge>();
				    					e.add(edge);
				    					e.add(rcons);
				    					setModulatingEdge(srcnode, tgtnode, config[8], e);
				    				}
			    				}catch(IndexOutOfBoundsException e){
			    			
			    				}
			    			}
			            }
			            //necessary stimulation
			            else if (SBGNRole.equals(SBGNPDGlyph.NECESSARYSTIMULATION.name())){
			            	// Simplified necessary stimulation always uses code 2 toward
			            	// downstream modifiers.
			            	if (config[13] == 1) {
			    				for(Node n : enzymeTargetList) {
			    					srcnode = NodeRelation.getAFfromPD(edge.getSource(), NodeRel).get(0);
				            		tgtnode = NodeRelation.getAFfromPD(n, NodeRel).get(0);
				    				ArrayList<Edge> e = new ArrayList<Edge>();				    				
				    				setModulatingEdge(srcnode, tgtnode, 2, e);
			    				}
			    			}
			            	// Unguarded lookup: an untranslated modifier ends this process through
			            	// the outer catch.
			            	necStimList.add(NodeRelation.getAFfromPD(edge.getSource(), NodeRel).get(0));
			    			//necessary stimulation + reactants
			    			for (Edge prod: prodList){
			    				try{
				    				srcnode=null;
				            		tgtnode=null;
				    				srcnode = NodeRelation.getAFfromPD(edge.getSource(), NodeRel).get(0);
				            		tgtnode = NodeRelation.getAFfromPD(prod.getTarget(), NodeRel).get(0);
				    				if (!(srcnode==null || tgtnode==null)) {
				    					ArrayList<Edge> e = new ArrayList<Edge>();
				    					e.add(edge);
				    					e.add(prod);
				    					setModulatingEdge(srcnode, tgtnode, config[10], e);
				    				}
			    				}catch(IndexOutOfBoundsException e){
			    			
			    				}
			    			}
			    			for (Edge cons: consList){
			    				try{
				    				srcnode=null;
				            		tgtnode=null;
				    				srcnode = NodeRelation.getAFfromPD(edge.getSource(), NodeRel).get(0);
				            		tgtnode = NodeRelation.getAFfromPD(cons.getSource(), NodeRel).get(0);
				    				if (!(srcnode==null || tgtnode==null)) {
				    					ArrayList<Edge> e = new ArrayList<Edge>();
				    					e.add(edge);
				    					e.add(cons);
				    					setModulatingEdge(srcnode, tgtnode, config[11], e);
				    				}
			    				}catch(IndexOutOfBoundsException e){
			    			
			    				}
			    			}			    			
			    			for (Edge rcons: revLHSList){
			    				try{
				    				srcnode=null;
				            		tgtnode=null;
				    				srcnode = NodeRelation.getAFfromPD(edge.getSource(), NodeRel).get(0);
				            		tgtnode = NodeRelation.getAFfromPD(rcons.getSource(), NodeRel).get(0);
				    				if (!(srcnode==null || tgtnode==null)) {
				    					ArrayList<Edge> e = new ArrayList<Edge>();
				    					e.add(edge);
				    					e.add(rcons);
				    					setModulatingEdge(srcnode, tgtnode, config[10], e);
				    				}
			    				}catch(IndexOutOfBoundsException e){
			    			
			    				}
			    			}			    			
			    			for (Edge rcons: revRHSList){
			    				try{
				    				srcnode=null;
				            		tgtnode=null;
				    				srcnode = NodeRelation.getAFfromPD(edge.getSource(), NodeRel).get(0);
				            		tgtnode = NodeRelation.getAFfromPD(rcons.getTarget(), NodeRel).get(0);
				    				if (!(srcnode==null || tgtnode==null)) {
				    					ArrayList<Edge> e = new ArrayList<Edge>();
				    					e.add(edge);
				    					e.add(rcons);
				    					setModulatingEdge(srcnode, tgtnode, config[10], e);
				    				}
			    				}catch(IndexOutOfBoundsException e){
			    			
			    				}
			    			}
			            }
			    	}
		    		}catch (Exception e){
		    			// Only the first failure's message matters for the flag; every failing
		    			// process prints its own message and the loop moves on to the next node.
		    			translationError=true;
		    			System.err.println(e.getMessage());
		    		}
		    	}
    	    }
	    // One dialog after all nodes, however many processes failed.
	    if (translationError) {
	    	JOptionPane.showMessageDialog(MainFrame.getInstance(),
		                "Error occures in translation! Please validate your PD map!","Translation error", JOptionPane.ERROR_MESSAGE);
	    }
    }
    
    /**
     * Deletes the AF nodes of every clone-marked PD node with this exact label and drops their
     * pairs. It is used for the per-label "Delete all nodes" choice.
     */
    private void deleteCMarker(String label) {
    	List<Node> nodes = graph.getNodes();
    	for (Node node : nodes) {
    		if (isCloneMarked(node) && getLabel(node,"").equals(label)) {
    			newgraph.deleteNode(NodeRelation.getAFfromPD(node, NodeRel).get(0));
    			NodeRelation.deleteNRwithPD(node, NodeRel);
    		}
    	}
    }
    
    
    /**
     * Merges the AF nodes of all clone-marked PD nodes with this label into the first one found.
     * In and out edges are copied onto it with their role and PD relation, the PD nodes are mapped
     * to it, the others are deleted, and the kept node moves to the mean position.
     */
    private void fuseCMarker(String label){
    	// Reads the inherited graph field, which translate set to the PD graph.
    	List<Node> nodes = graph.getNodes();
    	boolean foundfirst=false;
    	Node first=null;
    	// The coordinate sums are ints, and the compound += truncates after each addition.
    	// Positions 10.6 and 20.6 give 10, then 30, so the mean is 15.
    	int xcoord=0;
    	int ycoord=0;
    	int num=0;
    	for (Node node : nodes) {
    		if (isCloneMarked(node) && getLabel(node,"").equals(label)){
    			num++;
    			Vector2d pos = getPositionVec2d(node);
    			xcoord+=pos.x;
    			ycoord+=pos.y;  			
    			
    			if (!foundfirst){
    				// The AF node of the first matching PD node in graph order is kept; the later
    				// ones are merged into it.
    				first = NodeRelation.getAFfromPD(node, NodeRel).get(0);
    				foundfirst=true;    				
    			}
    			else {
    		    	//get all edges of this node
    				Node tmpNode = NodeRelation.getAFfromPD(node, NodeRel).get(0);
    	    		
    	    		// If getting the edges throws, the empty defaults are kept, so the copy loops
    	    		// are skipped.
    	    		Collection<Edge> outEdges = new LinkedList<Edge>();
    	    		Collection<Edge> inEdges= new LinkedList<Edge>();
    	    		try {
    	    			outEdges=tmpNode.getAllOutEdges();
    	    		}catch (Exception e) {
    	    			
    	    		}
    	    		
    	    		try {
    	    			inEdges=tmpNode.getAllInEdges();
    	    		}catch (Exception e) {
    	    			
    	    		}
    	    		
    	    		if (!outEdges.isEmpty()) {
	            		for (Edge e : outEdges) {
	                		// Edges are copied to the kept node with the same role rather than
	                		// moved, because deleteNode below removes the originals along with
	                		// tmpNode.
	                		Edge newedge = newgraph.addEdge(first, e.getTarget(), true, getDefaultGraphicsAttributeForEdge(Color.BLACK, Color.BLACK, true));
	                		setEdgeStyle(newedge, SBGNAFGlyph.toGlyph(getSBGNRole(e)));               		
	                		// Arcs added by simplification have no PD arc to carry over.
	                		ArrayList<Edge> pdEdges = EdgeRelation.getPDfromAF(e, EdgeRel);
	                		if (!pdEdges.isEmpty())
	                			EdgeRel.add(new EdgeRelation(pdEdges.get(0), newedge));                		
	    				}
    	    		}
    	    		if (!inEdges.isEmpty()) {
	            		for (Edge e : inEdges) {
	                		Edge newedge = newgraph.addEdge(e.getSource(), first, true,getDefaultGraphicsAttributeForEdge(Color.BLACK, Color.BLACK, true));
	                		setEdgeStyle(newedge, SBGNAFGlyph.toGlyph(getSBGNRole(e)));
	                		ArrayList<Edge> pdEdges = EdgeRelation.getPDfromAF(e, EdgeRel);
	                		if (!pdEdges.isEmpty())
	                			EdgeRel.add(new EdgeRelation(pdEdges.get(0), newedge));                			                		
	    				}
    	    		}
    	    		
    	    		//map the PD node of the removed node to the remaining node
    	    		NodeRel.add(new NodeRelation(node, first));
    	    		// The pair added just above points at first, so removing every pair that has
    	    		// tmpNode as its AF node leaves it in place.
    	    		newgraph.deleteNode(tmpNode);
        			NodeRelation.deleteNRwithAF(tmpNode, NodeRel);
    			}
    		}
    	}
    	// The labels come from clone-marked nodes, so at least one match exists and num is never 0
    	// for the callers shown.
    	xcoord/=num;
    	ycoord/=num;
    	
    	setPosition(first, xcoord, ycoord);
    }
    
    /**
     * Appends a running number in graph order to the AF label of each clone-marked node with this
     * label. Three "ATP" clones become "ATP 1", "ATP 2" and "ATP 3".
     */
    private void numberCMarker(String label) {
    	List<Node> nodes = graph.getNodes();
    	int i=1;
    	for (Node node : nodes) {
    		if (isCloneMarked(node) && getLabel(node,"").equals(label)){
    			setLabel(NodeRelation.getAFfromPD(node, NodeRel).get(0), getLabel(node,"")+" "+i);
    			i++;
    		}
    	}
    }    

    /**
     * For each AF node, deletes an edge when a later edge in the same list has the same far end
     * and role, checking outgoing and then incoming lists. With three parallel positive arcs a, b
     * and c, a is deleted because of b and b because of c, so only the last one stays. The pairs
     * of each deleted edge are removed too.
     */
    private void deleteDuplicateEdges() {
		
    	for (Node n : newgraph.getNodes()) {
    		
	    	//get all edges of this node
    		
    		Collection<Edge> outEdges = new LinkedList<Edge>();
    		// Defaults to empty lists when getting the edges throws, so that direction is skipped.
    		Collection<Edge> inEdges= new LinkedList<Edge>();
    		try {
    			outEdges=n.getAllOutEdges();
    		}catch (Exception e) {
    			
    		}
    		
    		try {
    			inEdges=n.getAllInEdges();
    		}catch (Exception e) {
    			
    		}
	    	
    		if (!outEdges.isEmpty()) {
    			// The arrays fix the order once per node; the break leaves the inner loop after
    			// the first match, so each edge is deleted at most once per pass.
    			Object[] outArray = outEdges.toArray();
	    		for (int i=0;i<outEdges.size()-1;i++) {
	    			Edge e = (Edge) outArray[i];
	    			for (int j=i+1;j<outEdges.size();j++){
		    			Edge f = (Edge) outArray[j];
		    			if (e != f && e.getTarget() == f.getTarget() && getSBGNRole(e).equals(getSBGNRole(f))) {
		    				newgraph.deleteEdge(e);
		    				EdgeRelation.deleteERwithAF(e, EdgeRel);			    				
		    				break;
		    			}
	    			} 			
	    		}
    		}
    		
    		if (!inEdges.isEmpty()) {
	    		Object[] inArray = inEdges.toArray();
		    	for (int i=0;i<inEdges.size()-1;i++) {	    			
		    		Edge e = (Edge) inArray[i];	    			
		    		for (int j=i+1;j<inEdges.size();j++){	    			
		    			Edge f = (Edge) inArray[j];	    			
		    			if (e != f && e.getSource() == f.getSource() && getSBGNRole(e).equals(getSBGNRole(f))) {
		    				newgraph.deleteEdge(e);
		    				EdgeRelation.deleteERwithAF(e, EdgeRel);	
		    				break;
		    			}
		    		}
		    	}
    		}
    	}
    }
    
    /**
     * Normalises AND, OR and NOT operators in the AF graph in three phases. Operators missing
     * inputs or outputs are marked for deletion. Operators with several outputs are split into one
     * copy per output, each copy taking all inputs. Single-input AND and OR nodes are then
     * bypassed by direct arcs. All marked nodes are deleted last.
     */
    private void handleANDORNOT() {
    	
    	// The lists are only collected here; nodes are removed in the final loop, so the graph is
    	// not changed while it is being iterated.
    	List<Node> deleteNodes = new LinkedList<Node>();
    	List<Node> copyNodes = new LinkedList<Node>();
    	List<Node> needlessNodes = new LinkedList<Node>();
    	
	    	for (Node node : newgraph.getNodes()) {
	        	if ((getSBGNRole(node).equals(SBGNAFGlyph.ANDOPERATOR.name()) || getSBGNRole(node).equals(SBGNAFGlyph.OROPERATOR.name()) || getSBGNRole(node).equals(SBGNAFGlyph.NOTOPERATOR.name()))){
	        		
	        		// An operator with nothing going in or out is removed, together with its arcs.
	        		if (node.getAllInEdges().isEmpty() || node.getAllOutEdges().isEmpty()) {
	        			deleteNodes.add(node);
	        		}
	        		else {
	        			
	        			// NOT is never bypassed, because removing it would drop the negation. AND
	        			// and OR with one input pass that input through unchanged.
	        			if (node.getAllInEdges().size() == 1 && (getSBGNRole(node).equals(SBGNAFGlyph.ANDOPERATOR.name()) || getSBGNRole(node).equals(SBGNAFGlyph.OROPERATOR.name()))){
	        				needlessNodes.add(node);
	        			}
	        			// One operator feeding several targets is split so that each target gets
	        			// its own operator node.
	        			if (node.getAllOutEdges().size() > 1) {
	        				copyNodes.add(node);
	        			}	        			
	        		}
	    		}    		
	    	}
	    	
	    	for (Node node : copyNodes){    		
	    		Vector2d pos = getPositionVec2d(node);
	            Double width= getWidth(node);
	            Double height= getHeight(node);
	            Color outlineColor = getOutlineColor(node);
	            Color fillColor= getFillColor(node);
	            String label = getLabel(node,"");
	            
	            // newPos is the same object as pos. The first copy is placed before any shift, and
	            // later shifts add up on it.
	            Vector2d newPos=pos;
	    		
	            // Copies are laid out on a square spiral. A direction run ends once counter is at
	            // least half of dircounter, which gives run lengths 1, 1, 2, 2, 3, 3 and so on.
	            // For a 20 by 20 node at (0,0), the copies go to (0,0), (-20,0), (-20,-20),
	            // (0,-20), (20,-20), (20,0), (20,20).
	            int dir = -1, counter = 0, dircounter = 1;
	    		//now copy with subsequent out edges
	    		for (Edge edge : node.getAllOutEdges()) {
	    			
	    			Node newnode;
	    			// dir -1 marks the first copy, which keeps the original position.
	    			if (dir==-1){ //No Position change for first node
	    				newnode = newgraph.addNode(getDefaultGraphicsAttributeForNode(pos.x, pos.y));
	    				dir=0;
	    			}
	    			else {//Position change for following nodes according to a growing spiral
	    				if(dir==0){
	    	            	newPos.x -= getWidth(node);
	    				}
	    	            else if(dir==1){
	    	            	newPos.y -= getHeight(node);
	    				}
	    	            else if(dir==2){
	    	            	newPos.x += getWidth(node);
	    				}
	    	            else if(dir==3){
	    	            	newPos.y += getHeight(node);
	    				}
	    	            newnode = newgraph.addNode(getDefaultGraphicsAttributeForNode(newPos.x, newPos.y));
	    	            
	    	            counter++;
	    	            if((float)counter/dircounter >= 0.5){
	    	            	counter=0;
	    	            	dircounter++;
	    	            	dir++;
	    	            	dir%=4;
	    	            }
	    			}	            

	    		    try {	    		    	
	    		    	// Each copy is paired with the original's PD node, so selections on the PD
	    		    	// side highlight every copy. An original without a PD node leaves its
	    		    	// copies unpaired.
	    		    	NodeRel.add(new NodeRelation(NodeRelation.getPDfromAF(node, NodeRel).get(0),newnode));                    
		            }catch (IndexOutOfBoundsException e){
		            	
		            }
	    			             		                         		
                    if (getSBGNRole(node).equals(SBGNAFGlyph.ANDOPERATOR.name())) {
                    	setNodeStyle(newnode,SBGNAFGlyph.ANDOPERATOR,label,LabelFrameSetting.NO_FRAME,null,new String[2],width,height,outlineColor,fillColor);
                    }
                    if (getSBGNRole(node).equals(SBGNAFGlyph.OROPERATOR.name())) {
                    	setNodeStyle(newnode,SBGNAFGlyph.OROPERATOR,label,LabelFrameSetting.NO_FRAME,null,new String[2],width,height,outlineColor,fillColor);
                    }
                    if (getSBGNRole(node).equals(SBGNAFGlyph.NOTOPERATOR.name())) {
                    	setNodeStyle(newnode,SBGNAFGlyph.NOTOPERATOR,label,LabelFrameSetting.NO_FRAME,null,new String[2],width,height,outlineColor,fillColor);
                    }
                    
                    // Each copy receives every input of the original as a logic arc, paired with
                    // the input's PD arc when it has one.
                    for (Edge e : node.getAllInEdges()) {
                    	Edge newedge = newgraph.addEdge(e.getSource(), newnode, true,
            	    			getDefaultGraphicsAttributeForEdge(Color.BLACK, Color.BLACK, true));
                    	setEdgeStyle(newedge, SBGNAFGlyph.LOGICARC);
        	    		try {
            	    		EdgeRel.add(new EdgeRelation(EdgeRelation.getPDfromAF(e, EdgeRel).get(0), newedge));
        	    		}catch (IndexOutOfBoundsException e1) {
        	    			
        	    		}
                    }
                    
                    // The copy gets exactly one output, carrying over the original output's role;
                    // other roles leave the arc without a style.
                    Edge newedge = newgraph.addEdge(newnode, edge.getTarget(), true,
        	    			getDefaultGraphicsAttributeForEdge(Color.BLACK, Color.BLACK, true));
                                        
                    if (getSBGNRole(edge).equals(SBGNAFGlyph.NECESSARYSTIMULATION.name())) {
                    	setEdgeStyle(newedge, SBGNAFGlyph.NECESSARYSTIMULATION);
                    }
                    else if (getSBGNRole(edge).equals(SBGNAFGlyph.NEGATIVEINFLUENCE.name())) {
                    	setEdgeStyle(newedge, SBGNAFGlyph.NEGATIVEINFLUENCE);
                    }
                    else if (getSBGNRole(edge).equals(SBGNAFGlyph.POSITIVEINFLUENCE.name())) {
                    	setEdgeStyle(newedge, SBGNAFGlyph.POSITIVEINFLUENCE);
                    }
                    else if (getSBGNRole(edge).equals(SBGNAFGlyph.UNKNOWNINFLUENCE.name())) {
                    	setEdgeStyle(newedge, SBGNAFGlyph.UNKNOWNINFLUENCE);
                    }
                    else if (getSBGNRole(edge).equals(SBGNAFGlyph.LOGICARC.name())) {
                    	setEdgeStyle(newedge, SBGNAFGlyph.LOGICARC);
                    }	                    		                    
                    
                    for (Edge ed : EdgeRelation.getPDfromAF(edge, EdgeRel))
                    	EdgeRel.add(new EdgeRelation(ed , newedge));
                    
                    // A copy of a bypassable node has the same single input and one output, so it
                    // is bypassed in the next phase as well.
                    if (needlessNodes.contains(node)) {
                    	needlessNodes.add(newnode);
                    }
                    
	    		}
	    		                
	            //the copies replace the original node
                if (needlessNodes.contains(node)) {
                	// The original is deleted below, so only its copies stay on the bypass list.
                	needlessNodes.remove(node);
                	                    	
                }
                // Every split original is removed after its copies exist.
                deleteNodes.add(node);
	    	}
	    	
	    	// Bypassing connects the operator's only input source straight to each output target.
	    	// The new arc takes the output arc's role, and the logic arc on the input side is
	    	// dropped with the node.
	    	for (Node node : needlessNodes) {
                //delete operator and set edges
            	for (Edge e : node.getAllOutEdges()) {
            		// Exactly one in-edge exists here, because only operators with one input were
            		// added to this list.
            		Node src = ((Edge) node.getAllInEdges().toArray()[0]).getSource();
            		Node tgt = e.getTarget();
            		Edge newedge = newgraph.addEdge(src, tgt, true,
        	    			getDefaultGraphicsAttributeForEdge(Color.BLACK, Color.BLACK, true));
            		
                    if (getSBGNRole(e).equals(SBGNAFGlyph.NECESSARYSTIMULATION.name())) {
                    	setEdgeStyle(newedge, SBGNAFGlyph.NECESSARYSTIMULATION);
                    }
                    else if (getSBGNRole(e).equals(SBGNAFGlyph.NEGATIVEINFLUENCE.name())) {
                    	setEdgeStyle(newedge, SBGNAFGlyph.NEGATIVEINFLUENCE);
                    }
                    else if (getSBGNRole(e).equals(SBGNAFGlyph.POSITIVEINFLUENCE.name())) {
                    	setEdgeStyle(newedge, SBGNAFGlyph.POSITIVEINFLUENCE);
                    }
                    else if (getSBGNRole(e).equals(SBGNAFGlyph.UNKNOWNINFLUENCE.name())) {
                    	setEdgeStyle(newedge, SBGNAFGlyph.UNKNOWNINFLUENCE);
                    }
                    else if (getSBGNRole(e).equals(SBGNAFGlyph.LOGICARC.name())) {
                    	setEdgeStyle(newedge, SBGNAFGlyph.LOGICARC);
                    }
            		for (Edge ed : EdgeRelation.getPDfromAF(e, EdgeRel))
                    	EdgeRel.add(new EdgeRelation(ed , newedge));
            	}
                // The bypassed operator is removed with the other marked nodes.
                deleteNodes.add(node);
            }
            
            //delete not used nodes
            for (Node node : deleteNodes){   
            	// Edge pairs are cleared before deleteNode removes the edges, and then the node
            	// pairs are dropped.
            	for (Edge ed : node.getEdges())
                	EdgeRelation.deleteERwithAF(ed, EdgeRel);
            	newgraph.deleteNode(node);
            	NodeRelation.deleteNRwithAF(node, NodeRel);
            }

    }
    
    //checks, if compartment j contains compartment i
	private Boolean compartmentContainment(List<Point2D> TL, List<Point2D> BR,int[] compInComp,int i, int j){
		// True only when box i lies strictly inside box j on all four sides. Boxes 10..50 and
		// 0..100 on both axes give true, while shared borders give false.
		if (TL.get(i).getX() > TL.get(j).getX() && TL.get(i).getY() > TL.get(j).getY() && BR.get(i).getX() < BR.get(j).getX() && BR.get(i).getY() < BR.get(j).getY()) {
			return true;
		}
		return false;
	}
    
    /**
     * Groups AF nodes by the innermost compartment box that contains their centre; nodes outside
     * all compartments go into a last group. For each group it returns the nodes whose label
     * occurs at least twice there. All nodes of one label are appended together when its first
     * occurrence is reached, so labels form runs in order of first occurrence, which
     * fuseNodesWithSameLabel relies on.
     */
    private List<List<Node>> findNodesWithSameLabel() {
    	List<Node> nodeList= new LinkedList<Node>();	    	
    	for (Node n : newgraph.getNodes()) {
    		nodeList.add(n);
    	}
    	
    	//don't fuse nodes in different compartments
    	List<Node> compartments= new LinkedList<Node>();
    	// Top-left and bottom-right corners, with the same index as the compartments list.
    	List<Point2D> compPosTL= new LinkedList<Point2D>();
    	List<Point2D> compPosBR= new LinkedList<Point2D>();
    	for (int i=0;i<nodeList.size();i++) {
    		if (getSBGNRole(nodeList.get(i)).equals(SBGNAFGlyph.COMPARTMENT.name())) {
    			compartments.add(nodeList.get(i));
    			Point2D pos = getPosition(nodeList.get(i));
	            double width = getWidth(nodeList.get(i));
	            double height = getHeight(nodeList.get(i));
    			compPosTL.add(new Point2D.Double(pos.getX()-width/2,pos.getY()-height/2));
    			compPosBR.add(new Point2D.Double(pos.getX()+width/2,pos.getY()+height/2));
    		}
    	}
    	
    	//index of the smallest compartment containing each compartment, -1 if none
		int[] compartmentsInCompartments = new int[compartments.size()];
		// Each compartment starts with no container (-1).
		for (int i=0;i<compartmentsInCompartments.length;i++) {
			compartmentsInCompartments[i]=-1;
		}
		for (int i=0;i<compartmentsInCompartments.length;i++) {
			// The loop condition ends the loop as soon as j reaches i, so only j less than i is
			// visited, and the two checks below cover each unordered pair once.
			for (int j=0;j<compartmentsInCompartments.length && i!=j;j++) {
				if (compartmentContainment(compPosTL, compPosBR,compartmentsInCompartments,i, j)) {
					// A compartment keeps the smallest container found so far: a new container
					// replaces the current one only when it lies inside it.
					if (compartmentsInCompartments[i]==-1)
						compartmentsInCompartments[i]=j;
					else if (compartmentContainment(compPosTL, compPosBR,compartmentsInCompartments,j, compartmentsInCompartments[i]))
						compartmentsInCompartments[i]=j;						
				}
				if (compartmentContainment(compPosTL, compPosBR,compartmentsInCompartments,j, i)) {
					if (compartmentsInCompartments[j]==-1)
						compartmentsInCompartments[j]=i;
					else if (compartmentContainment(compPosTL, compPosBR,compartmentsInCompartments,i, compartmentsInCompartments[j]))
						compartmentsInCompartments[j]=i;						
				}					
			}
		}
		//fill sequence with compartment ids sorted sequential that the most inside comp is first
		int[] sequence = new int[compartments.size()+1];
		// Slot 0 of sequence stays -1 for the outside; compartments follow in order of depth,
		// outermost first.
		Boolean[] found = new Boolean[compartments.size()+1];
		for (int i=0;i<=compartments.size();i++) {
			sequence[i]=-1;
			found[i]=false;
		}
		// Each round places every compartment whose container is already in sequence. Example:
		// compartment 0 outermost and 1 inside 0 gives containers [-1, 0] and then sequence [-1,
		// 0, 1].
		int index=1;//0 is most outer (with -1)
		while (index<=compartments.size()) {
			for (int i=0;i<compartments.size();i++) {
				if (!found[i]) {
					//search for i in comps
					for (int j=0;j<=index;j++) {
						if (compartmentsInCompartments[i]==sequence[j]) {
							found[i]=true;
							sequence[index]=i;
							index++;
							break;
						}		
					}
				}
			}
		}
		//sequence should be bottom to up
		for (int i = 0; i < sequence.length/2; i++)
		{
		    // Reversing puts the innermost compartments first and moves -1 to the last slot, which
		    // the lookup below never reads. The example becomes [1, 0, -1].
		    int tmp = sequence[i];
		    sequence[i] = sequence[sequence.length - i - 1];
		    sequence[sequence.length - i - 1] = tmp;
		}			
    	
    	//list with same length like compartments list + nodes outside of compartments
    	List<List<Node>> containedNodes = new LinkedList<List<Node>>();
    	// One list per compartment index plus one last list for nodes outside every compartment.
    	for (int i=0;i<compartments.size()+1;i++) {
    		containedNodes.add(new LinkedList<Node>());
    	}
    	
    	//put each node in his compartment
    	for (int i=0;i<nodeList.size();i++) {
    		//ignor compartments, trigger logic, operators and tags
    		//they do not have a label normally anyway ...
    		if (!(getSBGNRole(nodeList.get(i)).equals(SBGNAFGlyph.TAGDOWN.name()) || getSBGNRole(nodeList.get(i)).equals(SBGNAFGlyph.TAGLEFT.name()) || getSBGNRole(nodeList.get(i)).equals(SBGNAFGlyph.TAGRIGHT.name()) || getSBGNRole(nodeList.get(i)).equals(SBGNAFGlyph.TAGUP.name()) || getSBGNRole(nodeList.get(i)).equals(SBGNAFGlyph.ANDOPERATOR.name()) || getSBGNRole(nodeList.get(i)).equals(SBGNAFGlyph.OROPERATOR.name()) || getSBGNRole(nodeList.get(i)).equals(SBGNAFGlyph.NOTOPERATOR.name()) || getSBGNRole(nodeList.get(i)).equals(SBGNAFGlyph.COMPARTMENT.name()))) {
	    		// Operators, tags and compartments themselves are not grouped, so they are never
	    		// fused.
	    		Boolean contained=false;
	    		for (int j=0;j<compartments.size();j++) {
    	            Point2D nodePos = getPosition(nodeList.get(i));	
    	            // Compartments are tested innermost first, and the first one containing the
    	            // centre wins. The node is filed under that compartment's own index.
    	            if (nodePos.getX()>compPosTL.get(sequence[j]).getX() && nodePos.getX()<compPosBR.get(sequence[j]).getX() && nodePos.getY()<compPosBR.get(sequence[j]).getY() && nodePos.getY()>compPosTL.get(sequence[j]).getY() && nodeList.get(i) != compartments.get(sequence[j])) {
    	            	containedNodes.get(sequence[j]).add(nodeList.get(i));
    	            	contained=true;
    	            	break;
    	            }  
	    		}
	    		//put all nodes out of extern compartments in the last element
	    		if (!contained) {
	    			// Nodes inside no compartment go into the last list.
	    			containedNodes.get(containedNodes.size()-1).add(nodeList.get(i));
	    		}
    		}
    	}
    	List<List<Node>> nodesWithSameLabel = new LinkedList<List<Node>>();
    	for (int i=0;i<compartments.size()+1;i++) {
    		nodesWithSameLabel.add(new LinkedList<Node>());
    	}
    	
    	//check each list of compartemnts
    	for (int j=0;j<containedNodes.size();j++) {
	    	// Pairwise label comparison within each group. The contains checks keep a node from
	    	// being added twice when its label occurs three or more times.
	    	for (int i=0;i<containedNodes.get(j).size()-1;i++) {
	    		for (int k=i+1;k<containedNodes.get(j).size();k++) {
	    			if (getLabel(containedNodes.get(j).get(i),"").equals(getLabel(containedNodes.get(j).get(k),""))) {
    					if (!nodesWithSameLabel.get(j).contains(containedNodes.get(j).get(i)))
    						nodesWithSameLabel.get(j).add(containedNodes.get(j).get(i));
    					if (!nodesWithSameLabel.get(j).contains(containedNodes.get(j).get(k)))
    						nodesWithSameLabel.get(j).add(containedNodes.get(j).get(k));
	    			}
	    		}
	    	}
    	}
    	return nodesWithSameLabel;    	
    }
    
    /**
     * Fuses each run of equal labels into the first node of the run. Edges of the others are
     * copied onto it with their role and PD pair, their PD nodes are paired with it, they are
     * deleted, and the kept node moves to the mean position. Example: [A1, A2, A3, B1, B2] fuses
     * A2 and A3 into A1 with divisor 3, then B2 into B1 with divisor 2.
     */
    private void fuseNodesWithSameLabel() {
    	List<List<Node>> nodeList = findNodesWithSameLabel();
    	for (int nl = 0; nl<nodeList.size();nl++) {
	    	for (int i=0;i<nodeList.get(nl).size()-1;i++) {
	    		int j=i+1;
	    		while (j<nodeList.get(nl).size()){
	    			// A run ends at the first different label, or at the last element, which is
	    			// then part of the run.
	    			if (!getLabel(nodeList.get(nl).get(i),"").equals(getLabel(nodeList.get(nl).get(j),"")) || j==nodeList.get(nl).size()-1){
		            	Collection<Edge> inEdges= new LinkedList<Edge>();
		            	Collection<Edge> outEdges= new LinkedList<Edge>();
		    			double xcoord=getPositionX(nodeList.get(nl).get(i));
		    			double ycoord=getPositionY(nodeList.get(nl).get(i));
		    			
		    			// At the end of the list the upper bound includes j; otherwise j is the
		    			// first node of the next run and is excluded.
		    			for (int k=i+1;(j==nodeList.get(nl).size()-1 ? k<=j : k<j);k++) {        		
		        			Vector2d pos = getPositionVec2d(nodeList.get(nl).get(k));        			
		        			xcoord+=pos.x;
		        			ycoord+=pos.y;    			
		        			
		        				try {
		        					inEdges=nodeList.get(nl).get(k).getAllInEdges();
		        				}catch (Exception e) {
		        					
		        				}
		        	    		// Incoming edges are copied to the kept node before the fused node
		        	    		// is deleted along with its own edges.
		        	    		if (!inEdges.isEmpty()) {
				            		for (Edge e : inEdges) {
				                		Edge newedge = newgraph.addEdge(e.getSource(), nodeList.get(nl).get(i), true, getDefaultGraphicsAttributeForEdge(Color.BLACK, Color.BLACK, true));
				                		setEdgeStyle(newedge, SBGNAFGlyph.toGlyph(getSBGNRole(e)));               		
				                		try {
				                			EdgeRel.add(new EdgeRelation(EdgeRelation.getPDfromAF(e, EdgeRel).get(0), newedge) );
				    	    			}catch (Exception e1) {
				    	    				
				    	    			}
				    				}
		        	    		}
		        	    		try {
		        					outEdges=nodeList.get(nl).get(k).getAllOutEdges();
		        				}catch (Exception e) {
		        					
		        				}
		        	    		if (!outEdges.isEmpty()) {
				            		for (Edge e : outEdges) {
				                		Edge newedge = newgraph.addEdge(nodeList.get(nl).get(i), e.getTarget(), true,getDefaultGraphicsAttributeForEdge(Color.BLACK, Color.BLACK, true));
				                		setEdgeStyle(newedge, SBGNAFGlyph.toGlyph(getSBGNRole(e)));      
				                		try {
				                			EdgeRel.add(new EdgeRelation(EdgeRelation.getPDfromAF(e, EdgeRel).get(0), newedge) );
				    	    			}catch (Exception e1) {
				    	    				
				    	    			}
				    				}
		        	    		}
		        	    		//map the PD node of the removed node to the remaining node
		        	    		Node pdNode = NodeRelation.getPDfromAF(nodeList.get(nl).get(k), NodeRel).get(0);
		        	    		NodeRel.add(new NodeRelation(pdNode,nodeList.get(nl).get(i)));
		        	    		
		        	    		newgraph.deleteNode(nodeList.get(nl).get(k));
		        				NodeRelation.deleteNRwithAF(nodeList.get(nl).get(k), NodeRel);	        				
		       				        				
		    			}
		    			
		    			// The divisor counts the kept node plus the fused ones. For a run ended by
		    			// a different label that is j minus i, at the end of the list it is j
		    			// minus i plus one.
		    			if (j!=nodeList.get(nl).size()-1)
		    				setPosition(nodeList.get(nl).get(i), xcoord/(j-i), ycoord/(j-i));    			
		    			else
		    				setPosition(nodeList.get(nl).get(i), xcoord/(j-i+1), ycoord/(j-i+1));
		    			// Together with the loop's i++, the next run starts at j.
		    			i=j-1;
		    			break;
    		    	}
	    			j++;    			
	    		}
	    	}
    	}
    }
    
    //append the auxiliary unit labels of the PD node to the labels of AF nodes with the same name
    private void addAuxiliaryUnitsToLabelsOfNodesWithSameName() {
    	// Applies to the same per-compartment groups as fusion, used when fusion is off, so nodes
    	// with equal names can be told apart by their auxiliary units.
    	List<List<Node>> nodeList = findNodesWithSameLabel();
    	for (int nl = 0; nl<nodeList.size();nl++) {
    		for (Node n : nodeList.get(nl)) {
    			Node node = NodeRelation.getPDfromAF(n, NodeRel).get(0);
		    	// Label slots 0 to 99 of the PD node are scanned. A slot counts when it exists,
		    	// its text is not exactly the blank placeholder string, and its frame is a
		    	// rectangle or an ellipse. A unit "P" on "ERK" gives "ERK P".
		    	for (int i=0;i<100;i++) {
		    		if (getLabel(i,node) != null && !getLabel(i,node,"").equals("<html>&nbsp;") 
		    				&& (getLabel(i, node).getLabelFrameSetting().equals(LabelFrameSetting.RECTANGLE) || getLabel(i, node).getLabelFrameSetting().equals(LabelFrameSetting.ELLIPSE))) {
		    			Node AFNode = null;
		    			try {
		    				AFNode = NodeRelation.getAFfromPD(node, NodeRel).get(0);
		    				}catch (Exception e) {
		    	    				
		    	    			}
		    			if (AFNode != null)
		    				setLabel(AFNode,getLabel(AFNode,"")+" "+getLabel(i,node,""));
		    		}
		    	}
    		}
    	}
    }
    
	/**
	 * Runs the post-processing steps in order: clone markers, same-label fusion or unit labels,
	 * AND merging, duplicate removal, operator handling, and isolated-node deletion. Fusion comes
	 * before AND merging and duplicate removal because it creates parallel arcs on the kept nodes,
	 * and isolated nodes are removed last because the earlier steps can leave nodes without edges.
	 */
	private void cleanUp(Graph graph) {
		
		// Read again, with the same preset substitution as translateEdges, so both stages use the
		// same digits.
		int[] config = readConfigFile();
		
		if (config[17] == 1){
    		config = getStandardConfig(1);
    	}
    	else if (config[17] == 2){
    		config = getStandardConfig(2);
    	}
    	else if (config[17] == 3){
    		config = getStandardConfig(3);
    	}
    	else if (config[17] == 4){
    		config = getStandardConfig(4);
    	}
		
    	//handle nodes with clone marker
    	if (config[15]==0) {
    		
    		//delete nodes with clone marker
    		List<Node> nodes = new LinkedList<Node>();
    		// Copy of the PD node list for the delete option; the deletions touch only the AF
    		// graph.
    		for (Node n : graph.getNodes())
    			nodes.add(n);
    		for (Node node : nodes) {
    			if (isCloneMarked(node)) {
    				newgraph.deleteNode(NodeRelation.getAFfromPD(node, NodeRel).get(0));
    				NodeRelation.deleteNRwithPD(node, NodeRel);
    			}
    		}    		
    	}
    	else if (config[15]==1) {
    		//fuse all nodes with  same label to one
    		ArrayList<String> label= new ArrayList<String>();
    		// Labels are collected without duplicates first, so fuseCMarker runs once per label.
    		List<Node> nodes = graph.getNodes();
    		
    		for (Node node : nodes) {
    			if (isCloneMarked(node)) {
    				boolean exists=false;
    				String newlabel = getLabel(node,"");
		    		for (String l : label) {
		    			if (l.equals(newlabel))
		    				exists=true;
		    		}
		    		
		    		if (!exists)
		    			label.add(newlabel);
    			}
    		}
    		for (String l : label) {
    			fuseCMarker(l);
    		}
    	}
    	else if (config[15]==2) {
    		// Local counter record: a label and the number of clone-marked nodes with that label
    		// seen so far.
    		class labelnode {
    			String label;
    			int i;
    		}
    		
    		List<Node> nodes = graph.getNodes();
    		ArrayList<labelnode> label= new ArrayList<labelnode>();
    		for (Node node : nodes) {
    			// num stays 0 for unmarked nodes, so their labels are not changed.
    			int num=0;
    			Node AFNode = null;
    			try {
    				AFNode = NodeRelation.getAFfromPD(node, NodeRel).get(0);
    			}catch (IndexOutOfBoundsException e) {
    				
    			}
    			if (isCloneMarked(node)) {
    				String newlabel = getLabel(node,"");
    				boolean found=false;
		    		// Counts per label in graph order. Two "ATP" clones and one "ADP" clone become
		    		// "ATP 1", "ADP 1" and "ATP 2", and a lone clone still gets " 1".
		    		for (labelnode ln : label) {
		    			if (newlabel.equals(ln.label)) {
		    				found=true;
		    				ln.i++;
		    				num=ln.i;
		    			}
		    		}
		    		
		    		if (!found) {	    
		    			labelnode tmp= new labelnode();
		    			tmp.label = newlabel;
		    			tmp.i=1;
		    			label.add(tmp);
		    			num=1;
		    		}
    			}
    			
    			if (num > 0)
    				setLabel(AFNode, getLabel(AFNode,"")+" "+num);
    		}
    	}
    	else if (config[15]==3) {
    		// Per-label choice. Each modal dialog blocks in setVisible until a button in
    		// actionPerformed disposes it and applies the choice to cloneLabel. Closing the window
    		// without a button leaves that label's nodes unchanged.
    		ArrayList<String> label= new ArrayList<String>();
    		List<Node> nodes = graph.getNodes();
    		
    		for (Node node : nodes) {
    			if (isCloneMarked(node)) {
    				boolean exists=false;
    				String newlabel = getLabel(node,"");
		    		for (String l : label) {
		    			if (l.equals(newlabel))
		    				exists=true;
		    		}
		    		
		    		if (!exists)
		    			label.add(newlabel);
    			}
    		}
    		
	    	// cloneLabel is set before the dialog opens, because the button handler reads it and
	    	// not the loop variable.
	    	for (String l : label) {
	    		cloneLabel = l;
	    		cloneFrame = new JDialog(GravistoService.getInstance().getMainFrame(), "new Clonemarker found");
	    		
	    		JPanel cp = new JPanel(new GridLayout(4,1));
	    		
	    		JLabel clonemarkerLabel = new JLabel("Found a clonemarker with label "+l);
	    		cp.add(clonemarkerLabel);
	    		
	    		JButton delete = new JButton ("Delete all nodes");
	    		delete.addActionListener(this);
	            cp.add(delete);	            
	    		    		
	    		JButton fuse = new JButton ("Fuse all nodes to one");
	    		fuse.addActionListener(this);
	            cp.add(fuse);
	           
	    		
	    		JButton number = new JButton ("Number each clonemarker");
	    		number.addActionListener(this);
	            cp.add(number);
	           
	    		cloneFrame.add(cp);	    		
	    		cloneFrame.pack();
	    		cloneFrame.setModal(true);
	    		cloneFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	    		cloneFrame.setVisible(true);
	    	}
    	}

    	//fuse all nodes with same label
    	if (config[16] == 0) {
    		// Digit 16 equal to 0 means fuse; any other value appends auxiliary unit labels
    		// instead.
    		fuseNodesWithSameLabel();
    	}
    	else {
    		addAuxiliaryUnitsToLabelsOfNodesWithSameName();
    	}
    	
    	//merge equal AF arcs of each PD reaction into an AND node
    	if (config[12] == 1) {
    		// AND merging. For each PD process and each translated neighbour, arcs pointing into
    		// that neighbour from the process's other neighbours are bucketed by role. Only arcs
    		// whose PD pair touches this process count. A bucket with two or more arcs is replaced
    		// by one AND node. Example: A plus B to C, with positive consumption arcs, gives A and
    		// B as logic inputs and one positive arc to C.
    		ArrayList<Node> allAnds = new ArrayList<Node>();
    		
    		// Iterates PD processes, which never have AF nodes of their own before this step.
    		for (Node procNode : graph.getNodes()){
    			if (getSBGNRole(procNode).equals(SBGNPDGlyph.PROCESS.name()) || getSBGNRole(procNode).equals(SBGNPDGlyph.OMITTEDPROCESS.name()) || getSBGNRole(procNode).equals(SBGNPDGlyph.UNCERTAINPROCESS.name()) || getSBGNRole(procNode).equals(SBGNPDGlyph.DISSOCIATION.name()) || getSBGNRole(procNode).equals(SBGNPDGlyph.ASSOCIATION.name())) {    		
		    		for (Node n : procNode.getNeighbors()){
		    			if (NodeRelation.getAFfromPD(n, NodeRel).size() == 0)
		    				continue;
		    			Node nAF = NodeRelation.getAFfromPD(n, NodeRel).get(0);
		    			//POS,NEG,UNKNOWN, NEC
		    			ArrayList<ArrayList<Edge>> modArcs = new ArrayList<ArrayList<Edge>>();
		    			// Bucket order is positive, negative, unknown, necessary stimulation; the
		    			// index also picks the style of the outgoing arc below.
		    			for (int i = 0; i < 4; i++){
		    				modArcs.add(new ArrayList<Edge>());
		    			}
		    			for (Node m : procNode.getNeighbors()){
		    				if (NodeRelation.getAFfromPD(m, NodeRel).size() == 0)
			    				continue;
		    				Node mAF = NodeRelation.getAFfromPD(m, NodeRel).get(0);
		    				if (n!=m){
				    			for (Edge e : newgraph.getEdges(nAF,mAF)){
				    				// Arcs added by simplification have no PD arc and belong to no process.
				    				ArrayList<Edge> pdEdges = EdgeRelation.getPDfromAF(e, EdgeRel);
				    				if (pdEdges.isEmpty())
				    					continue;
				    				Edge ePD = pdEdges.get(0);
				    				if ((ePD.getSource() == procNode || ePD.getTarget() == procNode) && e.getTarget() == nAF){
				    					if (getSBGNRole(e).equals(SBGNAFGlyph.POSITIVEINFLUENCE.name()))
				    						modArcs.get(0).add(e);
				    					if (getSBGNRole(e).equals(SBGNAFGlyph.NEGATIVEINFLUENCE.name()))
				    						modArcs.get(1).add(e);
				    					if (getSBGNRole(e).equals(SBGNAFGlyph.UNKNOWNINFLUENCE.name()))
				    						modArcs.get(2).add(e);
				    					if (getSBGNRole(e).equals(SBGNAFGlyph.NECESSARYSTIMULATION.name()))
				    						modArcs.get(3).add(e);
				    				}
				    			}
		    				}
		    			}
		    			
		    			for (int i = 0; i < 4; i++){
		    				if (modArcs.get(i).size() > 1) {
		    					//AND node
		    					Node newAnd = newgraph.addNode(getDefaultGraphicsAttributeForNode(getPositionX(procNode),
		                                getPositionY(procNode)));
		    					// Each AND node starts at the process position and is spread out
		    					// by the spiral loop after all processes are handled.
		    					allAnds.add(newAnd);
		    					// The AND node is twice the process size, so a 20 by 20 process
		    					// gives 40 by 40.
		    					Vector2d size = getSize(procNode);
		    					size.x *= 2;
		    					size.y *= 2;
		    					setNodeStyle(newAnd,SBGNAFGlyph.ANDOPERATOR,"",LabelFrameSetting.NO_FRAME,null,new String[2],size.x,size.y,Color.black,Color.white);
		    					// The AND node is paired with the process so the spiral loop below
		    					// can find all ANDs of one process.
		    					NodeRel.add(new NodeRelation(procNode,newAnd));
		    					//mod arc to target
		    					Edge modArc =  newgraph.addEdge(newAnd, nAF, true,
		    			    				getDefaultGraphicsAttributeForEdge(Color.BLACK, Color.BLACK, true));
		    					if (i == 0){
		    						setEdgeStyle(modArc,SBGNAFGlyph.POSITIVEINFLUENCE);
		    					}
		    					else if (i == 1){
		    						setEdgeStyle(modArc,SBGNAFGlyph.NEGATIVEINFLUENCE);
		    					}
		    					else if (i == 2){
		    						setEdgeStyle(modArc,SBGNAFGlyph.UNKNOWNINFLUENCE);
		    					}
		    					else {
		    						setEdgeStyle(modArc,SBGNAFGlyph.NECESSARYSTIMULATION);
		    					}

				    			
		    					//logic arcs to the AND node
				    			for (Edge e : modArcs.get(i)){
					    			// Each merged arc becomes a logic arc into the AND node. Its
					    			// PD arcs are paired with both the logic arc and the AND
					    			// output arc, and then the original arc is deleted.
					    			Edge newArc = newgraph.addEdge(e.getSource(), newAnd, true,
						    				getDefaultGraphicsAttributeForEdge(Color.BLACK, Color.BLACK, true));
					    			setEdgeStyle(newArc,SBGNAFGlyph.LOGICARC);
					    			for (Edge ed : EdgeRelation.getPDfromAF(e, EdgeRel)){
					    				EdgeRel.add(new EdgeRelation(ed,newArc));
					    				EdgeRel.add(new EdgeRelation(ed,modArc));
					    			}			        	    		
					    			newgraph.deleteEdge(e);
				                	EdgeRelation.deleteERwithAF(e, EdgeRel);
                
				    			}
				            	
		    				}
		    			}
		    		}
    			}
    		}
    		// Spreads several AND nodes of one process on the same square spiral as
    		// handleANDORNOT, starting at the process position; the first node stays in place.
    		for (Node procNode : graph.getNodes()){
    			if (getSBGNRole(procNode).equals(SBGNPDGlyph.PROCESS.name()) || getSBGNRole(procNode).equals(SBGNPDGlyph.OMITTEDPROCESS.name()) || getSBGNRole(procNode).equals(SBGNPDGlyph.UNCERTAINPROCESS.name()) || getSBGNRole(procNode).equals(SBGNPDGlyph.DISSOCIATION.name()) || getSBGNRole(procNode).equals(SBGNPDGlyph.ASSOCIATION.name())) {
    				ArrayList<Node> ands = NodeRelation.getAFfromPD(procNode, NodeRel);    			
    				if (ands.size() > 1) {
    		    		Vector2d newPos=getPositionVec2d(procNode);
    		    		
    		    		int dir = -1, counter = 0, dircounter = 1;   		
    		    		for (Node and : ands){
    		    			
    		    			if (dir==-1){ //No Position change for first node
    		    				dir=0;
    		    			}
    		    			else {//Position change for following nodes according to a growing spiral
    		    				if(dir==0){
    		    	            	newPos.x -= getWidth(and);
    		    				}
    		    	            else if(dir==1){
    		    	            	newPos.y -= getHeight(and);
    		    				}
    		    	            else if(dir==2){
    		    	            	newPos.x += getWidth(and);
    		    				}
    		    	            else if(dir==3){
    		    	            	newPos.y += getHeight(and);
    		    				}
    		    	            setPosition(and,newPos);
    		    	            
    		    	            counter++;
    		    	            if((float)counter/dircounter >= 0.5){
    		    	            	counter=0;
    		    	            	dircounter++;
    		    	            	dir++;
    		    	            	dir%=4;
    		    	            }    		    	            
    		    			}
    		    		}
    	    		}
    			}
    		}
    	}
    	
    	// Removes parallel arcs created by fusion, simplification or AND merging before operators
    	// are counted, so duplicate inputs do not change the single-input and multi-output tests.
    	deleteDuplicateEdges();
    	
    	//handle more than 1 in edge of an OR/AND/NOT operator
    	handleANDORNOT();
    	
    	// Digit 14 equal to 0 deletes nodes left without edges, except compartments and submaps.
    	// They are collected first so the node list is not changed while iterated.
    	if (config[14] == 0) {
	    	//delete nodes with degree == 0
			List<Node> nodes = newgraph.getNodes();
			List<Node> delList = new LinkedList<Node>();
			for (Node node: nodes) {
				if (node.getDegree()==0 && !getSBGNRole(node).equals(SBGNAFGlyph.COMPARTMENT.name()) && !getSBGNRole(node).equals(SBGNAFGlyph.SUBMAP.name())) {
					delList.add(node);
				}			
			}
			
			for (Node node: delList) {
				newgraph.deleteNode(node);
				NodeRelation.deleteNRwithAF(node, NodeRel);
			}
    	}
	}

    /**
     * Styles an AF node and writes its glyph to the sbgn role attribute. Glyphs outside the switch
     * return before anything is changed. For biological activity, a frame other than NO_FRAME
     * appears as a first auxiliary unit at the top left with that frame and, when no text is
     * given, a blank placeholder text.
     */
    public static void setNodeStyle(Node node,SBGNAFGlyph glyph,String glyphlabel,LabelFrameSetting auxiliaryunit,String auxiliaryunitlabel,String[] unitofinformation,double width, double height, Color outlineColor, Color fillColor) {
	    
    	//default values
    	int rounding=0;
    	int borderwidth=2;
    	String label = glyphlabel;
    	String labelfont=new String("Arial");
    	int labelfontsize=14;
    	AlignmentSetting labelalignmentsetting=AlignmentSetting.CENTERED;
    	LabelFrameSetting labelframesetting=LabelFrameSetting.RECTANGLE;
    	String[] auxiliaryunitslabel = new String[2];
    	boolean[] setauxiliaryunits = new boolean[2];
    	AlignmentSetting[] auxiliaryunitsalignmentsetting = {AlignmentSetting.BORDER_TOP_LEFT, AlignmentSetting.BORDER_TOP_RIGHT};
    	int auxiliaryunitsfontsize = 10;
    	
        // Each case only adjusts the defaults above, and the shared code after the switch applies
        // them.
        switch(glyph) {    
            case BIOLOGICALACTIVITY:
            	if(!auxiliaryunit.equals(LabelFrameSetting.NO_FRAME)){
            		labelframesetting = auxiliaryunit;            		
            		// Without explicit text the unit gets the fixed blank placeholder text, so the
            		// frame still shows.
            		auxiliaryunitslabel[0] = (auxiliaryunitlabel != null ? auxiliaryunitlabel : "<html>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
        			setauxiliaryunits = new boolean[]{true, false};            		
            	}
              	break;
            case PHENOTYPE:
            case PERTURBATION:
            case SUBMAP:
            case TAGRIGHT:
            case TAGLEFT:
            case TAGDOWN:
            case TAGUP:
            	break;
            case COMPARTMENT:
            	rounding = 60;
            	// Compartments get border width 2 times 4, which is 8, and rounding 60.
            	borderwidth *= 4;
            	labelalignmentsetting=AlignmentSetting.INSIDETOP;
            	auxiliaryunitslabel = new String[]{unitofinformation[0], unitofinformation[1]};
            	// Units of information appear only in the slots where the array holds non-null
            	// text.
            	setauxiliaryunits = new boolean[]{auxiliaryunitslabel[0] != null, auxiliaryunitslabel[1] != null};
            	auxiliaryunitsfontsize=14;
            	break;
            // Operators show a bold AND, OR or NOT text instead of the passed label.
            case ANDOPERATOR:
            	label = new String("<html><b>AND");
            	break;
            case OROPERATOR:
            	label = new String("<html><b>OR");
            	break;
            case NOTOPERATOR:
            	label = new String("<html><b>NOT");
            	break;
            default:
                return;
        }
        
        setShape(node,glyph.getShapeClassName());
        setSize(node, width, height);
        setRoundedEdges(node,rounding);
        setBorderWidth(node, borderwidth);
        setOutlineColor(node,outlineColor);
        setDashInfo(node,null);
        setFillColor(node,fillColor);
        setLabel(node,label);
        // Index -1 addresses the main label; slots 1 and 2 are the two auxiliary units.
        getLabel(-1,node).setFontName(labelfont);
        getLabel(-1,node).setFontSize(labelfontsize);
        setLabelAlignment(-1, node, labelalignmentsetting);

        // Only slots flagged in setauxiliaryunits are created, placed top-left and top-right with
        // the chosen frame.
        for (int k = 0; k <= 1; k++)
			if(setauxiliaryunits[k]){
				setLabel(k + 1, node, auxiliaryunitslabel[k], null, null);
				getLabel(k + 1, node).setFontSize(auxiliaryunitsfontsize);
				setLabelAlignment(k + 1, node, auxiliaryunitsalignmentsetting[k]);
				setLabelFrameStyle(k+1, node, labelframesetting);
			}
        // The role is written last. Other code (getSBGNRole, duplicate removal, AND merging)
        // identifies nodes by this attribute.
        setAttribute(node, "sbgn", "role", glyph.name());
    }
   
    /**
     * Styles an AF arc and writes its role. A self-loop first gets two bends above its node at x
     * minus and plus height/5 and y minus height; a node at (100,100) with height 50 gives bends
     * (90,50) and (110,50). Then it recomputes the bends at operator endpoints.
     */
    public static void setEdgeStyle(Edge edge,SBGNAFGlyph glyph) {
        
        //default values
    	int arrowsize=15;
    	
    	//roles of nodes whose edge bends are recomputed
        ArrayList<String> nodelist = new ArrayList<String>(Arrays.asList(SBGNAFGlyph.ANDOPERATOR.name(), SBGNAFGlyph.OROPERATOR.name(), SBGNAFGlyph.NOTOPERATOR.name(), SBGNAFGlyph.DELAY.name()));
    	
		if (edge.getSource().equals(edge.getTarget())) {
		    setEdgeBendStyle(edge, "smooth");
		    addEdgeBend(edge, getPositionVec2d(edge.getSource()).x-getHeight(edge.getSource())/5, getPositionVec2d(edge.getSource()).y-getHeight(edge.getSource()));
		    addEdgeBend(edge, getPositionVec2d(edge.getSource()).x+getHeight(edge.getSource())/5, getPositionVec2d(edge.getSource()).y-getHeight(edge.getSource()));
		}
		
		// The role is written before the switch, so an unsupported glyph still carries its role
		// even though it returns without arrow styling.
		setAttribute(edge, "sbgn", "role", glyph.name());	

        // Logic and equivalence arcs get no arrowhead; each influence type gets its own arrowhead
        // shape.
        switch(glyph) {
        
            case POSITIVEINFLUENCE:
                setArrowhead(edge,EdgeArrowShapeEditComponent.thinStandardArrow);
                break;
            case NEGATIVEINFLUENCE:	            		
            	setArrowhead(edge,EdgeArrowShapeEditComponent.inhibitorArrow);
                break;
            case UNKNOWNINFLUENCE:
            	setArrowhead(edge,EdgeArrowShapeEditComponent.thinDiamondArrow);
                break;
            case NECESSARYSTIMULATION:
            	setArrowhead(edge,EdgeArrowShapeEditComponent.triggerArrow);
                break;
            case LOGICARC:
            	setArrowhead(edge,false);
                break;
            case EQUIVALENCEARC:
            	setArrowhead(edge, false);
                break;
            default:
                return;
        }
        
        // Shared settings for all supported glyphs: arrow size 15, black outline, width 1.5 and no
        // consumption or production labels.
        setArrowSize(edge,arrowsize);    
        setOutlineColor(edge,Color.BLACK);
        setBorderWidth(edge, 1.5);
        setLabelConsumption(edge,null);
        setLabelProduction(edge,null);

        // When an endpoint is an operator or delay node, its bends are recomputed with logic arcs
        // as inputs and logic or influence arcs as outputs.
        if (nodelist.contains(SBGNHelper.getSBGNRole(edge.getSource()))) {
        	SBGNHelper.getBendPos(edge.getSource(), new ArrayList<String>(Arrays.asList(SBGNAFGlyph.LOGICARC.name())), new ArrayList<String>(Arrays.asList(SBGNAFGlyph.LOGICARC.name(),SBGNAFGlyph.POSITIVEINFLUENCE.name(),SBGNAFGlyph.NEGATIVEINFLUENCE.name(),SBGNAFGlyph.UNKNOWNINFLUENCE.name(),SBGNAFGlyph.NECESSARYSTIMULATION.name())),"newedge");
        }
        if (nodelist.contains(SBGNHelper.getSBGNRole(edge.getTarget()))) {
        	SBGNHelper.getBendPos(edge.getTarget(), new ArrayList<String>(Arrays.asList(SBGNAFGlyph.LOGICARC.name())), new ArrayList<String>(Arrays.asList(SBGNAFGlyph.LOGICARC.name(),SBGNAFGlyph.POSITIVEINFLUENCE.name(),SBGNAFGlyph.NEGATIVEINFLUENCE.name(),SBGNAFGlyph.UNKNOWNINFLUENCE.name(),SBGNAFGlyph.NECESSARYSTIMULATION.name())),"newedge");
        }           
    }
    
    private void saveSettings() {
	    //save values to file
	    if (defaultBox.getSelectedIndex() == 0) {
			// User-defined mode writes the controls as 18 single digits: 12 combo indexes, then
			// the AND, simplify, delete, clone and fuse digits, then preset 0. readConfigFile
			// reads one character per field.
			try {
			    // The settings file is rewritten on each save; a failed write leaves it as it was.
			    BufferedWriter out = new BufferedWriter(new FileWriter(ReleaseInfo.getAppFolderWithFinalSep() + "sbgnedtranslateconfig.txt"));
			    // Combo indexes are at most 4, so each takes exactly one character.
			    String config = ""+consprod.getSelectedIndex()+prodprod.getSelectedIndex()+unkpos.getSelectedIndex()+unkneg.getSelectedIndex()+pospos.getSelectedIndex()+posneg.getSelectedIndex()+katpos.getSelectedIndex()+katneg.getSelectedIndex()+negpos.getSelectedIndex()+negneg.getSelectedIndex()+necpos.getSelectedIndex()+necneg.getSelectedIndex();
			    if (andYesButton.isSelected()) 
			    	config += "1";
			    else
			    	config += "0";
			    
			    if (simpleEnzymeYesButton.isSelected()) 
			    	config += "1";
			    else
			    	config += "0";
			    
			    // Inverted encoding: Yes (delete) writes 0.
			    if (delYesButton.isSelected()) 
			    	config += "0";
			    else
			    	config += "1";
			    
			    if (cloneDelButton.isSelected()) 
			    	config += "0";
			    else if(cloneFuseButton.isSelected())
			    	config+="1";
			    else if(cloneNumberButton.isSelected())
			    	config+="2";
			    else
			    	config+="3";
			    
			    // Inverted encoding: Yes (fuse) writes 0.
			    if (fuseYesButton.isSelected()) 
			    	config += "0";
			    else
			    	config += "1";
			    
			    config+=defaultBox.getSelectedIndex();
			    
			    out.write(config);	
			    
			    out.close();
			} catch (IOException e) {
			}
	    }
	    else {
	    	// Preset mode keeps the user's 17 stored digits and appends the preset index. Choosing
	    	// preset 3 writes the custom digits plus "3", so the preset applies on the next read
	    	// while the custom values stay in the file.
	    	String config = "";
	    	try {
				BufferedWriter out = new BufferedWriter(
						new FileWriter(ReleaseInfo.getAppFolderWithFinalSep() + "sbgnedtranslateconfig.txt"));
				// userDefinedConfiguration must already be set, which happens when
				// showConfigurationDialog builds the dialog.
				for (int i = 0; i < 17; i++)
					config += userDefinedConfiguration[i];
				if (defaultBox.getSelectedIndex() == 1)
					config += "1";
				else if (defaultBox.getSelectedIndex() == 2)
					config += "2";
				else if (defaultBox.getSelectedIndex() == 3)
					config += "3";
				else if (defaultBox.getSelectedIndex() == 4)
					config += "4";
				else
					config += "0";
				out.write(config);
				out.close();
			} catch (IOException e) {
				
			}
	    }
    }
    
    /**
     * Dispatches on the action command. Everything except the buttons of the report and clone
     * marker dialogs is ignored while listenerStatus is false.
     */
    public void actionPerformed(ActionEvent event)
    {
    	// The report's OK button only hides its dialog.
    	if (event.getActionCommand().equals("notTranslatedDialog-close")){
    		notTranslatedDialog.setVisible(false);
    	}
    	// The clone marker dialog is shown during translation, so its buttons are handled outside
    	// the listenerStatus guard as well.
    	else if (event.getActionCommand().equals("Delete all nodes")) {
    		// The clone dialog is disposed first, ending the modal wait in cleanUp, and then the
    		// choice is applied to the current cloneLabel.
    		cloneFrame.dispose();
    		deleteCMarker(cloneLabel);
    	}
    	else if(event.getActionCommand().equals("Fuse all nodes to one")) {
    		cloneFrame.dispose();
    		fuseCMarker(cloneLabel);
    	}
    	else if(event.getActionCommand().equals("Number each clonemarker")) {	            	
    		cloneFrame.dispose();
    		numberCMarker(cloneLabel);
    	}
    	
        // Dialog-control commands are ignored while the gate is false, which includes events fired
        // by the code's own setSelectedIndex calls.
        if(listenerStatus){
            // Expands the dialog: the placeholder row is removed, all sub panels are added at
            // their rows, and the frame grows to d2.
            if(event.getActionCommand().equals("more details")){
                cp.remove(flow2);
                cp.add(combos, combosgbc);
                cp.add(grid, gridgbc);
                cp.add(flow1, flow1gbc);
                cp.add(flow2, flow2gbc);
                cp.add(flow3,flow3gbc2);
                details.setText("less details");
                frame.setSize(d2);
            }
            else if(event.getActionCommand().equals("less details")){
                // Collapses back to d1, leaving only the top row.
                cp.remove(combos);
                cp.remove(grid);
                cp.remove(flow1);
                cp.remove(flow2);
                cp.add(flow2,flow3gbc1);
                details.setText("more details");
                frame.setSize(d1);
            }
            else if (event.getActionCommand().equals("Cancel")){
                // Cancel closes without saving; the file keeps its last saved values.
                frame.dispose();
            }
            else if(event.getActionCommand().equals("OK")) {
            	// OK only saves; the digits take effect at the next translation, which reads the
            	// file again.
            	saveSettings();
                frame.dispose();
            }
            else if(event.getActionCommand().equals("Translate")) {   
            	// Saving before translating makes translate, which reads the file itself, use the
            	// digits just chosen. The graph comes from the active editor session, not from a
            	// field of this listener instance.
            	saveSettings();
                frame.dispose();
                translate(MainFrame.getInstance().getActiveEditorSession().getGraph());
            }
            else if (event.getActionCommand().equals("defaultBoxChange")) {
            	// The gate is closed while the controls are reloaded; otherwise each combo's fired
            	// "configchange" would reset the preset box to user-defined.
            	listenerStatus = false;
            	userDefinedConfiguration[17] = defaultBox.getSelectedIndex();
            	int[] config;
            	// Index 0 restores the user's own stored digits; any other index shows that
            	// preset's digits.
            	if (defaultBox.getSelectedIndex() == 0)
            		config = userDefinedConfiguration;
            	else
            		config = getStandardConfig(defaultBox.getSelectedIndex());

            	consprod.setSelectedIndex(config[0]);
			    prodprod.setSelectedIndex(config[1]);
			    unkpos.setSelectedIndex(config[2]);
			    unkneg.setSelectedIndex(config[3]);
			    pospos.setSelectedIndex(config[4]);
			    posneg.setSelectedIndex(config[5]);
			    katpos.setSelectedIndex(config[6]);
			    katneg.setSelectedIndex(config[7]);
			    negpos.setSelectedIndex(config[8]);
			    negneg.setSelectedIndex(config[9]);
			    necpos.setSelectedIndex(config[10]);
			    necneg.setSelectedIndex(config[11]);
			    if (config[12] == 0)
			    	andNoButton.setSelected(true);
			    else
			    	andYesButton.setSelected(true);
			    if (config[13] == 0)
			    	simpleEnzymeNoButton.setSelected(true);
			    else
			    	simpleEnzymeYesButton.setSelected(true);
			    if (config[14] == 0)
			    	delYesButton.setSelected(true);
			    else
			    	delNoButton.setSelected(true);
			    if (config[15] == 0)
			    	cloneDelButton.setSelected(true);
			    else if (config[15] == 1)
			    	cloneFuseButton.setSelected(true);
			    else if (config[15] == 2)
			    	cloneNumberButton.setSelected(true);
			    else
			    	cloneChooseButton.setSelected(true);
			    if (config[16] == 0)
			    	fuseYesButton.setSelected(true);
			    else
			    	fuseNoButton.setSelected(true);
			    
            	listenerStatus = true;
            }
            else if (event.getActionCommand().equals("configchange")) {
            	// Any manual change switches the preset box to user-defined with the gate closed,
            	// so the box's own event is ignored. Then every control is copied into
            	// userDefinedConfiguration.
            	listenerStatus = false;
            	defaultBox.setSelectedIndex(0);
            	listenerStatus = true;       	
			    // Combo indexes are stored directly as the config digits 0 to 11.
			    userDefinedConfiguration[0] = consprod.getSelectedIndex();
			    userDefinedConfiguration[1] = prodprod.getSelectedIndex();
			    userDefinedConfiguration[2] = unkpos.getSelectedIndex();
			    userDefinedConfiguration[3] = unkneg.getSelectedIndex();
			    userDefinedConfiguration[4] = pospos.getSelectedIndex();
			    userDefinedConfiguration[5] = posneg.getSelectedIndex();
			    userDefinedConfiguration[6] = katpos.getSelectedIndex();
			    userDefinedConfiguration[7] = katneg.getSelectedIndex();
			    userDefinedConfiguration[8] = negpos.getSelectedIndex();
			    userDefinedConfiguration[9] = negneg.getSelectedIndex();
			    userDefinedConfiguration[10] = necpos.getSelectedIndex();
			    userDefinedConfiguration[11] = necneg.getSelectedIndex();
			    if (andYesButton.isSelected())
			    	userDefinedConfiguration[12] = 1;
			    else
			    	userDefinedConfiguration[12] = 0;
			    if (simpleEnzymeYesButton.isSelected())
			    	userDefinedConfiguration[13] = 1;
			    else
			    	userDefinedConfiguration[13] = 0;
			    // Same inverted encoding as saveSettings: Yes (delete) stores 0.
			    if (delYesButton.isSelected())
			    	userDefinedConfiguration[14] = 0;
			    else
			    	userDefinedConfiguration[14] = 1;   
			    if (cloneDelButton.isSelected()) 
			    	userDefinedConfiguration[15] = 0;
			    else if(cloneFuseButton.isSelected())
			    	userDefinedConfiguration[15]=1;
			    else if(cloneNumberButton.isSelected())
			    	userDefinedConfiguration[15]=2;
			    else
			    	userDefinedConfiguration[15]=3;			    
			    if (fuseYesButton.isSelected()) 
			    	userDefinedConfiguration[16] = 0;
			    else
			    	userDefinedConfiguration[16] = 1;
			    
			    userDefinedConfiguration[17] = defaultBox.getSelectedIndex();
            }
        } 
    }
    
    static ImageIcon createImageIcon(String path) {
        // Paths resolve against the class loader root, and path is the package folder without
        // "/translation". "/images/PDtoAF/pfeil.png" therefore resolves to
        // org/talvabex/images/PDtoAF/pfeil.png. A missing image is logged and yields null.
        URL imgURL = classLoader.getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
            System.err.println("Couldn't find file: " + path);
            return null;
        }
    }
    
    /**
     * Clone markers are kept in the graphics gradient attribute: values from -1 up to but not
     * including 0 count as marked, so -0.5 is marked while the default 0 and 0.3 are not.
     */
    private static boolean isCloneMarked(Node node){
    	double d = ((Double)AttributeHelper.getAttributeValue(node, "graphics", "gradient", new Double(0d),
                new Double(0d), true)).doubleValue();
    	if (d >= -1.0 && d < 0)
    		return true;
    	else
    		return false;
    }
    
    /**
     * Returns the fixed digits of presets 1 to 4, each with digit 17 equal to its own number, so
     * callers recognise it again. Any other argument returns the settings file's digits.
     */
    private static int[] getStandardConfig(int con) {
		int[] input = new int[18];
    	
    	// Preset 1 leaves species-to-species arcs out. Modulation gives unknown arcs; stimulation
    	// and catalysis give positive arcs to products; inhibition gives negative arcs to
    	// products; necessary stimulation gives necessary-stimulation arcs to products; consumed
    	// species get unknown arcs.
    	if (con == 1){	    	
	    	input[0] = 0;
	    	input[1] = 0;
	    	input[2] = 3;
	    	input[3] = 3;
	    	input[4] = 1;
	    	input[5] = 3;
	    	input[6] = 1;
	    	input[7] = 3;
	    	input[8] = 4;
	    	input[9] = 3;
	    	input[10] = 2;
	    	input[11] = 3;
	    	input[12] = 0;
	    	input[13] = 0;
	    	input[14] = 0;
	    	input[15] = 0;
	    	input[16] = 1;
	    	input[17] = 1;
    	}
    	else if (con ==2) { //metabolite
    		// Preset 2 turns consumption and reversible arcs into positive species-to-species arcs
    		// and drops all modifier arcs.
    		input[0] = 1;
    		input[1] = 1;
	    	input[2] = 0;
	    	input[3] = 0;
	    	input[4] = 0;
	    	input[5] = 0;
	    	input[6] = 0;
	    	input[7] = 0;
	    	input[8] = 0;
	    	input[9] = 0;
	    	input[10] = 0;
	    	input[11] = 0;
	    	input[12] = 0;
	    	input[13] = 0;
	    	input[14] = 0;
	    	input[15] = 0;
	    	input[16] = 1;
	    	input[17] = 2;
	    }
	    else if (con == 3){//combi
	    	// Preset 3 keeps positive species-to-species arcs and product-side modifier arcs,
	    	// drops reactant-side modifier arcs and merges equal arcs into AND nodes.
	    	input[0] = 1;
	    	input[1] = 1;
	    	input[2] = 3;
	    	input[3] = 0;
	    	input[4] = 1;
	    	input[5] = 0;
	    	input[6] = 1;
	    	input[7] = 0;
	    	input[8] = 4;
	    	input[9] = 0;
	    	input[10] = 1;
	    	input[11] = 0;
	    	input[12] = 1;
	    	input[13] = 0;
	    	input[14] = 0;
	    	input[15] = 0;
	    	input[16] = 1;
	    	input[17] = 3;
	    }
	    else if (con == 4){
	    	// Preset 4 drops every arc type, turns simplification on and fuses same-label nodes,
	    	// so only the direct modifier-to-modifier arcs from simplification are produced.
	    	input[0] = 0;
	    	input[1] = 0;
	    	input[2] = 0;
	    	input[3] = 0;
	    	input[4] = 0;
	    	input[5] = 0;
	    	input[6] = 0;
	    	input[7] = 0;
	    	input[8] = 0;
	    	input[9] = 0;
	    	input[10] = 0;
	    	input[11] = 0;
	    	input[12] = 0;
	    	input[13] = 1;
	    	input[14] = 0;
	    	input[15] = 0;
	    	input[16] = 0;
	    	input[17] = 4;
	    }
    	else {	 	    	
	    	// Reading the file here lets a stored preset digit 0 or an unknown digit fall back to
	    	// the user's stored digits.
	    	input = readConfigFile();
    	}
    	
    	return (input);
    }

    /**
     * Reads the first line of the settings file as 18 single-digit fields, one per config index.
     * Indexes 0 to 11 are combo boxes, 12 AND merging, 13 simplification, 14 deletion of isolated
     * nodes, 15 clone handling, 16 label fusion, 17 the preset. A missing or empty file or a line
     * shorter than 18 characters yields preset 1.
     */
    private static int[] readConfigFile() {
    	// New array each call; callers that keep it, such as showConfigurationDialog, own it.
    	int[] input = new int[18];
	    //read config file
    	try {
			BufferedReader in = new BufferedReader(
					new InputStreamReader(
						new FileInputStream(new File(ReleaseInfo.getAppFolderWithFinalSep() + "sbgnedtranslateconfig.txt"))
							)
						);
			// Only the first line is read; a missing line gives null, which the
			// NullPointerException branch turns into preset 1.
			String config = in.readLine();
			in.close();
			
			// Each position is parsed as one decimal digit, which matches the one-character fields
			// written by saveSettings.
			input[0] = new Integer(config.substring(0, 1));
			input[1] = new Integer(config.substring(1, 2));
			input[2] = new Integer(config.substring(2, 3));
			input[3] = new Integer(config.substring(3, 4));
			input[4] = new Integer(config.substring(4, 5));
			input[5] = new Integer(config.substring(5, 6));
			input[6] = new Integer(config.substring(6, 7));
			input[7] = new Integer(config.substring(7, 8));
			input[8] = new Integer(config.substring(8, 9));
			input[9] = new Integer(config.substring(9, 10));
			input[10] = new Integer(config.substring(10, 11));
			input[11] = new Integer(config.substring(11, 12));
			input[12] = new Integer(config.substring(12, 13));
			input[13] = new Integer(config.substring(13, 14));
			input[14] = new Integer(config.substring(14, 15));
			input[15] = new Integer(config.substring(15, 16));
			input[16] = new Integer(config.substring(16, 17));
			input[17] = new Integer(config.substring(17, 18));
		} catch (IOException e1) {
			// A missing or unreadable file falls back to preset 1.
			input = getStandardConfig(1);
		} catch (StringIndexOutOfBoundsException | NullPointerException e) {
			// A line shorter than 18 characters or an empty file also yields preset 1.
			input = getStandardConfig(1);
		}
    	
    	return (input);
    }
    
	/**
	 * Builds the static configuration window, replacing any open one, with controls preset from
	 * the settings file. It opens collapsed with only the button row. All controls report to one
	 * fresh listener instance, and the gate is opened only after wiring.
	 */
	public static void showConfigurationDialog() {
		
		// Disposes any earlier window so only one set of static controls is live.
		if (frame != null)
			frame.dispose();
		
		frame = new JFrame("PD to AF configuration");

		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		d1 = new Dimension(500, 100);
		d2 = new Dimension(630, 635);
		frame.setSize(d1);
		frame.setLocationRelativeTo(MainFrame.getInstance());
		// Shifts the window by half the size difference so the expanded size ends up centred. With
		// integer halves, that is 250 minus 315, or 65 left, and 50 minus 317, or 267 up.
		frame.setLocation(frame.getLocation().x - d2.width / 2 + d1.width / 2, frame.getLocation().y - d2.height / 2 + d1.height / 2);
		
		cp = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
	
		cp.setOpaque(true);
		
		//config array for configuration of the combo boxes
	    int[] config = readConfigFile();	    
	    // Keeps the raw file digits as the user configuration before a preset replaces config for
	    // display.
	    userDefinedConfiguration = config;
	    //check if needed config is standard or custom (custom is the config arry)
	    if (config[17] == 1){
    		// As in translateEdges, a stored preset index replaces the digits shown in the
    		// controls.
    		config = getStandardConfig(1);
    	}
    	else if (config[17] == 2){
    		config = getStandardConfig(2);
    	}
    	else if (config[17] == 3){
    		config = getStandardConfig(3);
    	}
    	else if (config[17] == 4){
    		config = getStandardConfig(4);
    	}
		
	    combos = new JPanel(new GridBagLayout());
		//images with white background for set configuration
    	ImageIcon[] images = new ImageIcon[5];
		// Image index equals the config code. Slot 0 has no image and shows the "no translation"
		// text from names instead.
		images[0] = null;
		images[1] = createImageIcon(path + "/images/PDtoAF/posinf1.jpg");
		images[2] = createImageIcon(path + "/images/PDtoAF/necsti1.jpg");
		images[3] = createImageIcon(path + "/images/PDtoAF/unkinf.jpg");
		images[4] = createImageIcon(path + "/images/PDtoAF/neginf.jpg");
	    //begin creation of combo boxes
		Integer[] intArray = {0,1,2,3,4};
		// Only index 0 has text; the other entries are shown by their image alone.
		String[] names = {"no translation","","","",""};
		// prodprod gets this shorter list, so only codes 0 to 2 can be chosen for reversible arcs.
		ImageIcon[] images2 = new ImageIcon[3];
		images2[0] = null;
		images2[1] = createImageIcon(path + "/images/PDtoAF/posinf2.jpg");
		images2[2] = createImageIcon(path + "/images/PDtoAF/necsti2.jpg");
		Integer[] intArray2 = {0,1,2};
		String[] names2 = {"no translation","",""};
		//images
		JLabel label = new JLabel(createImageIcon(path + "/images/PDtoAF/consprod.jpg"));
		// Each row is an image of the PD situation, an arrow image and a combo box; the twelve
		// rows map in order to config indexes 0 to 11.
		label.setOpaque(true);
		gbc = new GridBagConstraints();
		gbc.gridx=0;
		gbc.gridy=0;			
		combos.add(label,gbc);
		label = new JLabel(createImageIcon(path + "/images/PDtoAF/pfeil.png"));
		gbc = new GridBagConstraints();
		gbc.gridx=1;
		gbc.gridy=0;		
		combos.add(label,gbc);
		//combo box
		consprod = new JComboBox(intArray);
		// A new renderer is made for each combo box, built on the same image and name arrays.
		ComboBoxRenderer renderer = new ComboBoxRenderer(images, names);
        consprod.setRenderer(renderer);
        consprod.setSelectedIndex(config[0]);        
        consprod.setMaximumRowCount(9);       
        gbc = new GridBagConstraints();
        gbc.gridx=2;
        gbc.gridy=0;
        combos.add(consprod,gbc);		
		//images
		label = new JLabel(createImageIcon(path + "/images/PDtoAF/prodprod.jpg"));
		label.setOpaque(true);		
		gbc = new GridBagConstraints();
		gbc.gridx=4;
		gbc.gridy=0;		
		combos.add(label,gbc);
		label = new JLabel(createImageIcon(path + "/images/PDtoAF/pfeil.png"));
		gbc = new GridBagConstraints();
		gbc.gridx=5;
		gbc.gridy=0;		
		combos.add(label,gbc);
		//combo box
		prodprod = new JComboBox(intArray2);
		renderer = new ComboBoxRenderer(images2, names2);
        prodprod.setRenderer(renderer);          
        prodprod.setSelectedIndex(config[1]);
        prodprod.setMaximumRowCount(9);
        gbc = new GridBagConstraints();
        gbc.gridx=6;
        gbc.gridy=0;
        combos.add(prodprod,gbc);
		//seperator
		JSeparator sep = new JSeparator();				
		// The explicit size is overridden by the layout; the preferred size of 300 by 4 is what
		// GridBagLayout uses.
		sep.setSize(500, 4);			
		sep.setPreferredSize(new Dimension(300, 4));
		gbc = new GridBagConstraints();
		gbc.gridx=0;
		gbc.gridy=1;	
		gbc.gridwidth=7;
		gbc.insets=new Insets(5,0,5,0);
		combos.add(sep,gbc);
		//images
		label = new JLabel(createImageIcon(path + "/images/PDtoAF/unkpos.jpg"));
		label.setOpaque(true);		
		gbc = new GridBagConstraints();
		gbc.gridx=0;
		gbc.gridy=2;		
		gbc.insets=new Insets(4, 4, 0, 4);
		combos.add(label,gbc);
		label = new JLabel(createImageIcon(path + "/images/PDtoAF/pfeil.png"));
		gbc = new GridBagConstraints();
		gbc.gridx=1;
		gbc.gridy=2;
		gbc.insets=new Insets(4, 8, 0, 8);
		combos.add(label,gbc);
		//combo box
		unkpos = new JComboBox(intArray);
		renderer = new ComboBoxRenderer(images, names);
		unkpos.setRenderer(renderer);
		unkpos.setSelectedIndex(config[2]);
		unkpos.setMaximumRowCount(9);
		gbc = new GridBagConstraints();
		gbc.gridx=2;
		gbc.gridy=2;
		combos.add(unkpos,gbc);
		//next image combo pair
		label = new JLabel(createImageIcon(path + "/images/PDtoAF/unkneg.jpg"));
		label.setOpaque(true);
		gbc = new GridBagConstraints();
		gbc.gridx=4;
		gbc.gridy=2;			
		combos.add(label,gbc);
		label = new JLabel(createImageIcon(path + "/images/PDtoAF/pfeil.png"));
		gbc = new GridBagConstraints();
		gbc.gridx=5;
		gbc.gridy=2;			
		combos.add(label,gbc);
		unkneg = new JComboBox(intArray);
		renderer = new ComboBoxRenderer(images, names);
		unkneg.setRenderer(renderer);        
		unkneg.setSelectedIndex(config[3]);
		unkneg.setMaximumRowCount(9);
		gbc = new GridBagConstraints();
		gbc.gridx=6;
		gbc.gridy=2;			
		combos.add(unkneg,gbc);
	    
		//images
		label = new JLabel(createImageIcon(path + "/images/PDtoAF/pospos.jpg"));
		label.setOpaque(true);	
		gbc = new GridBagConstraints();
		gbc.gridx=0;
		gbc.gridy=3;		
		gbc.insets=new Insets(4, 4, 0, 4);
		combos.add(label,gbc);
		label = new JLabel(createImageIcon(path + "/images/PDtoAF/pfeil.png"));
		gbc = new GridBagConstraints();
		gbc.gridx=1;
		gbc.gridy=3;			
		combos.add(label,gbc);
		//combo box
		pospos = new JComboBox(intArray);
		renderer = new ComboBoxRenderer(images, names);
		pospos.setRenderer(renderer);
		pospos.setSelectedIndex(config[4]);
		pospos.setMaximumRowCount(9);
		gbc = new GridBagConstraints();
		gbc.gridx=2;
		gbc.gridy=3;			
		combos.add(pospos,gbc);
		//next image combo pair
		label = new JLabel(createImageIcon(path + "/images/PDtoAF/posneg.jpg"));
		label.setOpaque(true);
		gbc = new GridBagConstraints();
		gbc.gridx=4;
		gbc.gridy=3;		
		combos.add(label,gbc);
		label = new JLabel(createImageIcon(path + "/images/PDtoAF/pfeil.png"));
		gbc = new GridBagConstraints();
		gbc.gridx=5;
		gbc.gridy=3;		
		combos.add(label,gbc);
		posneg = new JComboBox(intArray);
		renderer = new ComboBoxRenderer(images, names);
		posneg.setRenderer(renderer);             
		posneg.setSelectedIndex(config[5]);
		posneg.setMaximumRowCount(9);
		gbc = new GridBagConstraints();
		gbc.gridx=6;
		gbc.gridy=3;
		combos.add(posneg,gbc);
		
		//images
		label = new JLabel(createImageIcon(path + "/images/PDtoAF/katpos.jpg"));
		label.setOpaque(true);	
		gbc = new GridBagConstraints();
		gbc.gridx=0;
		gbc.gridy=4;		
		gbc.insets=new Insets(4, 4, 0, 4);
		combos.add(label,gbc);
		label = new JLabel(createImageIcon(path + "/images/PDtoAF/pfeil.png"));
		gbc = new GridBagConstraints();
		gbc.gridx=1;
		gbc.gridy=4;		
		combos.add(label,gbc);
		//combo box
		katpos = new JComboBox(intArray);
		renderer = new ComboBoxRenderer(images, names);
		katpos.setRenderer(renderer);
		katpos.setSelectedIndex(config[6]);
		katpos.setMaximumRowCount(9);
		gbc = new GridBagConstraints();
		gbc.gridx=2;
		gbc.gridy=4;		
		combos.add(katpos,gbc);
		//next image combo pair
		label = new JLabel(createImageIcon(path + "/images/PDtoAF/katneg.jpg"));
		label.setOpaque(true);
		gbc = new GridBagConstraints();
		gbc.gridx=4;
		gbc.gridy=4;		
		combos.add(label,gbc);
		label = new JLabel(createImageIcon(path + "/images/PDtoAF/pfeil.png"));
		gbc = new GridBagConstraints();
		gbc.gridx=5;
		gbc.gridy=4;	
		combos.add(label,gbc);
		katneg = new JComboBox(intArray);
		renderer = new ComboBoxRenderer(images, names);
		katneg.setRenderer(renderer); 
		katneg.setSelectedIndex(config[7]);
		katneg.setMaximumRowCount(9);
		gbc = new GridBagConstraints();
		gbc.gridx=6;
		gbc.gridy=4;
		combos.add(katneg,gbc);
		
		//images
		label = new JLabel(createImageIcon(path + "/images/PDtoAF/negpos.jpg"));
		label.setOpaque(true);		
		gbc = new GridBagConstraints();
		gbc.gridx=0;
		gbc.gridy=5;		
		gbc.insets=new Insets(4, 4, 0, 4);
		combos.add(label,gbc);
		label = new JLabel(createImageIcon(path + "/images/PDtoAF/pfeil.png"));
		gbc = new GridBagConstraints();
		gbc.gridx=1;
		gbc.gridy=5;		
		combos.add(label,gbc);
		//combo box
		negpos = new JComboBox(intArray);
		renderer = new ComboBoxRenderer(images, names);
		negpos.setRenderer(renderer);
		negpos.setSelectedIndex(config[8]);
		negpos.setMaximumRowCount(9);
		gbc = new GridBagConstraints();
		gbc.gridx=2;
		gbc.gridy=5;		
		combos.add(negpos,gbc);
		//next image combo pair
		label = new JLabel(createImageIcon(path + "/images/PDtoAF/negneg.jpg"));
		label.setOpaque(true);
		gbc = new GridBagConstraints();
		gbc.gridx=4;
		gbc.gridy=5;		
		combos.add(label,gbc);
		label = new JLabel(createImageIcon(path + "/images/PDtoAF/pfeil.png"));
		gbc = new GridBagConstraints();
		gbc.gridx=5;
		gbc.gridy=5;
		combos.add(label,gbc);
		negneg = new JComboBox(intArray);
		renderer = new ComboBoxRenderer(images, names);
		negneg.setRenderer(renderer);
		negneg.setSelectedIndex(config[9]);
		negneg.setMaximumRowCount(9);
		gbc = new GridBagConstraints();
		gbc.gridx=6;
		gbc.gridy=5;				
		combos.add(negneg,gbc);
	    
		//combo boxes	    
	    //images
		label = new JLabel(createImageIcon(path + "/images/PDtoAF/necpos.jpg"));
		label.setOpaque(true);		
		gbc = new GridBagConstraints();
		gbc.gridx=0;
		gbc.gridy=6;		
		gbc.insets=new Insets(4, 4, 0, 4);
		combos.add(label,gbc);
		label = new JLabel(createImageIcon(path + "/images/PDtoAF/pfeil.png"));
		gbc = new GridBagConstraints();
		gbc.gridx=1;
		gbc.gridy=6;		
		combos.add(label,gbc);
		//combo box
		necpos = new JComboBox(intArray);
		renderer = new ComboBoxRenderer(images, names);
		necpos.setRenderer(renderer);
		necpos.setSelectedIndex(config[10]);
		necpos.setMaximumRowCount(9);
		gbc = new GridBagConstraints();
		gbc.gridx=2;
		gbc.gridy=6;		
		combos.add(necpos,gbc);
		//next image combo pair
		label = new JLabel(createImageIcon(path + "/images/PDtoAF/necneg.jpg"));
		label.setOpaque(true);
		gbc = new GridBagConstraints();
		gbc.gridx=4;
		gbc.gridy=6;		
		combos.add(label,gbc);
		label = new JLabel(createImageIcon(path + "/images/PDtoAF/pfeil.png"));
		gbc = new GridBagConstraints();
		gbc.gridx=5;
		gbc.gridy=6;		
		combos.add(label,gbc);
		necneg = new JComboBox(intArray);
		renderer = new ComboBoxRenderer(images, names);
		necneg.setRenderer(renderer);
		necneg.setSelectedIndex(config[11]);
		necneg.setMaximumRowCount(9);
		gbc = new GridBagConstraints();
		gbc.gridx=6;
		gbc.gridy=6;			
		combos.add(necneg,gbc);
	    //seperator
		sep = new JSeparator();				
		sep.setSize(500, 4);			
		sep.setPreferredSize(new Dimension(300, 4));
		gbc = new GridBagConstraints();
		gbc.gridx=0;
		gbc.gridy=7;	
		gbc.gridwidth=7;
		gbc.insets=new Insets(5,0,5,0);
		combos.add(sep,gbc);
	    
		//layoutsetting with all poption groups
		combosgbc = new GridBagConstraints();
		// Weights of 100 let the combo block take spare space when the window is enlarged.
		combosgbc.gridx=1;
		combosgbc.gridy=1;
		combosgbc.gridwidth=3;
		combosgbc.gridheight=1;
		combosgbc.weightx=100;
		combosgbc.weighty=100;
		
		//options in a grid
		grid = new JPanel(new GridLayout(6,3,0,0));
	    //Option 1
		label = new JLabel("<html>Merge equal AF arcs of each<br>PD reaction into an AND node");
		// Eighteen cells in three columns: three rows of label, Yes, No, then the clone options
		// over two rows with an empty filler label, then the fuse row.
		grid.add(label);		
		andYesButton = new JRadioButton("Yes");
		if (config[12] == 1)
			andYesButton.setSelected(true);
		grid.add(andYesButton);	        
		andNoButton = new JRadioButton("No");
		if (config[12] == 0)
			andNoButton.setSelected(true);
		grid.add(andNoButton);	        
		ButtonGroup andBG = new ButtonGroup();
		andBG.add(andYesButton);
		andBG.add(andNoButton);
		
		//Option 2
	    label = new JLabel("Simplify subsequent modifiers");
	    grid.add(label);
	    simpleEnzymeYesButton = new JRadioButton("Yes");
		if (config[13] == 1)
			simpleEnzymeYesButton.setSelected(true);
		grid.add(simpleEnzymeYesButton);
		simpleEnzymeNoButton = new JRadioButton("No");
		if (config[13] == 0)
			simpleEnzymeNoButton.setSelected(true);
		grid.add(simpleEnzymeNoButton);
		ButtonGroup sEBG = new ButtonGroup();
	    sEBG.add(simpleEnzymeYesButton);
	    sEBG.add(simpleEnzymeNoButton);
	    
	    //Option 3
	    label = new JLabel("Delete AF nodes with degree = 0");
	    grid.add(label);	          
		delYesButton = new JRadioButton("Yes");
		if (config[14] == 0)
			delYesButton.setSelected(true);
		grid.add(delYesButton);
		delNoButton = new JRadioButton("No");
		if (config[14] == 1)
			delNoButton.setSelected(true);
		grid.add(delNoButton);	        
		ButtonGroup deleteGrade0 = new ButtonGroup();
	    deleteGrade0.add(delYesButton);
	    deleteGrade0.add(delNoButton);
	    
	    //Option 4
		label = new JLabel("Clonemarker");
		grid.add(label);
		cloneDelButton = new JRadioButton("Delete all marked nodes");
	    if (config[15] == 0)
			cloneDelButton.setSelected(true);
	    grid.add(cloneDelButton);
	    cloneFuseButton = new JRadioButton("Fuse all marked nodes to one node");
	    if (config[15] == 1)
	    	cloneFuseButton.setSelected(true);
	    grid.add(cloneFuseButton);
	    label = new JLabel();
	    grid.add(label);
	    cloneNumberButton = new JRadioButton("Number marked nodes serially");
	    if (config[15] == 2)
	    	cloneNumberButton.setSelected(true);
	    grid.add(cloneNumberButton, gbc);
	    cloneChooseButton = new JRadioButton("Choose for each marker manually");
	    if (config[15] == 3)
	    	cloneChooseButton.setSelected(true);
	    grid.add(cloneChooseButton);
	    ButtonGroup clonemarker = new ButtonGroup();
	    clonemarker.add(cloneDelButton);
	    clonemarker.add(cloneFuseButton);
	    clonemarker.add(cloneNumberButton);
	    clonemarker.add(cloneChooseButton);
	    
	    //Option 5
	    label = new JLabel("Fuse nodes with same label");
	    grid.add(label);	          
		fuseYesButton = new JRadioButton("Yes");
		if (config[16] == 0)
			fuseYesButton.setSelected(true);
		grid.add(fuseYesButton);
		fuseNoButton = new JRadioButton("No");
		if (config[16] == 1)
			fuseNoButton.setSelected(true);
		grid.add(fuseNoButton);	        
		ButtonGroup fuseSameLabel = new ButtonGroup();
		fuseSameLabel.add(fuseYesButton);
		fuseSameLabel.add(fuseNoButton);
	    
	    //layoutsetting with option group
		gridgbc = new GridBagConstraints();
		gridgbc.gridx=1;
		gridgbc.gridy=2;
		gridgbc.gridwidth=3;
		gridgbc.gridheight=1;
		gridgbc.weightx=100;
		gridgbc.weighty=100;
	    
	    //flow with images
	    flow1 = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
	          
		flow1.add(new JLabel("stands for",createImageIcon(path + "/images/pd/process.png"), JLabel.CENTER));
		flow1.add(new JLabel(",",createImageIcon(path + "/images/pd/process.png"), JLabel.CENTER));
		flow1.add(new JLabel(",",createImageIcon(path + "/images/pd/omittedprocess.png"), JLabel.CENTER));
		flow1.add(new JLabel(",",createImageIcon(path + "/images/pd/uncertainprocess.png"), JLabel.CENTER));
		flow1.add(new JLabel("and",createImageIcon(path + "/images/pd/association.png"), JLabel.CENTER));
		flow1.add(new JLabel(".  ",createImageIcon(path + "/images/pd/dissociation.png"), JLabel.CENTER));
	    
	    //sub flow with combo box and buttons
	    flow2 = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
	    
	    flow3 = new JPanel(new FlowLayout(FlowLayout.CENTER, 5,5));
	    JButton translateButton = new JButton("Translate");
        flow3.add(translateButton);
	    JButton okButton = new JButton("OK");
	    flow3.add(okButton);
	    JButton cancButton = new JButton("Cancel");
	    flow3.add(cancButton);
	    // Box index equals config digit 17: 0 user-defined, 1 to 4 the presets of
	    // getStandardConfig.
	    defaultBox = new JComboBox(new String [] {"user-defined","enzyme activities","metabolite activities","combined activities","simple enzyme activities"});
	    defaultBox.setSelectedIndex(config[17]);
	    defaultBox.setActionCommand("defaultBoxChange");
	    flow3.add(defaultBox);
	    details = new JButton("more details");
	    flow3.add(details);
	    
	    // Rows 17 to 19 place the legend, the placeholder and the buttons below the combos at row
	    // 1 and the grid at row 2 when expanded.
	    flow1gbc= new GridBagConstraints();
	    flow1gbc.gridx=1;
	    flow1gbc.gridy=17;
	    flow1gbc.gridwidth=1;
	    flow1gbc.gridheight=1;
	    
	    flow2gbc= new GridBagConstraints();
	    flow2gbc.gridx=1;
	    flow2gbc.gridy=18;
	    flow2gbc.gridwidth=1;
	    flow2gbc.gridheight=1;
	    
	    // Row 1 is shared with combosgbc; it is used only while the combo block is absent, in the
	    // collapsed state.
	    flow3gbc1= new GridBagConstraints();
	    flow3gbc1.gridx=1;
	    flow3gbc1.gridy=1;
	    flow3gbc1.gridwidth=1;
	    flow3gbc1.gridheight=1;
	    
	    flow3gbc2= new GridBagConstraints();
	    flow3gbc2.gridx=1;
	    flow3gbc2.gridy=19;
	    flow3gbc2.gridwidth=GridBagConstraints.REMAINDER;
	    flow3gbc2.gridheight=1;
	    flow3gbc2.anchor=GridBagConstraints.EAST;
	    flow3gbc2.fill=GridBagConstraints.BOTH;
	       
	    // The window opens collapsed with only the button row.
	    cp.add(flow3, flow3gbc1);
	    cp.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
	
	    //action listening
	    SBGNTranslatePDtoAF listener = new SBGNTranslatePDtoAF();  
	    
	    // Every combo and radio button shares one command, so any edit goes to the "configchange"
	    // branch.
	    consprod.setActionCommand("configchange");
	    consprod.addActionListener(listener);
	    prodprod.setActionCommand("configchange");
	    prodprod.addActionListener(listener);
	    unkpos.setActionCommand("configchange");
	    unkpos.addActionListener(listener);
	    unkneg.setActionCommand("configchange");
	    unkneg.addActionListener(listener);
	    pospos.setActionCommand("configchange");
	    pospos.addActionListener(listener);
	    posneg.setActionCommand("configchange");
	    posneg.addActionListener(listener);
	    katpos.setActionCommand("configchange");
	    katpos.addActionListener(listener);
	    katneg.setActionCommand("configchange");
	    katneg.addActionListener(listener);
	    negpos.setActionCommand("configchange");
	    negpos.addActionListener(listener);
	    negneg.setActionCommand("configchange");
	    negneg.addActionListener(listener);
	    necpos.setActionCommand("configchange");
	    necpos.addActionListener(listener);
	    necneg.setActionCommand("configchange");
	    necneg.addActionListener(listener);
	    andYesButton.setActionCommand("configchange");
	    andYesButton.addActionListener(listener);
	    andNoButton.setActionCommand("configchange");
	    andNoButton.addActionListener(listener);
	    simpleEnzymeYesButton.setActionCommand("configchange");
	    simpleEnzymeYesButton.addActionListener(listener);
	    simpleEnzymeNoButton.setActionCommand("configchange");
	    simpleEnzymeNoButton.addActionListener(listener);
	    delYesButton.setActionCommand("configchange");
	    delYesButton.addActionListener(listener);
	    delNoButton.setActionCommand("configchange");
	    delNoButton.addActionListener(listener);
	    
	    cloneDelButton.setActionCommand("configchange");
	    cloneDelButton.addActionListener(listener);
	    cloneFuseButton.setActionCommand("configchange");
	    cloneFuseButton.addActionListener(listener);
	    cloneNumberButton.setActionCommand("configchange");
	    cloneNumberButton.addActionListener(listener);
	    cloneChooseButton.setActionCommand("configchange");
	    cloneChooseButton.addActionListener(listener);
	    
	    fuseYesButton.setActionCommand("configchange");
	    fuseYesButton.addActionListener(listener);
	    fuseNoButton.setActionCommand("configchange");
	    fuseNoButton.addActionListener(listener);
	    
	    // These buttons have no explicit command, so their texts "Translate", "OK" and "Cancel"
	    // are what actionPerformed compares.
	    translateButton.addActionListener(listener);
	    okButton.addActionListener(listener);
	    cancButton.addActionListener(listener);	
	    defaultBox.setActionCommand("defaultBoxChange");
	    defaultBox.addActionListener (listener);	
	    details.addActionListener (listener);
	    
	    // Opened only now, after all setSelectedIndex calls above, so building the dialog fires no
	    // handled events.
	    listenerStatus = true;
	    
	    //what to look at
	    JScrollPane scrollPane = new JScrollPane(cp, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	    // The scroll pane keeps the expanded content reachable when the window is smaller than d2.
	    frame.add(scrollPane);
	    frame.setVisible(true);
	
	}
    
    /**
     * Never active for a view, so the algorithm is started from elsewhere, such as the dialog.
     */
    public boolean activeForView(View v) {        
        return false;   	
    }

    /**
     * Also used in translate as the name of the selection handed to the edge bend algorithm.
     */
    public String getName() {
    	return "Translate PD to AF";
    }

    /**
     * Lays the PD and AF windows side by side or stacked, depending on the PD map's shape relative
     * to the desktop. Example: PD extent 400 by 800 on a 1600 by 900 desktop gives ratio 0.5 times
     * 0.5625, about 0.28, so each window gets the left or right half.
     */
    private static void tile(Graph g1, Graph g2) {
    	double maxX=0;
    	double maxY=0;
    	for(Node n:g1.getNodes()){
    		maxX = Math.max(maxX, getPositionX(n));
    		maxY = Math.max(maxY, getPositionY(n));
    	}
    	
    	int dWidth = MainFrame.getInstance().getDesktop().getWidth();
    	int dHeight = MainFrame.getInstance().getDesktop().getHeight();
    	// Compares the map's width-to-height ratio with the desktop's; below 1 means the map is
    	// relatively tall.
    	double ratio = (maxX/maxY)*((double)dHeight / dWidth);

    	// Finds the internal frames showing the two graphs by comparing view graphs by identity.
    	JInternalFrame[] JIF = MainFrame.getInstance().getDesktop().getAllFrames();
    	int index1=-1;
    	int index2=-1;
    	for (int i=0;i<JIF.length;i++) {
    		if (JIF[i] instanceof GraffitiInternalFrame) {
    			GraffitiInternalFrame intFrame = (GraffitiInternalFrame) JIF[i];
    			if (intFrame.getView().getGraph()==g1)
    				index1=i;
    			
    			if (intFrame.getView().getGraph()==g2)
    				index2=i;
    		}
    	}
    	
    	// Nothing is moved unless both windows are found.
    	if (index1 != -1 && index2 != -1) {
	    	if (ratio < 1) {
	    		JIF[index1].setBounds(0,0,dWidth/2,dHeight);
	    		JIF[index2].setBounds(dWidth/2,0,dWidth/2,dHeight);
	    	}
	    	else {
	    		JIF[index1].setBounds(0,0,dWidth,dHeight/2);
	    		JIF[index2].setBounds(0,dHeight/2,dWidth,dHeight/2);
	    	}
    	}
    }
    
	//automatic refresh when selection changes in the view != when selection changes in the graph
	public static void selectionChanged(SelectionEvent e){
		
		//reset 
		if (!lastSelection.isEmpty()){
			// Clears the highlight left by the previous call before a new one is computed.
			for (Node node : lastSelection.getNodes()){
				SpecialSelectionAttribute.setSelection(node, SpecialSelectionType.NOT_SELECTED);
			}
			for (Edge edge : lastSelection.getEdges()){
				SpecialSelectionAttribute.setSelection(edge, SpecialSelectionType.NOT_SELECTED);
			}
		}
		
		// Emptied even when no relation matches, so a later call has nothing stale to reset.
		lastSelection.clear();
		
		// No PD <-> AF Translated/opened
		try {
			// A missing active session surfaces as a NullPointerException, which the catch at the
			// end absorbs, leaving no highlight.
			ArrayList<Graph> graphes = new ArrayList<Graph>();
			graphes.add(MainFrame.getInstance().getActiveSession().getGraph());
			// Every stored translation is checked, so a map translated several times highlights in
			// all of its partners.
			if (!GraphRel.isEmpty()) {
				for (GraphRelation relation : GraphRel) {				
					boolean AF=false; boolean PD = false;
					// The active session is matched against the sessions of both maps, to decide
					// the mapping direction.
					if (MainFrame.getInstance().getActiveSession().equals(MainFrame.getInstance().getEditorSessionForGraph(relation.PD)))
						PD = true;
					if (MainFrame.getInstance().getActiveSession().equals(MainFrame.getInstance().getEditorSessionForGraph(relation.AF)))
						AF = true;
					
					if (AF||PD) {
						if (PD) {
							graphes.add(relation.AF);
						}
						if (AF) {
							graphes.add(relation.PD);
						}
						ArrayList<Node> nodes=new ArrayList<Node>();
						ArrayList<Edge> edges=new ArrayList<Edge>();
						// Selected PD elements are mapped to their AF partners, and selected AF
						// elements back to PD, through the stored pairs. A fused AF node maps back
						// to every PD node paired with it.
						for (Node node : e.getSelection().getNodes()){
		            		if (PD) {
		            			for (Node n : NodeRelation.getAFfromPD(node, relation.NR))
		            				nodes.add(n);
		            		}
		            		else {
		            			for (Node n : NodeRelation.getPDfromAF(node, relation.NR))
		            				nodes.add(n);
		            		}
						}
		            	for (Edge edge : e.getSelection().getEdges()){
		            		if (PD) { 
		            			for (Edge ed : EdgeRelation.getAFfromPD(edge, relation.ER))
		            				edges.add(ed);
		            		}
		            		else {
		            			for (Edge ed : EdgeRelation.getPDfromAF(edge, relation.ER))
		            				edges.add(ed);
		            		}
		            	}
		            	
		            	// The partners and the original selection are gathered in lastSelection,
		            	// so the next call can reset all of them.
		            	for (Node node : nodes){
		            		lastSelection.add(node);
		            	}
		            	for (Edge edge : edges){
		            		lastSelection.add(edge);
		            	}
		            	
		            	// The original selection is added before marking, so both sides are
		            	// highlighted.
		            	lastSelection.addAll(e.getSelection().getElements());
		            	
		            	// Each element is marked both through the "openedmapping" attribute and
		            	// through the special selection state.
		            	for (Node node : lastSelection.getNodes()){
		            		AttributeHelper.setAttribute(node,"Selection", "openedmapping", SpecialSelectionType.ACTIVE);
		            		SpecialSelectionAttribute.setSelection(node, SpecialSelectionType.ACTIVE);
		            	}
		            	for (Edge edge : lastSelection.getEdges()){
		            		AttributeHelper.setAttribute(edge,"Selection", "openedmapping", SpecialSelectionType.ACTIVE);
		            		SpecialSelectionAttribute.setSelection(edge, SpecialSelectionType.ACTIVE);
		            	}
		            	
		            	lastSelection.addAll(e.getSelection().getElements());
					}
            	
				}
			}
    	} catch(NullPointerException e1){
    		
    	}
	}	
	
	public void sessionDataChanged(Session s) {}	
	public void sessionChanged(Session s) {}
	/**
	 * Drops every stored relation that involves the closed session's graph, as PD or AF. They are
	 * collected first because removing from GraphRel inside its own loop would break the
	 * iteration.
	 */
	public void sessionClosed(Session s) {
		ArrayList<GraphRelation> deletable = new ArrayList<GraphRelation>();
		for (GraphRelation gr : GraphRel)
			if (s.getGraph().equals(gr.AF) || s.getGraph().equals(gr.PD))
				deletable.add(gr);
		for (GraphRelation gr : deletable)
			GraphRel.remove(gr);
	}	
  
}
