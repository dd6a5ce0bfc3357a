// Stand-in for the SBGN-ML binding (not served by any registry): reads an SBGN-ML 0.2 document into the binding classes.
package org.sbgn;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;

import org.sbgn.bindings.Arc;
import org.sbgn.bindings.Arcgroup;
import org.sbgn.bindings.Sbgn;

public class SbgnUtil {
	private static JAXBContext context;
	
	/**
	 * Reads the file; arc sources and targets come back as the Glyph or Port objects they name.
	 * An arc naming an id that no glyph or port carries is refused.
	 */
	public static Sbgn readFromFile(File file) throws JAXBException {
		return checkArcEnds((Sbgn) getContext().createUnmarshaller().unmarshal(file));
	}
	
	/**
	 * As readFromFile, for an open stream (which is not closed here).
	 */
	public static Sbgn readFromStream(InputStream in) throws JAXBException {
		return checkArcEnds((Sbgn) getContext().createUnmarshaller().unmarshal(in));
	}
	
	private static synchronized JAXBContext getContext() throws JAXBException {
		if (context == null)
			context = JAXBContext.newInstance(Sbgn.class);
		return context;
	}
	
	/**
	 * The unmarshaller leaves an unresolved source or target null; that is reported here.
	 */
	private static Sbgn checkArcEnds(Sbgn sbgn) throws JAXBException {
		if (sbgn.getMap() == null)
			return sbgn;
		List<Arc> arcs = new ArrayList<Arc>(sbgn.getMap().getArc());
		for (Arcgroup arcgroup : sbgn.getMap().getArcgroup())
			arcs.addAll(arcgroup.getArc());
		for (Arc arc : arcs) {
			if ((arc.getSource() == null) || (arc.getTarget() == null))
				throw new JAXBException("Arc \"" + arc.getId() + "\" (" + arc.getClazz() + "): its " + ((arc.getSource() == null) ? "source" : "target") + " names no glyph or port of the file.");
		}
		return sbgn;
	}
}
