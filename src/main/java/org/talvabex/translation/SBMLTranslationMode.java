package org.talvabex.translation;

/**
 * Defines the operation mode to derive a translation.
 */
public enum SBMLTranslationMode{
	/**
	 * A translation runs in exactly one of these two modes.
	 */
	INTERACTIVE, 
	NONINTERACTIVE
	}
