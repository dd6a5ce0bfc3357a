package org.talvabex;

import de.ipk_gatersleben.ag_nw.graffiti.plugins.shapes.ObservableShape;
import de.ipk_gatersleben.ag_nw.graffiti.plugins.shapes.PertubationShape;
import de.ipk_gatersleben.ag_nw.graffiti.plugins.shapes.TagDownShape;
import de.ipk_gatersleben.ag_nw.graffiti.plugins.shapes.TagLeftShape;
import de.ipk_gatersleben.ag_nw.graffiti.plugins.shapes.TagRightShape;
import de.ipk_gatersleben.ag_nw.graffiti.plugins.shapes.TagUpShape;

import org.graffiti.plugins.views.defaults.EllipseNodeShape;
import org.graffiti.plugins.views.defaults.RectangleNodeShape;

/**
 * Kinds of SBGN Activity Flow elements; the trailing comments mark each constant as a node glyph
 * or an arc. The names are stored as the "sbgn role" of nodes and edges.
 */
public enum SBGNAFGlyph {

	/**
	 * SBGNAFTab walks values(), so this order is also the button order: glyphs first, then arcs.
	 */
	BIOLOGICALACTIVITY, // glyph
	PHENOTYPE, // glyph
	PERTURBATION, // glyph
	COMPARTMENT, // glyph
	SUBMAP, // glyph
	TAGRIGHT, // glyph
	TAGLEFT, // glyph
	TAGUP, // glyph
	TAGDOWN, // glyph
	ANDOPERATOR, // glyph
	OROPERATOR, // glyph
	NOTOPERATOR, // glyph
	DELAY, // glyph

	/**
	 * Arc constants must keep returning null from getShapeClassName, because SBGNAFTab gives that
	 * null an arc button.
	 */
	POSITIVEINFLUENCE, // arc
	NEGATIVEINFLUENCE, // arc
	UNKNOWNINFLUENCE, // arc
	NECESSARYSTIMULATION, // arc
	LOGICARC, // arc
	EQUIVALENCEARC; // arc

	/**
	 * Returns the canonical class name of the node shape for a glyph, or null for every arc
	 * constant. The unit of information that tells the kind of a biological activity is a label
	 * frame, so all biological activities share RectangleNodeShape.
	 */
	public String getShapeClassName() {
		// Only node constants have a case. A glyph added without one returns null and gets an arc
		// button in SBGNAFTab.
		switch (this) {
			case BIOLOGICALACTIVITY:
				return RectangleNodeShape.class.getCanonicalName();
			case PHENOTYPE:
				return ObservableShape.class.getCanonicalName();
			case PERTURBATION:
				return PertubationShape.class.getCanonicalName();
			case COMPARTMENT:
				return RectangleNodeShape.class.getCanonicalName();
			case SUBMAP:
				return RectangleNodeShape.class.getCanonicalName();
			case TAGRIGHT:
				return TagRightShape.class.getCanonicalName();
			case TAGLEFT:
				return TagLeftShape.class.getCanonicalName();
			case TAGUP:
				return TagUpShape.class.getCanonicalName();
			case TAGDOWN:
				return TagDownShape.class.getCanonicalName();
			case ANDOPERATOR:
				return EllipseNodeShape.class.getCanonicalName();
			case OROPERATOR:
				return EllipseNodeShape.class.getCanonicalName();
			case NOTOPERATOR:
				return EllipseNodeShape.class.getCanonicalName();
			case DELAY:
				return EllipseNodeShape.class.getCanonicalName();

			// Reached by all arc constants, POSITIVEINFLUENCE through EQUIVALENCEARC.
			default:
				return null;
		}
	}

	/**
	 * Returns the text shown when hovering over the glyph or arc; any constant without a case
	 * falls through to "Unknown!".
	 */
	public String getToolTipText() {
		// These texts are also the palette button labels and what SBGNAFTab.getKind returns for a
		// role.
		switch (this) {
			case BIOLOGICALACTIVITY:
				return "Biological Activity";
			case PHENOTYPE:
				return "Phenotype";
			case PERTURBATION:
				return "Perturbation";
			case COMPARTMENT:
				return "Compartment";
			case SUBMAP:
				return "Submap";
			case TAGRIGHT:
				return "Tag right";
			case TAGLEFT:
				return "Tag left";
			case TAGUP:
				return "Tag up";
			case TAGDOWN:
				return "Tag down";
			case ANDOPERATOR:
				return "And Operator";
			case OROPERATOR:
				return "Or Operator";
			case NOTOPERATOR:
				return "Not Operator";
			case DELAY:
				return "Delay";

			case POSITIVEINFLUENCE:
				return "Positive Influence";
			case NEGATIVEINFLUENCE:
				return "Negative Influence";
			case UNKNOWNINFLUENCE:
				return "Unknown Influence";
			case NECESSARYSTIMULATION:
				return "Necessary Stimulation";
			case LOGICARC:
				return "Logic Arc";
			case EQUIVALENCEARC:
				return "Equivalence Arc";

			default:
				return "Unknown!";
		}
	}

	/**
	 * Returns the constant whose name equals the given sbgn role, e.g. "LOGICARC" gives LOGICARC.
	 * A null role or one that names no constant gives null.
	 */
	public static SBGNAFGlyph toGlyph(String role) {
		// The comparison is case sensitive, so "logicarc" gives null, and a null role matches no
		// name.
		for (SBGNAFGlyph glyph : values()) {
			if (glyph.name().equals(role))
				return glyph;
		}
		return null;
	}
}
