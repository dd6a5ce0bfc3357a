// Stand-in for the adaptagrams libcola binding (C++ library, no Java build served): holds rectangles and edges and dumps them as SVG; runs no layout.
package org.adaptagrams;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.util.Locale;

/**
 * This stub has no run(), so the rectangles keep their positions, unlike libcola's
 * ConstrainedFDLayout, whose run() computes the layout.
 */
public class ConstrainedFDLayout {
	private final RectanglePtrs rectangles;
	private final ColaEdges edges;
	private final double idealEdgeLength;
	
	public ConstrainedFDLayout(RectanglePtrs rectangles, ColaEdges edges, double idealEdgeLength) {
		this.rectangles = rectangles;
		this.edges = edges;
		this.idealEdgeLength = idealEdgeLength;
	}
	
	/**
	 * Writes name + ".svg": one rect per rectangle and one line per edge between the centres of
	 * its rectangles; the ideal edge length goes into a comment. Edges naming an index outside
	 * the rectangles are left out.
	 */
	public void outputInstanceToSVG(String name) {
		double minX = 0, minY = 0, maxX = 0, maxY = 0;
		for (int k = 0; k < rectangles.size(); k++) {
			Rectangle r = rectangles.get(k);
			if (k == 0 || r.getMinX() < minX)
				minX = r.getMinX();
			if (k == 0 || r.getMinY() < minY)
				minY = r.getMinY();
			if (k == 0 || r.getMaxX() > maxX)
				maxX = r.getMaxX();
			if (k == 0 || r.getMaxY() > maxY)
				maxY = r.getMaxY();
		}
		double margin = 10;
		
		try (PrintWriter out = new PrintWriter(name + ".svg", "UTF-8")) {
			out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			out.println(String.format(Locale.ROOT, "<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"%.2f %.2f %.2f %.2f\">",
					minX - margin, minY - margin, maxX - minX + 2 * margin, maxY - minY + 2 * margin));
			out.println(String.format(Locale.ROOT, "<!-- %d rectangles, %d edges, ideal edge length %.2f -->", rectangles.size(), edges.size(), idealEdgeLength));
			for (int k = 0; k < rectangles.size(); k++) {
				Rectangle r = rectangles.get(k);
				out.println(String.format(Locale.ROOT, "<rect id=\"rect-%d\" x=\"%.2f\" y=\"%.2f\" width=\"%.2f\" height=\"%.2f\" fill=\"none\" stroke=\"blue\"/>",
						k, r.getMinX(), r.getMinY(), r.getMaxX() - r.getMinX(), r.getMaxY() - r.getMinY()));
			}
			for (int k = 0; k < edges.size(); k++) {
				ColaEdge e = edges.get(k);
				if (e.getFirst() < 0 || e.getFirst() >= rectangles.size() || e.getSecond() < 0 || e.getSecond() >= rectangles.size())
					continue;
				Rectangle r1 = rectangles.get((int) e.getFirst());
				Rectangle r2 = rectangles.get((int) e.getSecond());
				out.println(String.format(Locale.ROOT, "<line x1=\"%.2f\" y1=\"%.2f\" x2=\"%.2f\" y2=\"%.2f\" stroke=\"black\"/>",
						r1.getCentreX(), r1.getCentreY(), r2.getCentreX(), r2.getCentreY()));
			}
			out.println("</svg>");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
