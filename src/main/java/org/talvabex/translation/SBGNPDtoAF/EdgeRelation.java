package org.talvabex.translation.SBGNPDtoAF;

import java.util.ArrayList;

import org.graffiti.graph.Edge;

/**
 * Pairs one PD edge with one AF edge. A null AF edge marks a PD edge without a counterpart, and
 * getAFfromPD drops such a relation when it meets it.
 */
public class EdgeRelation {

	private Edge AFEdge;
	private Edge PDEdge;
	
	/**
	 * Argument order is PD then AF, the reverse of the field order.
	 */
	public EdgeRelation(Edge PDEdge, Edge AFEdge)
	{
		this.AFEdge = AFEdge;
		this.PDEdge = PDEdge;
	}
	
	public Edge getAFEdge()
	{
		return this.AFEdge;
	}
	
	public Edge getPDEdge()
	{
		return this.PDEdge;
	}
	
	/**
	 * Returns a ArrayList<Edge> Object containing the AF Edges belonging to a PD Edge via the persisted relation between the two types of Edge. 
	 * If no corresponding Edges are found, an empty list is returned. If ArrayList contains two or more Edges, the relation between PD and AF Edges is not 1:1
	 * @param pd Search AF for this PD
	 * @param relation Perform search on this relation
	 */
	public static ArrayList<Edge> getAFfromPD(Edge pd, ArrayList<EdgeRelation> relation)
	{
		ArrayList<Edge> af = new ArrayList<Edge>();
		// A matching relation with a null AF edge is not returned. It only flags the null
		// relations of pd for removal after the loop.
		Boolean deletable = false;
		
		for(EdgeRelation er : relation)
		{
			if(pd.equals(er.getPDEdge()))
			{
				if(er.getAFEdge()!=null)
				{
					af.add(er.getAFEdge());
				}
				else
				{
					deletable = true;
				}
			}
		}
		
		//has to be solved in this way, because operating of el within for each loop is not allowed
		if(deletable)
		{
			relation.removeIf(er -> pd.equals(er.getPDEdge()) && er.getAFEdge() == null);
		}
		
		return af;
	}
	
	/**
	 * Returns a ArrayList<Edge> Object containing the PD Edges belonging to an AF Edge via the persisted relation between the two types of Edge. 
	 * If no corresponding Edges are found, an empty list is returned. If ArrayList contains two or more Edges, the relation between PD and AF Edges is not 1:1
	 * @param af search PD for this AF
	 * @param relation perform search on this relation
	 */
	public static ArrayList<Edge> getPDfromAF(Edge af, ArrayList<EdgeRelation> relation)
	{
		ArrayList<Edge> pd =  new ArrayList<Edge>();
		
		for(EdgeRelation er : relation)
		{
			// af must not be null, since equals is called on it. Relations whose AF edge is null
			// never match.
			if(af.equals(er.getAFEdge()))
			{
				pd.add(er.getPDEdge());
			}
		}
		
		return pd;
	}
	
	/**
	 * Returns the EdgeRelation obejct belonging to a certain PD Edge.
	 * @param pd Search AF for this PD
	 * @param relation perform search on this relation
	 */
	public static EdgeRelation getERfromPD(Edge pd, ArrayList<EdgeRelation> relation)
	{
		// Returns only the first match, or null when nothing matches.
		for(EdgeRelation er : relation)
		{
			if(pd.equals(er.getPDEdge()))
			{
				return er;
			}
		}
		
		return null;
	}
	
	/**
	 * Returns the EdgeRelation obejct belonging to a certain AF Edge.
	 * @param af Search PD for this AF
	 * @param relation perform search on this relation
	 */
	public static EdgeRelation getERfromAF(Edge af, ArrayList<EdgeRelation> relation)
	{
		for(EdgeRelation er : relation)
		{
			if(af.equals(er.getAFEdge()))
			{
				return er;
			}
		}		
		
		return null;
	}
	
	/**
	 * Deletes the EdgeRelation obejct belonging to a certain PD Edge.
	 * @param pd Search AF for this PD
	 * @param relation Search on this relation
	 */
	public static void deleteERwithPD(Edge pd, ArrayList<EdgeRelation> relation)
	{
		EdgeRelation er = EdgeRelation.getERfromPD(pd, relation);
		// Removes only the first relation for pd.
		relation.remove(er);
	}
	
	/**
	 * Deletes the EdgeRelation obejct belonging to a certain AF Edge.
	 * @param af Search PD for this AF
	 * @param relation Search on this relation
	 */
	public static void deleteERwithAF(Edge af, ArrayList<EdgeRelation> relation)
	{
		EdgeRelation er = EdgeRelation.getERfromAF(af, relation);
		relation.remove(er);
	}
	
}
