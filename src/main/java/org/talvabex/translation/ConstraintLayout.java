package org.talvabex.translation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.AttributeHelper;
import org.Vector2d;
import org.adaptagrams.AlignmentConstraint;
import org.adaptagrams.ColaEdge;
import org.adaptagrams.ColaEdges;
import org.adaptagrams.ConstrainedFDLayout;
import org.adaptagrams.Dim;
import org.adaptagrams.Rectangle;
import org.adaptagrams.RectanglePtrs;
import org.graffiti.graph.Edge;
import org.graffiti.graph.Node;

/**
 * Static helpers that turn graffiti nodes and edges into the index-based rectangles, edges and
 * alignment constraints used by the adaptagrams cola layout. Every helper that loops over indexes
 * assumes they are dense, from 0 to size-1, as createIndex2Node produces them.
 */
public class ConstraintLayout
{
	/**
	 * Returns a HashMap containing Long-Node mappings to allow lookups of Nodes belonging to given Long from the ArrayList of Nodes
	 * @param nodes The ArrayList of Nodes used to create the mapping
	 */
	public static HashMap<Long, Node> createIndex2Node(ArrayList<Node> nodes)
	{
		HashMap<Long, Node> hmindex2node = new HashMap<Long,Node>();
		// Indexes follow the list's iteration order and start at 0, so index k also names the k-th
		// rectangle built by defineRectanglePtrs. A node listed twice gets two indexes.
		long k = 0;
		for(Node node : nodes)
		{
			hmindex2node.put(new Long(k++), node);
		}
		
		return hmindex2node;
	}
	
	/**
	 * Returns a HashMap containing Node-Long mappings to allow lookups of Longs belonging to given Nodes
	 * @param hmindex2node The HashMap containing the Long-Node mapping from the Nodes in the graph
	 */
	public static HashMap<Node, Long> createNode2Index(HashMap<Long, Node> hmindex2node)
	{
		HashMap<Node, Long> hmnode2index = new HashMap<Node,Long>();
		
		// Expects keys 0..size-1. If one node sits under two indexes, the later index overwrites
		// the earlier one.
		for(long k=0; k<hmindex2node.size(); k++)
		{
			Long index = new Long(k);
			hmnode2index.put(hmindex2node.get(index), index);
		}
		
		return hmnode2index;
	}
	
	
	/**
	 * Returns an array containing the Long-indexes belonging to the Nodes in the provided ArrayList<Node>. 
	 * @param nodes The ArrayList of Nodes for which the indexes shall be returned
	 * @param hmnode2index The HashMap containing the Node-Long mapping from the Nodes in the graph
	 */
	public static long[] getIndexes(ArrayList<Node> nodes, HashMap<Node, Long> hmnode2index)
	{
		long[] indexes = new long[nodes.size()];
		
		int k=0;
		for(Node node : nodes)
		{
			// A node that is missing from hmnode2index makes get return null, and unboxing it
			// throws NullPointerException.
			indexes[k] = hmnode2index.get(node).longValue();
			k++;
		}
		
		return indexes;
	}
	
	
	/**
	 * Returns an ArrayList containing the Nodes belonging to the Long-indexes in the provided array long[indexes].
	 * @param indexes The Long-array from which the Nodes shall be returned
	 * @param hmindex2node The HashMap containing the Long-Node mapping from the Nodes in the graph
	 */
	public static ArrayList<Node> getNodes(long[] indexes, HashMap<Long, Node> hmindex2node)
	{
		ArrayList<Node> nodes = new ArrayList<Node>();
		for(long index : indexes)
		{
			// An index with no entry adds null to the result.
			nodes.add(hmindex2node.get(new Long(index)));
		}
	
		return nodes;
	}
	
	
	/**
	 * The function calculates a Rectangle object for each node based on the position and size attributes. 
	 * To place a safety margin around the node, a distance parameter is used, which increases the rectangle by a certain number of pixels.
	 * @param node The node for which the rectangle object shall be defined
	 * @param distance The varaiable that defines the distance of the rectanle from the border of the node.
	 */
	public static Rectangle defineRectangle(Node node, double distance)
	{
		Vector2d pos = AttributeHelper.getPositionVec2d(node);
		Vector2d size = AttributeHelper.getSize(node);
		
		// Arguments are xmin, xmax, ymin, ymax around the node centre. For example, centre
		// (100,50), size 40x20 and distance 5 give x 75..125 and y 35..65.
		return new Rectangle((pos.x-size.x/2.0-distance), (pos.x+size.x/2.0+distance), (pos.y-size.y/2.0-distance), (pos.y+size.y/2.0+distance));
	}
	
