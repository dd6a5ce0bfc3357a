/*
 * Checks the lookup and delete helpers of the node and edge relation lists, which pair an element
 * on one side with one on the other, and the code lookup of the selection type. Lookups run over
 * the list in order, and some of them also remove entries.
 */
package org.talvabex.translation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.graffiti.graph.AdjListGraph;
import org.graffiti.graph.Edge;
import org.graffiti.graph.Node;
import org.junit.jupiter.api.Test;
import org.talvabex.translation.SBGNPDtoAF.EdgeRelation;
import org.talvabex.translation.SBGNPDtoAF.NodeRelation;
import org.talvabex.translation.SBGNPDtoAF.SpecialSelectionType;

public class RelationsTest {

	private final AdjListGraph g = new AdjListGraph();
	private final Node pd1 = g.addNode(), pd2 = g.addNode(), af1 = g.addNode(), af2 = g.addNode(), other = g.addNode();

	@Test
	void nodeRelationsLookUpBothWaysAndDeleteFirstMatch() {
		// The four relations pair both pd nodes with both af nodes, so each list lookup below has
		// two matches.
		NodeRelation r0 = new NodeRelation(pd1, af1), r1 = new NodeRelation(pd1, af2), r2 = new NodeRelation(pd2, af1), r3 = new NodeRelation(pd2, af2);
		ArrayList<NodeRelation> rel = new ArrayList<>(List.of(r0, r1, r2, r3));
		assertEquals(List.of(af1, af2), NodeRelation.getAFfromPD(pd1, rel));
		assertEquals(List.of(pd1, pd2), NodeRelation.getPDfromAF(af1, rel));
		assertEquals(List.of(), NodeRelation.getAFfromPD(other, rel));
		// Single lookups return the first match in list order, or null when none matches.
		assertSame(r2, NodeRelation.getNRfromPD(pd2, rel));
		assertSame(r1, NodeRelation.getNRfromAF(af2, rel));
		assertNull(NodeRelation.getNRfromPD(other, rel));
		assertNull(NodeRelation.getNRfromAF(other, rel));
		// Only the first relation with af1 is deleted; r2 keeps af1 and stays.
		NodeRelation.deleteNRwithAF(af1, rel);
		assertEquals(List.of(r1, r2, r3), rel);
		NodeRelation.deleteNRwithPD(pd2, rel);
		assertEquals(List.of(r1, r3), rel);
		NodeRelation.deleteNRwithPD(other, rel);
		assertEquals(List.of(r1, r3), rel);
	}

	@Test
	void edgeRelationsLookUpAndDropRelationWithoutAfEdge() {
		Edge pe1 = g.addEdge(pd1, pd2, true), pe2 = g.addEdge(pd2, pd1, true), pe3 = g.addEdge(pd1, pd1, true);
		Edge ae1 = g.addEdge(af1, af2, true), ae2 = g.addEdge(af2, af1, true);
		EdgeRelation r0 = new EdgeRelation(pe1, ae1), r1 = new EdgeRelation(pe1, ae2), r2 = new EdgeRelation(pe2, ae1), r3 = new EdgeRelation(pe3, null);
		ArrayList<EdgeRelation> rel = new ArrayList<>(List.of(r0, r1, r2, r3));
		assertEquals(List.of(ae1, ae2), EdgeRelation.getAFfromPD(pe1, rel));
		assertEquals(List.of(pe1, pe2), EdgeRelation.getPDfromAF(ae1, rel));
		assertSame(r2, EdgeRelation.getERfromPD(pe2, rel));
		assertSame(r1, EdgeRelation.getERfromAF(ae2, rel));
		// Lookups match only their own side: ae1 is never a pd-side edge here.
		assertNull(EdgeRelation.getERfromPD(ae1, rel));
		assertNull(EdgeRelation.getERfromAF(pe1, rel));
		assertEquals(List.of(r0, r1, r2, r3), rel);
		// A relation whose af edge is null is removed from the list during this lookup and adds
		// nothing to the result.
		assertEquals(List.of(), EdgeRelation.getAFfromPD(pe3, rel));
		assertEquals(List.of(r0, r1, r2), rel);
		rel.add(new EdgeRelation(pe2, null));
		// The same happens for a relation added later; pe2 keeps only its real partner ae1.
		assertEquals(List.of(ae1), EdgeRelation.getAFfromPD(pe2, rel));
		assertEquals(List.of(r0, r1, r2), rel);
		// As with nodes, only the first relation with ae1 is deleted, so r2 stays.
		EdgeRelation.deleteERwithAF(ae1, rel);
		assertEquals(List.of(r1, r2), rel);
	}

	@Test
	void specialSelectionTypeMatchesCodeNotName() {
		// Types are found by their code string, not by constant name; unknown codes and null give
		// null.
		assertSame(SpecialSelectionType.NOT_SELECTED, SpecialSelectionType.getType("0"));
		assertSame(SpecialSelectionType.OPENED, SpecialSelectionType.getType("2"));
		assertSame(SpecialSelectionType.ACTIVE, SpecialSelectionType.getType("4"));
		assertNull(SpecialSelectionType.getType("OPENED"));
		assertNull(SpecialSelectionType.getType("1"));
		assertNull(SpecialSelectionType.getType(null));
	}
}
