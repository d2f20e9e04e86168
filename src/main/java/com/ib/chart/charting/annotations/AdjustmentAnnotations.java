/*
 * Turns one adjustment's fields into an AdjustmentAnnotation placed at its date, choosing a short
 * axis label and building the tool-tip text from the same fields.
 */
package com.ib.chart.charting.annotations;

import com.ib.chart.charting.AnnotationMode;

import feature.mt.shared.history.Adjustment.DividendPaymentType;
import feature.mt.shared.history.AdjustmentRecord.Ratio;
import feature.mt.shared.history.AdjustmentType;

import java.util.Date;

import org.jfree.chart.plot.XYPlot;

/** Makes the annotations of a contract's price adjustments. */
public final class AdjustmentAnnotations {

    private AdjustmentAnnotations() {
    }

    /**
     * The annotation of one adjustment: a split is labelled with its ratio, a dividend with its
     * payment type; the tool tip names the contract and the adjustment's details.
     */
    public static AdjustmentAnnotation create(XYPlot plot, AdjustmentType type, Date date, String symbol, String description, boolean split,
                                              Ratio ratio, AnnotationMode mode, DividendPaymentType paymentType, String info) {
        // A split without a ratio falls back to "S", and every non-split is labelled "D".
        String label = split ? (ratio == null ? "S" : ratio.toDisplayString()) : "D";
        AdjustmentAnnotation annotation = new AdjustmentAnnotation(date.getTime(), label, mode);
        // For a dividend, paymentType must be non-null because its name is read; date must be
        // non-null for getTime.
        String details = split ? label : paymentType.name();
        // A null info adds nothing, not even the separating space.
        annotation.setToolTipText(symbol + " " + type.name() + " " + details + (info == null ? "" : " " + info));
        return annotation;
    }
}
