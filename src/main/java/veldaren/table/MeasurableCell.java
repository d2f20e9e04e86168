/*
 * An entry says whether its row height needs measuring and fills the renderer for one column
 * before that measurement.
 */
package veldaren.table;

import java.awt.Component;

/**
 * A table entry whose row height is measured from its renderer prepared with its own content.
 */
public interface MeasurableCell {
    boolean needsMeasure();

    void prepare(Component renderer, int column);
}
