/*
 * Lays out one label per model date, left to right, each with the date's text and a small square
 * icon. The icon picks its colour at paint time by asking the subclass whether the date is
 * selected. Selection changes therefore show on the next repaint without a rebuild, while a change
 * in the model's dates needs refresh.
 */
package feature.volatilitylab.ui;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A legend of a volatility lab chart: one entry a date, its swatch in the chart's colour when the
 * date is shown, grey when it isn't.
 */
public abstract class ColorLegend extends JPanel {

    private static final int SWATCH = 10;

    private final LegendModel model;

    protected ColorLegend(LegendModel model) {
        super(new FlowLayout(FlowLayout.LEFT, 6, 2));
        this.model = model;
        refresh();
    }

    /** The colour of the shown dates. */
    public abstract Color getColor();

    protected abstract boolean isSelected(Calendar date);

    /** Builds the entries again from the model's dates. */
    public void refresh() {
        removeAll();
        // A null model leaves the legend empty.
        if (model != null) {
            // The pattern gives the abbreviated month, a two-digit day, a literal quote and a
            // two-digit year; a doubled quote is how SimpleDateFormat writes a literal one.
            SimpleDateFormat format = new SimpleDateFormat("MMMdd''yy");
            for (Calendar date : model.getDates()) {
                JLabel label = new JLabel(format.format(date.getTime()), new Swatch(date), JLabel.LEFT);
                label.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
                add(label);
            }
        }
        revalidate();
        repaint();
    }

    private final class Swatch implements javax.swing.Icon {
        private final Calendar date;

        Swatch(Calendar date) {
            this.date = date;
        }

        @Override
        public void paintIcon(java.awt.Component c, Graphics g, int x, int y) {
            g.setColor(isSelected(date) ? getColor() : Color.GRAY);
            // Fills a 10-pixel square at the icon's origin; the icon reports the same 10 as its
            // size, so the label reserves exactly that space.
            g.fillRect(x, y, SWATCH, SWATCH);
        }

        @Override
        public int getIconWidth() {
            return SWATCH;
        }

        @Override
        public int getIconHeight() {
            return SWATCH;
        }
    }
}
