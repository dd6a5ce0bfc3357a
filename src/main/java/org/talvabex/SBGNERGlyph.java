package org.talvabex;

import de.ipk_gatersleben.ag_nw.graffiti.plugins.shapes.ObservableShape;
import de.ipk_gatersleben.ag_nw.graffiti.plugins.shapes.PertubationShape;
import de.ipk_gatersleben.ag_nw.graffiti.plugins.shapes.SBGNStadiumShape;

import org.graffiti.plugins.views.defaults.EllipseNodeShape;
import org.graffiti.plugins.views.defaults.RectangleNodeShape;

/**
 * Kinds of SBGN Entity Relationship elements; the trailing comments mark each constant as a node
 * glyph or an arc. The names are stored as the "sbgn role" of nodes and edges.
 */
public enum SBGNERGlyph {

	/**
	 * The names are stored as roles and used as glyphSizes keys, so renaming a constant breaks
	 * both lookups.
	 */
	ENTITY, // glyph
	OUTCOME, // glyph
	PERTURBINGAGENT, // glyph
	VARIABLEVALUE, // glyph
	ANDOPERATOR, // glyph
	OROPERATOR, // glyph
	NOTOPERATOR, // glyph
	DELAYOPERATOR, // glyph
	PHENOTYPE, // glyph
	ANNOTATION, // glyph
	MULTIINTERACTION, // glyph
	/**
	 * IMPLICITXOR and HYPEREDGENODE are the 1x1 dots where several arcs meet; the SBGN-ML
	 * reader creates them for implicit xor glyphs and for ports lying on arcs.
	 */
	IMPLICITXOR, // glyph
	HYPEREDGENODE, // glyph

	ASSIGNMENT, // arc
	INTERACTION, // arc
	MODULATION, // arc
	STIMULATION, // arc
	NECESSARYSTIMULATION, // arc
	ABSOLUTESTIMULATION, // arc
	INHIBITION, // arc
	ABSOLUTEINHIBITION, // arc
	LOGICARC, // arc
	ANNOTATIONARC; // arc

	/**
	 * Returns the canonical class name of the node shape for a glyph, or null for every arc
	 * constant. The rounded corners of an entity are set by SBGNERGraphHelper, not by the shape.
	 */
	public String getShapeClassName() {
		// A node glyph without a case returns null, and setNodeStyle then leaves the node's shape
		// alone.
		switch (this) {
			case ENTITY:
				return RectangleNodeShape.class.getCanonicalName();
			case OUTCOME:
				return EllipseNodeShape.class.getCanonicalName();
			case PERTURBINGAGENT:
				return PertubationShape.class.getCanonicalName();
			case VARIABLEVALUE:
				return SBGNStadiumShape.class.getCanonicalName();
			case ANDOPERATOR:
				return EllipseNodeShape.class.getCanonicalName();
			case OROPERATOR:
				return EllipseNodeShape.class.getCanonicalName();
			case NOTOPERATOR:
				return EllipseNodeShape.class.getCanonicalName();
			case DELAYOPERATOR:
				return EllipseNodeShape.class.getCanonicalName();
			case PHENOTYPE:
				return ObservableShape.class.getCanonicalName();
			case ANNOTATION:
				return RectangleNodeShape.class.getCanonicalName();
			case MULTIINTERACTION:
				return EllipseNodeShape.class.getCanonicalName();
			case IMPLICITXOR:
				return EllipseNodeShape.class.getCanonicalName();
			case HYPEREDGENODE:
				// The hyper edge node is a rectangle and the implicit xor an ellipse; at 1x1 both
				// are drawn as dots.
				return RectangleNodeShape.class.getCanonicalName();

			// Reached by all arc constants, ASSIGNMENT through ANNOTATIONARC.
			default:
				return null;
		}
	}

	/**
	 * Returns the text shown when hovering over the glyph or arc; any constant without a case
	 * falls through to "Unknown!".
	 */
	public String getToolTipText() {
		// MULTIINTERACTION and INTERACTION both read "Interaction", so the text alone does not
		// tell the glyph from the arc.
		switch (this) {
			case ENTITY:
				return "Entity";
			case OUTCOME:
				return "Outcome";
			case PERTURBINGAGENT:
				return "Perturbing Agent";
			case VARIABLEVALUE:
				return "Variable Value";
			case ANDOPERATOR:
				return "And Operator";
			case OROPERATOR:
				return "Or Operator";
			case NOTOPERATOR:
				return "Not Operator";
			case DELAYOPERATOR:
				return "Delay Operator";
			case PHENOTYPE:
				return "Phenotype";
			case ANNOTATION:
				return "Annotation";
			case MULTIINTERACTION:
				return "Interaction";
			case IMPLICITXOR:
				return "Implicit Xor";
			case HYPEREDGENODE:
				return "Hyper Edge Node";

			case ASSIGNMENT:
				return "Assignment";
			case INTERACTION:
				return "Interaction";
			case MODULATION:
				return "Modulation";
			case STIMULATION:
				return "Stimulation";
			case NECESSARYSTIMULATION:
				return "Necessary Stimulation";
			case ABSOLUTESTIMULATION:
				return "Absolute Stimulation";
			case INHIBITION:
				return "Inhibition";
			case ABSOLUTEINHIBITION:
				return "Absolute Inhibition";
			case LOGICARC:
				return "Logic Arc";
			case ANNOTATIONARC:
				return "Annotation Arc";

			default:
				return "Unknown!";
		}
	}
}
