package org.talvabex.translation.SBGNPDtoAF;

import java.util.ArrayList;

import org.graffiti.graph.Node;

/**
 * Pairs one PD node with one AF node. A node may occur in several relations, so the lookups return
 * lists.
 */
public class NodeRelation {

	private Node AFNode;
	private Node PDNode;
	
	/**
	 * Argument order is PD then AF, the reverse of the field order.
	 */
	public NodeRelation(Node PDNode, Node AFNode)
	{
		this.AFNode = AFNode;
		this.PDNode = PDNode;
	}
	
	public Node getAFNode()
	{
		return this.AFNode;
	}
	
	public Node getPDNode()
	{
		return this.PDNode;
	}
	
	/**
	 * Returns a ArrayList<Node> Object containing the AF Nodes belonging to a PD Node via the persisted relation between the two types of nodes. 
	 * If no corresponding Nodes are found, an empty list is returned. If ArrayList contains two or more Nodes, the relation between PD and AF Nodes is not 1:1
	 * @param pd search AF for this PD
	 * @param relation perform search on this relation
	 */
	public static ArrayList<Node> getAFfromPD(Node pd, ArrayList<NodeRelation> relation)
	{
		ArrayList<Node> af = new ArrayList<Node>();
		
		for(NodeRelation nr : relation)
		{
			// pd must not be null, since equals is called on it.
			if(pd.equals(nr.getPDNode()))
			{
				// Null AF nodes are returned as they are, and nothing is removed here.
				af.add(nr.getAFNode());
			}
		}
		
		return af;
	}
	
	/**
	 * Returns a ArrayList<Node> Object containing the PD Nodes belonging to an AF Node via the persisted relation between the two types of nodes. 
	 * If no corresponding Nodes are found, an empty list is returned. If ArrayList contains two or more Nodes, the relation between PD and AF Nodes is not 1:1
	 * @param af search PD for this AF
	 * @param relation perform search on this relation
	 */
	public static ArrayList<Node> getPDfromAF(Node af, ArrayList<NodeRelation> relation)
	{
		ArrayList<Node> pd =  new ArrayList<Node>();
		
		for(NodeRelation nr : relation)
		{
			if(af.equals(nr.getAFNode()))
			{
				pd.add(nr.getPDNode());
			}
		}
		
		return pd;
	}
	
	/**
	 * Returns the NodeRelation obejct belonging to a certain PD Node.
	 * @param pd Search AF for this PD
	 * @param relation perform search on this relation
	 */
	public static NodeRelation getNRfromPD(Node pd, ArrayList<NodeRelation> relation)
	{
		// Returns only the first match, or null when nothing matches.
		for(NodeRelation nr : relation)
		{
			if(pd.equals(nr.getPDNode()))
			{
				return nr;
			}
		}
		
		return null;
	}
	
	/**
	 * Returns the NodeRelation obejct belonging to a certain AF Node.
	 * @param af Search PD for this AF
	 * @param relation perform search on this relation
	 */
	public static NodeRelation getNRfromAF(Node af, ArrayList<NodeRelation> relation)
	{
		for(NodeRelation nr : relation)
		{
			if(af.equals(nr.getAFNode()))
			{
				return nr;
			}
		}		
		
		return null;
	}
	
	/**
	 * Deletes the NodeRelation obejct belonging to a certain PD Node.
	 * @param pd Search AF for this PD
	 * @param relation perform search on this relation
	 */
	public static void deleteNRwithPD(Node pd, ArrayList<NodeRelation> relation)
	{
		NodeRelation nr = NodeRelation.getNRfromPD(pd, relation);
		// Removes only the first relation for pd.
		relation.remove(nr);
	}
	
	/**
	 * Deletes the NodeRelation obejct belonging to a certain AF Node.
	 * @param af Search PD for this AF
	 * @param relation perform search on this relation
	 */
	public static void deleteNRwithAF(Node af, ArrayList<NodeRelation> relation)
	{
		NodeRelation nr = NodeRelation.getNRfromAF(af, relation);
		relation.remove(nr);
	}
	
}