	/**
	 * This function creates a RectanglePtrs data structure. 
	 * This is done by calling the defineRectangle function for each node and adding the returning Rectangles to the RectanglePtrs data strucutre.
	 * @param hmindex2node A HashMap containing the indexes and nodes that are part of the graph
	 * @param distance This variable defines the distance between the rectangle defined around the node and the border of the node
	 */
	public static RectanglePtrs defineRectanglePtrs(HashMap<Long,Node> hmindex2node, double distance)
	{
		RectanglePtrs rectanglePtrs = new RectanglePtrs();
		// Rectangles are added in index order, so position k in rectanglePtrs is node k. ColaEdge
		// and AlignmentConstraint refer to shapes by this position.
		for(long k=0; k<hmindex2node.size(); k++)
		{
			Rectangle rectangle = defineRectangle(hmindex2node.get(new Long(k)), distance);
			rectanglePtrs.add(rectangle);
		}
		
		return rectanglePtrs;
	}
	
	/**
	 * This function creates a RectanglePtrs data structure. 
	 * This is done by calling the defineRectangle function for each node and adding the returning Rectangles to the RectanglePtrs data strucutre.
	 * @param hmindex2node A HashMap containing the indexes and nodes that are part of the graph
	 * @param hmDistance A HashMap containing the individual distance between the rectangles and the boders of the nodes, for each node
	 */
	public static RectanglePtrs defineRectanglePtrs(HashMap<Long,Node> hmindex2node, HashMap<Node, Double> hmDistance)
	{
		RectanglePtrs rectanglePtrs = new RectanglePtrs();
		for(long k=0; k<hmindex2node.size(); k++)
		{
			Node node = hmindex2node.get(new Long(k));
			// Every node needs an entry in hmDistance, because a null distance throws
			// NullPointerException when it is unboxed to double.
			Rectangle rectangle = defineRectangle(node, hmDistance.get(node));
			rectanglePtrs.add(rectangle);
		}
		
		return rectanglePtrs;
	}
	
	/**
	 * The function creates a ColaEdges data structure containing the edges of the provided graph. 
	 * An ArrayList of Edges contains the edges to include into the data structure. 
	 * The input of the function are the edges of the graph as well as a HashMap to bring the Nodes delivered by the edge into the context of the interior cola/vpsc algorithm Nodes.
	 * @param edges An ArrayList of the edges to be included into the data structure
	 * @param hmnode2index The HashMap that is used to lookup the Index that may be used in the interior cola/vpsc algorithms for a specific Node
	 */
	public static ColaEdges defineColaEdges(ArrayList<Edge> edges, HashMap<Node,Long> hmnode2index) 
	{
		ColaEdges colaEdges = new ColaEdges();
		for(Edge edge : edges)
		{
			// Both endpoints must be keys in hmnode2index.
			ColaEdge colaEdge = new ColaEdge(hmnode2index.get(edge.getSource()), hmnode2index.get(edge.getTarget()));
			colaEdges.add(colaEdge);
		}
		
		return colaEdges;
	}
	
	/**
	 * Given an ArrayList of nodes, the function returns a ArrayList of Node sets. 
	 * Each set is characterized by having any of its nodes aligned with another node in the set. 
	 * The alignment is either horizontal or vertical depending on the dim parameter. 
	 * Alignment here means that the x or y coordinates of the single nodes are in the range of a given position variable pos to pos +/- a given distance variable. 
	 * If two nodes are within the range, each position is within pos +/- distance.
	 * The provided list of nodes is emptied by this function.
	 * @param nodes The ArrayList of nodes that shall be processed
	 * @param dim The dimension along which alignments shall be detected (vertical or horizontal)
	 * @param distance The distance used as the spread between the positions of the nodes, for which alignment shall be recognised.
	 */
	public static ArrayList<HashSet<Node>> findAlignments(ArrayList<Node> nodes, int dim, double distance)
	{
		// The first remaining node is the reference. Every remaining node within reference
		// ±distance on the chosen axis, the reference included, forms a set. The reference is then
		// removed and the set is merged into the first group that shares a node, or added as a new
		// group. Groups chain: with distance 5, x positions 0, 4 and 8 give one group, even though
		// 0 and 8 are 8 apart.
		ArrayList<HashSet<Node>> alignments = new ArrayList<HashSet<Node>>();
	
		//outerloop to pick reference node and collect the nodes aligned with it
		while(nodes.iterator().hasNext())
		{
			// Each pass removes the reference, so the loop ends once the list is empty.
			Node refNode = nodes.iterator().next();
			HashSet<Node> alignedNodes = new HashSet<Node>();
			
			//if top down alignment
			if(dim==Dim.XDIM)
			{
				double refPos = AttributeHelper.getPositionX(refNode);
				for(Node node : nodes)
				{
					double pos = AttributeHelper.getPositionX(node);
					if(refPos-distance<=pos && pos<=refPos+distance)
					{
						alignedNodes.add(node);
					}
				}
			}	
			
			//if left to right alignment
			if(dim==Dim.YDIM)
			{
				double refPos = AttributeHelper.getPositionY(refNode);
				for(Node node : nodes)
				{
					double pos = AttributeHelper.getPositionY(node);
					//pos in range
					if(refPos-distance<=pos && pos<=refPos+distance)
					{
						alignedNodes.add(node);
					}
				}	
			}
			
			//remove the reference node from the nodes list
			nodes.remove(refNode);	
			// -1 means that no existing group shares a node with alignedNodes.
			int index = -1;
			//merge into the first existing alignment that shares a node
			outer:
			for(HashSet<Node> alignment : alignments)
			{
				Iterator it = alignment.iterator();
				while(it.hasNext())
				{
					Node node = (Node) it.next();
					if(alignedNodes.contains(node))
					{
						index = alignments.indexOf(alignment);
						alignment.addAll(alignedNodes);
						alignments.set(index, alignment);
						break outer;
					}
				}
			}
			
			if(index==-1)
			{
				alignments.add(alignedNodes);
			}
		}
		
		return alignments;
	}
	
