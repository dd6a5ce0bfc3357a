/*
 * Bundles a PD graph and an AF graph with the node and edge relation lists that link them, all in
 * public mutable fields.
 */
package org.talvabex.translation.SBGNPDtoAF;

import java.util.ArrayList;

import org.graffiti.graph.Graph;

public class GraphRelation {

	public Graph PD;
	public Graph AF;
	public ArrayList<NodeRelation> NR;
	public ArrayList<EdgeRelation> ER;
	
	public GraphRelation(Graph PD, Graph AF, ArrayList<NodeRelation> NR, ArrayList<EdgeRelation> ER)
	{
		this.PD = PD;
		this.AF = AF;
		this.NR = NR;
		this.ER = ER;
	}
	
	
	
}
