// Stand-in for the adaptagrams libcola binding (C++ library, no Java build served): the list of edges.
package org.adaptagrams;

import java.util.ArrayList;

public class ColaEdges {
	private final ArrayList<ColaEdge> edges = new ArrayList<ColaEdge>();
	
	public void add(ColaEdge edge) {
		edges.add(edge);
	}
	
	public int size() {
		return edges.size();
	}
	
	public ColaEdge get(int index) {
		return edges.get(index);
	}
}
