// Stand-in for the adaptagrams libcola binding (C++ library, no Java build served): the two dimensions as int constants.
package org.adaptagrams;

public class Dim {
	public static final int XDIM = 0;
	public static final int YDIM = 1;
}
