package org.talvabex;

import java.util.HashMap;

import org.Vector2d;

/**
 * Default sizes (width, height) of new glyphs, read by the palettes and the bricks.
 */
public class SBGNConstants {

	/**
	 * Keyed by the constant name of a PD, ER or AF node glyph. A name that several enums share,
	 * e.g. PHENOTYPE or ANDOPERATOR, has one size for all maps. The vectors are shared, so readers
	 * copy them before changing them.
	 */
	public static HashMap<String, Vector2d> glyphSizes = new HashMap<String, Vector2d>();

	/**
	 * Fills glyphSizes. Every SBGNTab constructor calls this, so only the first call fills the map
	 * and later calls leave it as it is.
	 */
	public static void initialize() {
		if (!glyphSizes.isEmpty())
			return;

		// entity pools of Process Description maps; the multimers have the size of their
		// monomers
		putSize(80, 40, SBGNPDGlyph.MACROMOLECULE, SBGNPDGlyph.MULTIMERMACROMOLECULE);
		putSize(40, 40, SBGNPDGlyph.SIMPLECHEMICAL, SBGNPDGlyph.MULTIMERSIMPLECHEMICAL);
		putSize(80, 40, SBGNPDGlyph.NUCLEICACIDFEATURE, SBGNPDGlyph.MULTIMERNUCLEICACIDFEATURE);
		putSize(120, 100, SBGNPDGlyph.COMPLEX, SBGNPDGlyph.MULTIMERCOMPLEX);
		// PHENOTYPE here also sizes the ER and AF phenotypes, because glyphSizes is keyed by name.
		putSize(80, 40, SBGNPDGlyph.UNSPECIFIEDENTITY, SBGNPDGlyph.PERTURBINGAGENT, SBGNPDGlyph.PHENOTYPE);
		putSize(30, 30, SBGNPDGlyph.SOURCESINK);

		// process nodes are small squares or circles between their arcs
		putSize(20, 20, SBGNPDGlyph.PROCESS, SBGNPDGlyph.OMITTEDPROCESS, SBGNPDGlyph.UNCERTAINPROCESS, SBGNPDGlyph.ASSOCIATION, SBGNPDGlyph.DISSOCIATION);
		// These names also cover the ER and AF and, or and not operators.
		putSize(40, 40, SBGNPDGlyph.ANDOPERATOR, SBGNPDGlyph.OROPERATOR, SBGNPDGlyph.NOTOPERATOR);

		// containers and references; tags point along their longer side
		putSize(300, 200, SBGNPDGlyph.COMPARTMENT);
		putSize(160, 100, SBGNPDGlyph.SUBMAP);
		// A tag's longer side points along its direction: 60x30 for right and left, 30x60 for up
		// and down.
		putSize(60, 30, SBGNPDGlyph.TAGRIGHT, SBGNPDGlyph.TAGLEFT);
		putSize(30, 60, SBGNPDGlyph.TAGUP, SBGNPDGlyph.TAGDOWN);

		// Entity Relationship glyphs not named above; outcomes are small dots on an arc, and
		// implicit xors and hyper edge nodes are the 1x1 dots the SBGN-ML reader creates
		putSize(80, 40, SBGNERGlyph.ENTITY);
		putSize(10, 10, SBGNERGlyph.OUTCOME);
		putSize(40, 20, SBGNERGlyph.VARIABLEVALUE);
		putSize(40, 40, SBGNERGlyph.DELAYOPERATOR);
		putSize(100, 50, SBGNERGlyph.ANNOTATION);
		putSize(20, 20, SBGNERGlyph.MULTIINTERACTION);
		// The 1x1 size is the one RightClickContextMenuAlgorithm gives back to a hyper edge node.
		putSize(1, 1, SBGNERGlyph.IMPLICITXOR, SBGNERGlyph.HYPEREDGENODE);

		// Activity Flow glyphs not named above
		putSize(80, 40, SBGNAFGlyph.BIOLOGICALACTIVITY, SBGNAFGlyph.PERTURBATION);
		putSize(40, 40, SBGNAFGlyph.DELAY);
	}

	/**
	 * Stores one new vector per glyph, so changing one entry leaves the others alone.
	 */
	private static void putSize(double width, double height, Enum<?>... glyphs) {
		// A name that is already stored gets the size of the later call.
		for (Enum<?> glyph : glyphs)
			glyphSizes.put(glyph.name(), new Vector2d(width, height));
	}
}
