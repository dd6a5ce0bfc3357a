// Stand-in for the host graph editor (not served by any registry): a node shape known only by its class name.
package de.ipk_gatersleben.ag_nw.graffiti.plugins.shapes;

/**
 * Name of a node shape; its canonical class name is stored as a node's shape, and the view
 * picks the outline from it.
 */
public class PertubationShape {
}
