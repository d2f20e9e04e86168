/*
 * Paints a table cell as usual, then draws a small filled triangle over its top-left corner. The
 * triangle is red when the red marker is enabled, and otherwise green when the green marker is
 * enabled. The marker is drawn on a disposable copy of the graphics, so the colour change stays
 * out of the caller's context.
 */
package jtable.basic;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;

import javax.swing.table.DefaultTableCellRenderer;

public class SortIndicatorRenderer extends DefaultTableCellRenderer
{

    private static final Color GREEN_COLOR = Color.GREEN;
    private static final Color RED_COLOR = Color.RED;
    private static final int MARKER_SIZE = 5;
    /**
     * A right-angled triangle with corners at (0,0), (5,0) and (0,5), in the cell's own
     * coordinates.
     */
    public static final Polygon MARKER_SHAPE = new Polygon(new int[] {
            0, MARKER_SIZE, 0
    }, new int[] {
            0, 0, MARKER_SIZE
    }, 3);

    private boolean greenEnabled = true;
    private boolean redEnabled = true;

    public void setGreenEnabled(boolean greenEnabled)
    {
        this.greenEnabled = greenEnabled;
    }

    public void setRedEnabled(boolean redEnabled)
    {
        this.redEnabled = redEnabled;
    }

    /**
     * Declared final, so subclasses cannot override it. With both flags false, only the plain cell
     * is painted.
     */
    @Override
    public final void paint(Graphics g)
    {
        super.paint(g);
        // the red marker takes precedence over the green one
        if (redEnabled)
        {
            Graphics draw = g == null ? null : g.create();
            try
            {
                paintRed((Graphics2D) draw);
            } finally
            {
                draw.dispose();
            }
        }
        else if (greenEnabled)
        {
            Graphics draw = g == null ? null : g.create();
            try
            {
                paintGreen((Graphics2D) draw);
            } finally
            {
                draw.dispose();
            }
        }
    }

    private void paintRed(Graphics2D draw)
    {
        draw.setColor(RED_COLOR);
        draw.fillPolygon(MARKER_SHAPE);
    }

    private void paintGreen(Graphics2D draw)
    {
        draw.setColor(GREEN_COLOR);
        draw.fillPolygon(MARKER_SHAPE);
    }

}
