/*
 * Two Rectangle references in final package-visible fields; the fields cannot be reassigned,
 * though the rectangles themselves are mutable.
 */
package trader.common;

import java.awt.Rectangle;

/** A rectangle and the working copy that overlap resolution moves. */
class RectanglePair
{
    final Rectangle original;
    final Rectangle copy;

    RectanglePair(Rectangle original, Rectangle copy)
    {
        this.original = original;
        this.copy = copy;
    }
}
