/*
 * Draws a highlight around a node or edge whose selection attribute holds ACTIVE or OPENED, and
 * collapses to zero size for any other type. updatePosition derives the component's size and
 * location, from the node's centre and size or from the edge shape's bounds, and setShift and
 * adjustComponentSize both route into it. attributeChanged also goes through recreate, which
 * updates nodes only. paint then uses those stored values and the component bounds to draw either
 * a filled rounded box for a node or a thick polyline for an edge, in the component's local
 * coordinates.
 */
package org.talvabex.translation.SBGNPDtoAF;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import org.AttributeHelper;
import org.Vector2d;
import org.graffiti.attributes.Attributable;
import org.graffiti.attributes.Attribute;
import org.graffiti.graph.Edge;
import org.graffiti.graph.GraphElement;
import org.graffiti.graph.Node;
import org.graffiti.plugin.attributecomponent.AbstractAttributeComponent;
import org.graffiti.plugin.view.ShapeNotFoundException;

/**
 * Component to visualize SpecialSelectionAttribute
 *
 */
public class SpecialSelectionAttributeComponent
    extends AbstractAttributeComponent {
//  ***************************************************************************
//  Constants
//  ***************************************************************************
  
//  Attribute
//  ******************************************
  private static final long serialVersionUID = 1L;
  
  /**
   * Node size and centre stored by updatePosition. paint reads size for nodes, so updatePosition
   * must have run for the node before the first paint.
   */
  private Vector2d size;
  private Vector2d position;
  
//  pencilthickness
//  ******************************************
  private final int pencilthickness = 5;
  
//  extension
//  ******************************************
  private final int extension = 30;
   
//  *****************************************************************************
//  Public-Methods
//  *****************************************************************************
  
  public void attributeChanged(Attribute attr)
  throws ShapeNotFoundException {
	  
	  
    recreate();
    
  }
  
//  *****************************************************************************
  /**
   * recreates the SpecialSelectionAttribute
   */
  public void recreate()
      throws ShapeNotFoundException {
	  
	  // Only nodes are updated on this path; for an edge the method does nothing.
	  GraphElement ge = (GraphElement) attr.getAttributable();
	  if( ge instanceof Node){
	    
	    updatePosition(ge);
	    
	    // Layout and redraw follow the new bounds, so the highlight appears at once at the new
	    // place.
	    validate();
	    repaint();
	  }
	  
	 
  }
  
//  *****************************************************************************
  /**
   * updates the position of SpecialSelectionAttribute on node
   */
  protected void updatePosition(Attributable attributable) {
	  if (attributable instanceof Node){
	    size = AttributeHelper.getSize((Node) attributable);
	    position = AttributeHelper.getPositionVec2d((Node) attributable);
	    
	    // The stored text is parsed on each update, so a change of type takes effect at the next
	    // repositioning.
	    SpecialSelectionType type = SpecialSelectionType.getType( (String) attr.getValue() );
	    
	    if( type == SpecialSelectionType.ACTIVE ||
	    	type == SpecialSelectionType.OPENED
	    	){
	    	
	      // The box is enlarged by the extension of 30 in each dimension, 15 on each side.
	      // Example: a 100x40 node becomes a 130x70 component.
	      setSize((int)size.x+extension, (int)size.y+extension);
	    } else {
	      // Any other type gives a zero-size component, which hides the highlight without removing
	      // the component.
	      setSize(0,0);            
	    }
	    
	    // The top-left corner is the centre minus half the size minus half the extension. For a
	    // 100x40 node centred at (200,100) that gives (135,65). The location is set even when the
	    // size is zero.
	    setLocation((int)position.x - (int)size.x/2 - extension/2, (int)position.y - (int)size.y/2 - extension/2);
	  }
	  
	  if( attributable instanceof Edge ){
		  // Edge bounds come from the drawn shape in geShape, not from node attributes.
		  Rectangle2D r = geShape.getRealBounds2D();
			    
		    SpecialSelectionType type = SpecialSelectionType.getType( (String) attr.getValue() );
		    
		    if( type == SpecialSelectionType.ACTIVE ||
		        type == SpecialSelectionType.OPENED 
		    	){
		    	
		      // The bounds are padded by pencilthickness on every side so the thick stroke is not
		      // clipped. Example: bounds of 50x20 at (10,10) give a 60x30 component at (5,5).
		      setSize((int)r.getWidth()+pencilthickness*2, (int)r.getHeight()+pencilthickness*2);
		    } else {
		      setSize(0,0);            
		    }
		    
		    
		    setLocation((int)r.getX() - pencilthickness, (int)r.getY() - pencilthickness);
	  }

  }
  
  
  
//  *****************************************************************************
  /**
   * this will alter the location of SpecialSelectionAttribute while renderContext is shifted
   */
  public void setShift(Point shift) {
	    // Both shift and scale changes recompute bounds from the current attribute, guarding
	    // against a missing attribute or owner.
	    if( attr != null && attr.getAttributable() != null ) {
	      updatePosition(attr.getAttributable());
	    }
	  }

  
//  *****************************************************************************
  /**
   * this will adjust the component size if renderContext is scaled
   */
  public void adjustComponentSize() {
	  if( attr != null && attr.getAttributable() != null ) {
	      updatePosition(attr.getAttributable());
	    }
  
  }
  
//  *****************************************************************************
//  Private-Methods
//  ***************************************************************************** 
  
//  ******************************* 
  /**
   * moves point a from the center of node n to the border of n in the direction of point b
   */
  private void setPositionOfA(Vector2d a, Vector2d b, Node n){
	  	// The direction from a to b picks the node side that the ray crosses. If the vertical
	  	// offset at the left or right edge stays within half the height, a moves to that side;
	  	// otherwise it moves to the top or bottom side. Example: for a 40x20 node with a direction
	  	// of (10,10), the offset at the side is 20, which exceeds 10, so the third branch moves a
	  	// by (10,10). With a zero direction no branch applies and a stays put. a is changed in
	  	// place.
	  	Vector2d dir = ( new Vector2d( b.x -a.x, b.y-a.y ));

	    if( dir.x > 0 && ( Math.abs(  AttributeHelper.getWidth(n)/2. / dir.x * dir.y ) <= ( AttributeHelper.getHeight(n)/2. ) ) ){
	  	 
	  	  a.x += AttributeHelper.getWidth(n)/2.;
	  	  a.y += AttributeHelper.getWidth(n)/2. /dir.x * dir.y;
	    } else if( dir.x < 0 && ( Math.abs( AttributeHelper.getWidth(n)/2. / dir.x * dir.y ) <= ( AttributeHelper.getHeight(n)/2. ) ) ){
	  	  
	  	  a.x -= AttributeHelper.getWidth(n)/2.;
	  	  a.y -= AttributeHelper.getWidth(n)/2. /dir.x * dir.y;
	    } else if( dir.y > 0 && ( Math.abs( AttributeHelper.getHeight(n)/2. / dir.y * dir.x ) < ( AttributeHelper.getWidth(n)/2. ) ) ){
	  	 
	  	  a.x += AttributeHelper.getHeight(n)/2. /dir.y *dir.x;
	  	  a.y += AttributeHelper.getHeight(n)/2.;
	    } else if( dir.y < 0 && ( Math.abs( AttributeHelper.getHeight(n)/2. / dir.y * dir.x ) < ( AttributeHelper.getWidth(n)/2. ) ) ){
	  	  
	  		a.x -= AttributeHelper.getHeight(n)/2. /dir.y *dir.x;
	  		a.y -= AttributeHelper.getHeight(n)/2.;
	    }

	  // If b lies strictly inside the node's box, a is put back at the node centre, overriding the
	  // move above.
	  if( Math.abs( b.x - AttributeHelper.getPositionX(n) ) < AttributeHelper.getWidth(n)/2.
	  		&& Math.abs( b.y - AttributeHelper.getPositionY(n) ) < AttributeHelper.getHeight(n)/2. ){
	  	  a.x = AttributeHelper.getPositionX(n);
	  	  a.y = AttributeHelper.getPositionY(n);
	  }
  }
   
//  *****************************************************************************
  public void paint(Graphics g) {
    super.paintComponent(g);
    
    // The attribute text is mapped to a type on every paint; the type supplies the outline colour
    // here and the fill colour below.
    SpecialSelectionType type = SpecialSelectionType.getType( (String) attr.getValue() );
    
    g.setColor(type.getColor());
    
    
    if( type == SpecialSelectionType.ACTIVE ||
    	type == SpecialSelectionType.OPENED 
        ) {
    	
    	
      if( attr.getAttributable() instanceof Node){
    	  
    	  	((Graphics2D) g).setStroke(new BasicStroke(20f));
    	  	
    		// The outline uses a 20-pixel stroke at an inset of twice pencilthickness, which is
    		// 10, with the width and height enlarged by pencilthickness. The fill then covers the
    		// same rounded rectangle.
    		g.drawRoundRect(	pencilthickness*2, 
    						pencilthickness*2, 
    						(int) size.x+pencilthickness, 
    						(int) size.y+pencilthickness, 
    						10, 10);
    		
    		g.setColor(type.getFillColor());
    		
    		g.fillRoundRect(	pencilthickness*2, 
					pencilthickness*2, 
					(int) size.x+pencilthickness, 
					(int) size.y+pencilthickness, 
					10, 10);
    		
    	}
      
      if( attr.getAttributable() instanceof Edge){ 
    	  	// The component's own bounds are the origin later subtracted to turn graph coordinates
    	  	// into local drawing coordinates.
    	  	Rectangle r = this.getBounds();
    	
    	  	((Graphics2D) g).setStroke(new BasicStroke(pencilthickness*2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL));
    	  	
    	  	Edge e = (Edge) attr.getAttributable();
    	  	
    	  	ArrayList<Vector2d> edgePoints = AttributeHelper.getEdgeBends((Edge) attr.getAttributable());
    	  	
    	  	Vector2d source = AttributeHelper.getPositionVec2d(e.getSource());
    	  	Vector2d target = AttributeHelper.getPositionVec2d(e.getTarget());
    	  	
    	  	// With the source centre first and the target centre last, the line runs through
    	  	// centre, bends and centre before its two ends are moved to the node borders.
    	  	edgePoints.add(0, source);
    	  	edgePoints.add(target);
    	  	
    	  	if( AttributeHelper.hasAttribute(e, "graphics.docking", "source")
    	  			){
    	  		String dock = (String) AttributeHelper.getAttributeValue(e, "graphics.docking", "source", "", "", false);
    	  		if( !dock.equals("") ){
    	    		// A non-empty "x;y" docking value moves the end by x times half the width and
    	    		// y times half the height of the node. Example: "1;0" on an 80-wide source
    	    		// moves the start 40 to the right.
    	    		edgePoints.get(0).x += Double.valueOf(dock.subSequence(0, dock.indexOf(";")).toString()) * AttributeHelper.getWidth( e.getSource() )/2.; 
    	    		edgePoints.get(0).y += Double.valueOf(dock.subSequence(dock.indexOf(";")+1, dock.length()).toString()) * AttributeHelper.getHeight( e.getSource() )/2.;

    	    	}
    	  		
    	  		
    	  	} else {
    	  		// Without a docking attribute the start is clipped to the source border in the
    	  		// direction of the next point.
    	  		setPositionOfA( edgePoints.get(0), edgePoints.get(1), e.getSource() );
    	  	}
    	  	
    	  	
    	  	if(AttributeHelper.hasAttribute(e, "graphics.docking", "target")
    	  			){
    	  		String dock = (String) AttributeHelper.getAttributeValue(e, "graphics.docking", "target", "", "", false);
    	  		if( !dock.equals("") ){
    	    		edgePoints.get(edgePoints.size()-1).x += Double.valueOf(dock.subSequence(0,dock.indexOf(";")).toString()) * AttributeHelper.getWidth( e.getTarget() )/2.; 
    	    		edgePoints.get(edgePoints.size()-1).y += Double.valueOf(dock.subSequence(dock.indexOf(";")+1, dock.length()).toString()) * AttributeHelper.getHeight( e.getTarget() )/2.;

    	    	}
    	  	} else {
		  		// Without a docking attribute the end is clipped to the target border in the
		  		// direction of the point before it.
		  		setPositionOfA( edgePoints.get(edgePoints.size()-1), edgePoints.get(edgePoints.size()-2), e.getTarget() );
		  	}
    	  		  	
    	  	for(Vector2d tmp : edgePoints){
    	  		// Each point is shifted by the component origin plus pencilthickness/2, which is 2
    	  		// in integer division.
    	  		tmp.x -= r.x + pencilthickness/2;
    	  		tmp.y -= r.y + pencilthickness/2;
    	  	}
    	  	
    	  	for(int i =0; i<edgePoints.size()-1;i++){
    	  		// Consecutive points are joined with the round-capped stroke, which is 10 pixels
    	  		// wide.
    	  		g.drawLine( (int) edgePoints.get(i).x, (int) edgePoints.get(i).y, (int) edgePoints.get(i+1).x, (int) edgePoints.get(i+1).y);
    	  	}
      }
   	
    }
        
  }
  
}
