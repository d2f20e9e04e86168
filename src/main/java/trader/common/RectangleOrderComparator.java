/*
 * Sorts by y and breaks ties by x, so (x 5, y 0) comes before (x 0, y 3), and (x 2, y 3) before (x
 * 8, y 3).
 */
package trader.common;

import java.awt.Rectangle;
import java.util.Comparator;

/** Orders rectangles top to bottom, then left to right. */
class RectangleOrderComparator implements Comparator<Rectangle>
{
    @Override
    public int compare(Rectangle a, Rectangle b)
    {
        return a.y != b.y ? Integer.compare(a.y, b.y) : Integer.compare(a.x, b.x);
    }
}
