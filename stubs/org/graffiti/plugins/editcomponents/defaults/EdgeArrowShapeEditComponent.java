// Stand-in for the host graph editor (not served by any registry): names of the arrow kinds an edge end can carry.
package org.graffiti.plugins.editcomponents.defaults;

/**
 * The arrow kinds an edge's arrowhead/arrowtail attribute can name. The view draws them:
 * standard = filled triangle, thin standard = open triangle, inhibitor = bar across the end,
 * thin diamond = open diamond, thin circle = open circle, trigger = bar followed by an open
 * triangle.
 */
public class EdgeArrowShapeEditComponent {

	public static String standardArrow = "org.graffiti.plugins.views.defaults.StandardArrowShape";

	public static String thinStandardArrow = "org.graffiti.plugins.views.defaults.ThinStandardArrowShape";

	public static String inhibitorArrow = "org.graffiti.plugins.views.defaults.InhibitorArrowShape";

	public static String thinDiamondArrow = "org.graffiti.plugins.views.defaults.ThinDiamondArrowShape";

	public static String thinCircleArrow = "org.graffiti.plugins.views.defaults.ThinCircleArrowShape";

	public static String triggerArrow = "org.graffiti.plugins.views.defaults.TriggerArrowShape";
}