	/**
	 * Creates an AlignmentConstraint without offset (= 0)
	 * @param dim The dim (X or Y axis)
	 * @param shapes Shape IDs passed from indexes in complete list of shaples)
	 */
	public static AlignmentConstraint defineAlignmentConstraint(int dim, long[] shapes)
	{
		// Offset 0 makes every shape share one coordinate on dim.
		AlignmentConstraint alignmentConstraint = new AlignmentConstraint(dim);
		for(int k=0; k<shapes.length; k++)
		{
			alignmentConstraint.addShape(shapes[k], 0.0);
		}
		return alignmentConstraint;
	}
	
	/**
	 * Creates an AlignmentConstraint without offset and with a specific alignment position
	 * @param dim The dim (X or Y axis)
	 * @param shapes Shape IDs passed from indexes in complete list of shaples)
	 * @param pos The position of the alignment in the specified dimension
	 */
	public static AlignmentConstraint defineAlignmentConstraint(int dim, long[] shapes, double pos)
	{
		AlignmentConstraint alignmentConstraint = defineAlignmentConstraint(dim, shapes);
		// Pins the alignment line at pos, so the solver cannot move it.
		alignmentConstraint.fixPos(pos);
		return alignmentConstraint;
	}
	
	/**
	 * Creates an AlignmentConstraint with offset (double[])
	 * @param dim The dim (X or Y axis)
	 * @param shapes Shape IDs passed from indexes in complete list of shaples)
	 * @param offsets offsets[for shape at position in shapes] 
	 */
	public static AlignmentConstraint defineAlignmentConstraint(int dim, long[] shapes, double[] offsets)
	{
		AlignmentConstraint alignmentConstraint = new AlignmentConstraint(dim);
		for(int k=0; k<shapes.length; k++)
		{
			// offsets must be at least as long as shapes. Extra entries are ignored, and a shorter
			// array throws ArrayIndexOutOfBoundsException.
			alignmentConstraint.addShape(shapes[k], offsets[k]);
		}
		return alignmentConstraint;
	}
	
	/**
	 * Creates an AlignmentConstraint with offset and a specific alignment position
	 * @param dim The dim (X or Y axis)
	 * @param shapes Shape IDs passed from indexes in complete list of shaples)
	 * @param offsets offsets[for shape at position in shapes] 
	 * @param pos The position of the alignment in the specified dimension
	 */
	public static AlignmentConstraint defineAlignmentConstraint(int dim, long[] shapes, double[] offsets, double pos)
	{
		AlignmentConstraint alignmentConstraint = defineAlignmentConstraint(dim, shapes, offsets);
		alignmentConstraint.fixPos(pos);
		return alignmentConstraint;
	}
	
	/**
	 * This function creates an svg output of the result of the cola/vpsc algorithm for debugging purposes.
	 * @param constraintFDLayout The cola/vpsc algorithm from which the result shall be analyzed.
	 * @param fileName The filename (prefix) that shall be used for the svg.
	 */
	public static void outputToSVG(ConstrainedFDLayout constraintFDLayout, String fileName)
	{
		Date date = new Date();
		// The timestamp goes down to the millisecond field, so repeated dumps with the same prefix
		// get distinct file names.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SS");
		constraintFDLayout.outputInstanceToSVG(fileName+"-libcola-debug-"+simpleDateFormat.format(date));
	}
	
}
