// Stand-in for the adaptagrams libcola binding (C++ library, no Java build served): an axis-aligned box given by its bounds.
package org.adaptagrams;

public class Rectangle {
	private final double minX;
	private final double maxX;
	private final double minY;
	private final double maxY;
	
	public Rectangle(double xmin, double xmax, double ymin, double ymax) {
		this.minX = xmin;
		this.maxX = xmax;
		this.minY = ymin;
		this.maxY = ymax;
	}
	
	public double getMinX() {
		return minX;
	}
	
	public double getMaxX() {
		return maxX;
	}
	
	public double getMinY() {
		return minY;
	}
	
	public double getMaxY() {
		return maxY;
	}
	
	public double getCentreX() {
		return (minX + maxX) / 2.0;
	}
	
	public double getCentreY() {
		return (minY + maxY) / 2.0;
	}
}
