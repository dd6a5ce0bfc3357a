/*
 * A string attribute that records a SpecialSelectionType on a graph element as the type's toString
 * text, stored under the path and name held in the static fields. setSelection wraps a type in a
 * new attribute and stores it, hasSelectionAttribute tests for it, and getSelection reads the text
 * back and turns it into a type through SpecialSelectionType.getType. The text form is the shared
 * contract: the value written by the type constructor and by setDefaultValue is the same form that
 * getSelection and the drawing component parse.
 */
package org.talvabex.translation.SBGNPDtoAF;

import org.AttributeHelper;
import org.graffiti.attributes.StringAttribute;
import org.graffiti.graph.GraphElement;
import org.graffiti.graph.Node;

/**
 * extends StringAttribute to set special selections
 *
 */
public class SpecialSelectionAttribute extends StringAttribute{
//  ***************************************************************************
//  Constants
//  ***************************************************************************
  
//  path
//  ******************************************
  public static String path = "selection";
  
//  name
//  ******************************************
  public static String name = "openedmapping";
  
//  ***************************************************************************
//  Constructors
//  ***************************************************************************
  
  public SpecialSelectionAttribute()
  {
    super();
  }

  public SpecialSelectionAttribute(String id) {
    super(id);
  }

  public SpecialSelectionAttribute(String id, String value) {
    super(id, value);
  }
  
  public SpecialSelectionAttribute(SpecialSelectionType type) {
	// Uses the shared name as the attribute id and the type's text as the value, so a later
	// getSelection can map the text back to the same type.
	this(name, type.toString());
	}
  
//  *****************************************************************************
//  Public-Methods
//  *****************************************************************************
  
  public void setDefaultValue() {
	    // The default is NOT_SELECTED in the same text form that setSelection writes, so reading
	    // it back yields a valid type.
	    setValue(SpecialSelectionType.NOT_SELECTED.toString());
	  }
  
//  *****************************************************************************
//  Static-Methods
//  *****************************************************************************
  
  /**
   * sets a special selection type to a graph element
   * @param ge
   * @param type
   */
  public static void setSelection(GraphElement ge, SpecialSelectionType type) {
	  if (ge != null && type != null){
		  // A null element or null type makes the call do nothing. Otherwise a fresh attribute is
		  // built on each call and set at the static path and name.
		  AttributeHelper.setAttribute(ge, path, name, new SpecialSelectionAttribute(type));
	  }
  }

//  **********************************************************************************
  
  /**
   * checks if selection Attribute is existing
   * @param ge
   * @return
   */
  public static boolean hasSelectionAttribute(GraphElement ge) {
	  
	  return AttributeHelper.hasAttribute(ge, path, name);
	  
  }
  
//  **********************************************************************************
  /**
   * get Information of selection status
   * @param node
   * @return
   */
  public static SpecialSelectionType getSelection(Node node) {
	  
	  
	  // When the attribute is absent, the empty string given here as the fallback is what gets
	  // passed to getType, so the result for that case is decided by SpecialSelectionType.
	  String s = (String) AttributeHelper.getAttributeValue(node, path, name, null, "");
	  return SpecialSelectionType.getType(s);
	  
  }
  
}
