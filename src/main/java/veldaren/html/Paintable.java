package veldaren.html;

import java.awt.print.Printable;

/**
 * A view that can be printed page by page, such as a chart panel.
 */
public interface Paintable extends Printable {

    /** Paints the view's content into the given graphics, as for a printed page. */
    void paintContent(java.awt.Graphics g);
}
