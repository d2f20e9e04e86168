/*
 * Lets a chart item build its entity once a renderer has worked out the item's clickable area.
 */
package com.ib.chart.renderer;

import java.awt.geom.Rectangle2D;

import org.jfree.chart.entity.ChartEntity;

/** A chart item that provides the entity, the clickable area, that stands for it. */
public interface ChartEntityProviderIf {
   ChartEntity createEntity(Rectangle2D area);
}
