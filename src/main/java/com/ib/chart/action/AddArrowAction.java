/*
 * A menu action that adds an arrow head at one end, or at both ends, of a line annotation, merging
 * with heads already there. It then notifies the plot so the line is redrawn.
 */
package com.ib.chart.action;

import belvalio.chart.TwsChartAnnotation;
import belvalio.chart.TwsChartAnnotation.ArrowEnd;

import com.ib.chart.charting.plot.PlotStyles;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

import ji18n.Language;

/** Puts an arrow head at an end of a line drawn on a chart. */
public class AddArrowAction extends AbstractAction {

    private final PlotStyles m_plot;
    private final TwsChartAnnotation m_annotation;
    private final ArrowEnd m_end;

    public AddArrowAction(PlotStyles plot, TwsChartAnnotation annotation, ArrowEnd end) {
        // The label is plural only when the action asks for both ends.
        super(Language.get(end == ArrowEnd.BOTH ? "Add_Arrows" : "Add_Arrow"));
        m_plot = plot;
        m_annotation = annotation;
        m_end = end;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ArrowEnd has = m_annotation.getArrowEnd();
        // An arrow at one end plus a request for the other end gives BOTH. A request for the end
        // already present, or for any end when there is none, sets just that end.
        boolean both = m_end == ArrowEnd.BOTH || has == ArrowEnd.BOTH || (has != ArrowEnd.NONE && has != m_end);
        m_annotation.setArrowEnd(both ? ArrowEnd.BOTH : m_end);
        m_plot.notifyChanged();
    }

    /**
     * Each call makes a new JMenuItem bound to this same action.
     */
    public JMenuItem component() {
        return new JMenuItem(this);
    }
}
