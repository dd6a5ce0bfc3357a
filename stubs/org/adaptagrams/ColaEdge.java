// Stand-in for the adaptagrams libcola binding (C++ library, no Java build served): an edge between two shape indexes.
package org.adaptagrams;

public class ColaEdge {
	private final long first;
	private final long second;
	
	public ColaEdge(long first, long second) {
		this.first = first;
		this.second = second;
	}
	
	public long getFirst() {
		return first;
	}
	
	public long getSecond() {
		return second;
	}
}
