/*
 * Keeps the entities of the last full redraw across active redraws by recording their count and
 * trimming any later entities. The entities of the full redraw must come first in the collection.
 */
package com.ib.chart.charting.gui;

import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.StandardEntityCollection;

/**
 * Entities (tool tip and click areas) of a chart. A full redraw starts from an empty collection;
 * an active redraw, which only draws the live part again, keeps the entities of the last full
 * redraw and drops those of the previous active one.
 */
public class HmdsEntityCollection extends StandardEntityCollection {

    /**
     * Number of entities left by the last full redraw, or -1 when none has been counted since
     * resetForRedraw. Entities at indexes below it belong to that redraw.
     */
    private int m_fullCount = -1;

    /**
     * Starts a full redraw: all entities go and the count is forgotten, so the next active redraw
     * counts again.
     */
    public void resetForRedraw() {
        clear();
        m_fullCount = -1;
    }

    public void resetForActiveRedraw() {
        // This is the first active redraw after a full one, so everything present came from the
        // full redraw; its size is recorded and nothing is removed.
        if (m_fullCount < 0) {
            m_fullCount = getEntityCount();
            return;
        }
        // Example: a full redraw left 40 entities, the first active redraw recorded 40 and then
        // added 5; the next call sees 45, keeps indexes 0 to 39 and drops the 5.
        if (getEntityCount() > m_fullCount) {
            List<ChartEntity> kept = new ArrayList<>(m_fullCount);
            for (int i = 0; i < m_fullCount; i++) {
                kept.add(getEntity(i));
            }
            // The kept entities are copied out first because clear() empties the collection they
            // come from.
            clear();
            for (ChartEntity entity : kept) {
                add(entity);
            }
        }
    }
}
