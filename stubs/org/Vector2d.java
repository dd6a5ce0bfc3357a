// Stand-in for the host graph editor (not served by any registry): a mutable 2-D vector.
package org;

/**
 * A point or size with public, mutable coordinates.
 */
public class Vector2d {

	public double x;
	public double y;

	public Vector2d(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public Vector2d(Vector2d other) {
		this(other.x, other.y);
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ")";
	}
}
