/*
 * Asks the user for a text and places it at the time and price of the click that opened the menu,
 * using the font name and size of an existing text. The text is saved among the chart settings'
 * markers and drawn on the price plot.
 */
package com.ib.chart.charting.gui;

import belvalio.chart.TwsTextAnnotation;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import javax.swing.JOptionPane;
import org.jfree.chart.annotations.XYTextAnnotation;
import trader.common.CommonFlag;
import trader.common.tag.ColumnTag;

/** Writes a text at the point that was clicked, in the font of the text clicked. */
class TextAtPointAction extends ChartMenuAction {

    private final ChartEventSource m_source;
    /**
     * The event and plot area are kept so the click can be turned into a time and a price after
     * the menu has closed.
     */
    private final MouseEvent m_event;
    private final Rectangle2D m_area;
    private final TwsTextAnnotation m_like;

    TextAtPointAction(ChartContextMenu menu, ColumnTag tag, CommonFlag flag, ChartEventSource source, MouseEvent event, Rectangle2D area, TwsTextAnnotation like) {
        super(menu, tag, flag);
        m_source = source;
        m_event = event;
        m_area = area;
        m_like = like;
    }

    @Override
    public void doAction(ActionEvent event) {
        String text = JOptionPane.showInputDialog(menu().getInvoker(), getName());
        // Cancel gives null and an empty entry is ignored, so no blank text is added.
        if (text != null && !text.isEmpty()) {
            // Time and price come from the stored click, not from where the mouse is now.
            long time = m_source.getTimeAt(m_event, m_area);
            double price = m_source.getPriceAt(m_event, m_area);
            TwsTextAnnotation saved = new TwsTextAnnotation(text, time, price);
            // Only the font name and size are taken from the clicked text; the content and
            // position are the new ones.
            saved.setFont(m_like.getFontName(), m_like.getFontSize());
            chart().getSettings().getMarkers().add(saved);
            // This plot annotation is only what is drawn now, and it is built without the copied
            // font.
            chart().pricePlot().addAnnotation(new XYTextAnnotation(text, time, price));
        }
    }
}
