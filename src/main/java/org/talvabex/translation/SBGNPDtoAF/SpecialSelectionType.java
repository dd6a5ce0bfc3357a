/*
 * Maps each selection state to a string code and to border and fill colors; getType turns a code
 * back into its state.
 */
package org.talvabex.translation.SBGNPDtoAF;

import java.awt.Color;

public enum SpecialSelectionType {
	/**
	 * All-zero float components make both colors fully transparent.
	 */
	NOT_SELECTED("0", new Color(0.0f, 0.0f, 0.0f, 0.0f), new Color(0.0f, 0.0f, 0.0f, 0.0f)),
	OPENED("2", new Color(0.477f, 0.540f, 0.598f, 0.400f), new Color(0.477f, 0.540f, 0.598f, 0.100f)),
	/**
	 * Fill alpha is a quarter of border alpha, as in OPENED.
	 */
	ACTIVE("4", new Color(0.387f, 0.508f, 0.746f, 0.800f), new Color(0.387f, 0.508f, 0.746f, 0.200f));
	
	private String value = "0";
	private Color borderColor;
	private Color fillColor;
	
	private SpecialSelectionType(String value, Color c, Color c2) {
		this.value = value;
		borderColor = c;
		fillColor = c2;
	}
	
	public String toString() {
		return value;
	}
	
	public static SpecialSelectionType getType(String value) {
		for(SpecialSelectionType t : SpecialSelectionType.values()) {
			if(t.toString().equalsIgnoreCase(value)) {
				return t;
			}
		}
		// Unknown or null codes return null, not NOT_SELECTED.
		return null;
	}

	public Color getColor() {
		return borderColor;
	}
	
	public Color getFillColor() {
		return fillColor;
	}
}
