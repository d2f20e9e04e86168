/*
 * A constant holder; DEFAULT is one shared BasicStroke of width 1 used by all plots.
 */
package portfolio.xml;

import java.awt.BasicStroke;
import java.awt.Stroke;

/**
 * The strokes of the risk plots; DEFAULT marks a series that draws with the renderer's own stroke.
 */
public final class Strokes {

    public static final Stroke DEFAULT = new BasicStroke(1.0f);

    private Strokes() {
    }
}
