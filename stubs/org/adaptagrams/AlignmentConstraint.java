// Stand-in for the adaptagrams libcola binding (C++ library, no Java build served): shapes that share one coordinate (plus an offset each) in a dimension.
package org.adaptagrams;

import java.util.ArrayList;

public class AlignmentConstraint {
	private final int dim;
	private final ArrayList<Long> shapes = new ArrayList<Long>();
	private final ArrayList<Double> offsets = new ArrayList<Double>();
	private boolean fixed = false;
	private double position;
	
	/**
	 * @param dim Dim.XDIM or Dim.YDIM
	 */
	public AlignmentConstraint(int dim) {
		this.dim = dim;
	}
	
	/**
	 * Adds the shape with this index, placed offset away from the alignment line.
	 */
	public void addShape(long index, double offset) {
		shapes.add(index);
		offsets.add(offset);
	}
	
	/**
	 * Pins the alignment line at pos.
	 */
	public void fixPos(double pos) {
		fixed = true;
		position = pos;
	}
	
	public int getDimension() {
		return dim;
	}
	
	public int getShapeCount() {
		return shapes.size();
	}
	
	public long getShapeIndex(int k) {
		return shapes.get(k);
	}
	
	public double getOffset(int k) {
		return offsets.get(k);
	}
	
	public boolean isFixed() {
		return fixed;
	}
	
	/**
	 * The pinned position; meaningful only when isFixed().
	 */
	public double getPosition() {
		return position;
	}
}
