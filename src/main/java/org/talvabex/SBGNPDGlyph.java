/*
 * Enumerates the SBGN Process Description element kinds the editor offers, node glyphs and the
 * arcs that connect them, and maps each one to two presentation values. getShapeClassName gives
 * the canonical class name of the node shape used to draw a glyph, and getToolTipText gives the
 * label shown for it. The two methods are independent switches over the same constants, so a new
 * constant needs a case in each or it falls to that method's default.
 */
package org.talvabex;

import de.ipk_gatersleben.ag_nw.graffiti.plugins.shapes.ComplexShape;
import de.ipk_gatersleben.ag_nw.graffiti.plugins.shapes.DoubleEllipseShape;
import de.ipk_gatersleben.ag_nw.graffiti.plugins.shapes.MultiComplexShape;
import de.ipk_gatersleben.ag_nw.graffiti.plugins.shapes.MultiNucleicAcidFeatureShape;
import de.ipk_gatersleben.ag_nw.graffiti.plugins.shapes.MultiRectangleShape;
import de.ipk_gatersleben.ag_nw.graffiti.plugins.shapes.NucleicAcidFeatureShape;
import de.ipk_gatersleben.ag_nw.graffiti.plugins.shapes.ObservableShape;
import de.ipk_gatersleben.ag_nw.graffiti.plugins.shapes.PertubationShape;
import de.ipk_gatersleben.ag_nw.graffiti.plugins.shapes.SBGNMultiStadiumShape;
import de.ipk_gatersleben.ag_nw.graffiti.plugins.shapes.SBGNStadiumShape;
import de.ipk_gatersleben.ag_nw.graffiti.plugins.shapes.SourceSinkShape;
import de.ipk_gatersleben.ag_nw.graffiti.plugins.shapes.TagDownShape;
import de.ipk_gatersleben.ag_nw.graffiti.plugins.shapes.TagLeftShape;
import de.ipk_gatersleben.ag_nw.graffiti.plugins.shapes.TagRightShape;
import de.ipk_gatersleben.ag_nw.graffiti.plugins.shapes.TagUpShape;

import org.graffiti.plugins.views.defaults.EllipseNodeShape;
import org.graffiti.plugins.views.defaults.RectangleNodeShape;

/**
 * Constants marked arc stand for edges; the rest stand for nodes drawn with a shape.
 */
public enum SBGNPDGlyph {

	SIMPLECHEMICAL, // glyph
	MACROMOLECULE, // glyph
	NUCLEICACIDFEATURE, // glyph
	COMPLEX, // glyph
	MULTIMERSIMPLECHEMICAL, // glyph
	MULTIMERMACROMOLECULE, // glyph
	MULTIMERNUCLEICACIDFEATURE, // glyph
	MULTIMERCOMPLEX, // glyph
	UNSPECIFIEDENTITY, // glyph
	SOURCESINK, // glyph
	PERTURBINGAGENT, // glyph
	COMPARTMENT, // glyph
	SUBMAP, // glyph
	TAGRIGHT, // glyph
	TAGLEFT, // glyph
	TAGUP, // glyph
	TAGDOWN, // glyph

	PROCESS, // glyph
	OMITTEDPROCESS, // glyph
	UNCERTAINPROCESS, // glyph
	ASSOCIATION, // glyph
	DISSOCIATION, // glyph
	PHENOTYPE, // glyph
	/**
	 * Arc constants, down to EQUIVALENCEARC, have no case in getShapeClassName, so each of them
	 * yields null there.
	 */
	CONSUMPTION, // arc
	PRODUCTION, // arc
	REVERSIBLE, // arc
	REVERSIBLELHS, // arc
	REVERSIBLERHS, // arc
	MODULATION, // arc
	STIMULATION, // arc
	CATALYSIS, // arc
	INHIBITION, // arc
	NECESSARYSTIMULATION, // arc

	// arc for logic operators
	LOGICARC, // arc
	EQUIVALENCEARC, // arc

	ANDOPERATOR, // glyph
	OROPERATOR, // glyph
	NOTOPERATOR; // glyph

