// Stand-in for the adaptagrams libcola binding (C++ library, no Java build served): the list of rectangles; a rectangle's position is its shape index.
package org.adaptagrams;

import java.util.ArrayList;

public class RectanglePtrs {
	private final ArrayList<Rectangle> rectangles = new ArrayList<Rectangle>();
	
	public void add(Rectangle rectangle) {
		rectangles.add(rectangle);
	}
	
	public int size() {
		return rectangles.size();
	}
	
	public Rectangle get(int index) {
		return rectangles.get(index);
	}
}
