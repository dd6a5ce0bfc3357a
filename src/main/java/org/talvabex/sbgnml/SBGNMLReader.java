package org.talvabex.sbgnml;

import java.io.InputStream;

import org.graffiti.graph.Graph;
import org.graffiti.plugin.io.InputSerializer;
import org.sbgn.SbgnUtil;
import org.sbgn.bindings.Map;
import org.sbgn.bindings.Sbgn;

/**
 * The host's reader for SBGN-ML files (.sbgn). Only Entity Relationship maps are read; they are
 * drawn by ERReader.
 */
public class SBGNMLReader implements InputSerializer {
	private static final String ER_LANGUAGE = "entity relationship";
	
	@Override
	public String[] getExtensions() {
		return new String[] { ".sbgn" };
	}
	
	/**
	 * Fills g with the map in the stream. Maps of any other language than "entity relationship",
	 * and files without a map, are refused with an exception whose message names the reason.
	 */
	@Override
	public void read(InputStream in, Graph g) throws Exception {
		// The graph is touched only after the map and its language have passed, so a refused file
		// leaves g as it was.
		Sbgn sbgn = SbgnUtil.readFromStream(in);
		Map map = sbgn.getMap();
		if (map == null)
			throw new Exception("The SBGN-ML file contains no map.");
		
		String language = map.getLanguage();
		// equals is called on the constant, so a map without a language (null) is refused too, and
		// its message then shows "null".
		if (!ER_LANGUAGE.equals(language))
			throw new Exception("Only SBGN-ML maps of the language \"" + ER_LANGUAGE + "\" can be opened; this map's language is \"" + language + "\".");
		
		ERReader.setGraph(sbgn, g);
	}
}
