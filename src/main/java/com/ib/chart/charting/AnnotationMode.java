/*
 * Lists the two drawing modes that an annotation can take.
 */
package com.ib.chart.charting;

/** How an annotation of a chart is drawn: in full, or as a small mark. */
public enum AnnotationMode {
    DEFAULT,
    COMPACT
}
