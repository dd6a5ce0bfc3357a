// Stand-in for the host graph editor (not served by any registry): a reader that fills a graph from a file of its extensions.
package org.graffiti.plugin.io;

import java.io.InputStream;

import org.graffiti.graph.Graph;

public interface InputSerializer {

	/**
	 * File name endings this reader takes, with the dot, e.g. ".sbgn".
	 */
	String[] getExtensions();

	/**
	 * Reads the stream into the given (empty) graph.
	 */
	void read(InputStream in, Graph g) throws Exception;
}