	/**
	 * Returns a fully qualified class name as a string rather than a Class object. Several glyphs
	 * share a shape: MACROMOLECULE, COMPARTMENT, SUBMAP and the three process kinds all map to
	 * RectangleNodeShape, while UNSPECIFIEDENTITY, ASSOCIATION and the three operators map to
	 * EllipseNodeShape, so the name alone cannot tell these glyphs apart.
	 */
	public String getShapeClassName() {
		switch (this) {
			case SIMPLECHEMICAL:
				return SBGNStadiumShape.class.getCanonicalName();
			case MACROMOLECULE:
				return RectangleNodeShape.class.getCanonicalName();
			case NUCLEICACIDFEATURE:
				return NucleicAcidFeatureShape.class.getCanonicalName();
			case COMPLEX:
				return ComplexShape.class.getCanonicalName();
			case MULTIMERSIMPLECHEMICAL:
				return SBGNMultiStadiumShape.class.getCanonicalName();
			case MULTIMERMACROMOLECULE:
				return MultiRectangleShape.class.getCanonicalName();
			case MULTIMERNUCLEICACIDFEATURE:
				return MultiNucleicAcidFeatureShape.class.getCanonicalName();
			case MULTIMERCOMPLEX:
				return MultiComplexShape.class.getCanonicalName();
			case UNSPECIFIEDENTITY:
				return EllipseNodeShape.class.getCanonicalName();
			case SOURCESINK:
				return SourceSinkShape.class.getCanonicalName();
			case PERTURBINGAGENT:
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

			case PROCESS:
				return RectangleNodeShape.class.getCanonicalName();
			case OMITTEDPROCESS:
				return RectangleNodeShape.class.getCanonicalName();
			case UNCERTAINPROCESS:
				return RectangleNodeShape.class.getCanonicalName();
			case ASSOCIATION:
				return EllipseNodeShape.class.getCanonicalName();
			case DISSOCIATION:
				// Dissociation alone gets the double ellipse, which sets it apart from the plain
				// ellipse used for ASSOCIATION.
				return DoubleEllipseShape.class.getCanonicalName();
			case PHENOTYPE:
				return ObservableShape.class.getCanonicalName();

			case ANDOPERATOR:
				return EllipseNodeShape.class.getCanonicalName();
			case OROPERATOR:
				return EllipseNodeShape.class.getCanonicalName();
			case NOTOPERATOR:
				return EllipseNodeShape.class.getCanonicalName();

			// Reached only by the arc constants, since every glyph constant has a case above;
			// callers must be ready for null.
			default:
				return null;
		}
	}

	/**
	 * Returns a readable label; unlike getShapeClassName it also covers most of the arc constants.
	 */
	public String getToolTipText() {
		switch (this) {
			case SIMPLECHEMICAL:
				return "Simple Chemical";
			case MACROMOLECULE:
				return "Macromolecule";
			case NUCLEICACIDFEATURE:
				return "Nucleic Acid Feature";
			case COMPLEX:
				return "Complex";
			case MULTIMERSIMPLECHEMICAL:
				return "Multimer Simple Chemical";
			case MULTIMERMACROMOLECULE:
				return "Multimer Macromolecule";
			case MULTIMERNUCLEICACIDFEATURE:
				return "Multimer Nucleic Acid Feature";
			case MULTIMERCOMPLEX:
				return "Multimer Complex";
			case UNSPECIFIEDENTITY:
				return "Unspecified Entity";
			case SOURCESINK:
				return "Source and Sink";
			case PERTURBINGAGENT:
				return "Perturbing Agent";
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

			case PROCESS:
				return "Process";
			case OMITTEDPROCESS:
				return "Omitted Process";
			case UNCERTAINPROCESS:
				return "Uncertain Process";
			case ASSOCIATION:
				return "Association";
			case DISSOCIATION:
				return "Dissociation";
			case PHENOTYPE:
				return "Phenotype";
			case CONSUMPTION:
				return "Consumption";
			case PRODUCTION:
				return "Production";
			case REVERSIBLE:
				// The leading <html> makes Swing render this tooltip as HTML, so each <br> starts
				// a new line and the tooltip shows three lines of text.
				return "<html>Consumption/Production (Reversible)<br>Usage: similar to Consumption and Production<br>Do not mix with Production!";
			case MODULATION:
				return "Modulation";
			case STIMULATION:
				return "Stimulation";
			case CATALYSIS:
				return "Catalysis";
			case INHIBITION:
				return "Inhibition";
			case NECESSARYSTIMULATION:
				return "Necessary Stimulation";

			case LOGICARC:
				return "Logic Arc";
			case EQUIVALENCEARC:
				return "Equivalence Arc";

			case ANDOPERATOR:
				return "And Operator";
			case OROPERATOR:
				return "Or Operator";
			case NOTOPERATOR:
				return "Not Operator";

			// REVERSIBLELHS and REVERSIBLERHS have no case above, so both return this text.
			default:
				return "Unknown!";
		}
	}
}
