/*
 * Static hooks take a size that a component reports and return a new Dimension. Minimum and
 * preferred sizes come back unchanged; the maximum height is clamped. A null size passes through
 * as null, and the ...Size methods are aliases of the shorter names. The protected constructor
 * lets SizeBounds extend the class.
 */
package trader.common;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/** Adjusts the sizes that the look and feel reports for a component. */
public class SizeAdjuster
{
    protected SizeAdjuster()
    {
    }

    public static Dimension adjustMinimum(JComponent c, Dimension d)
    {
        return d == null ? null : new Dimension(d);
    }

    public static Dimension adjustPreferred(JComponent c, Dimension d)
    {
        return d == null ? null : new Dimension(d);
    }

    /** Single-line components keep their preferred height, so box layouts do not stretch them. */
    public static Dimension adjustMaximum(JComponent c, Dimension d)
    {
        if (d == null) {
            return null;
        }
        Dimension result = new Dimension(d);
        // Only text components other than JTextField and its subclasses, such as JTextArea, keep
        // their maximum height; every other component is clamped.
        if (!(c instanceof JTextComponent) || c instanceof javax.swing.JTextField) {
            Dimension preferred = c.getPreferredSize();
            if (preferred != null) {
                // This always yields the preferred height: with d.height 32767 and a preferred
                // height of 22, min gives 22 and max keeps 22; with d.height 10, max lifts it to
                // 22.
                result.height = Math.max(preferred.height, Math.min(result.height, preferred.height));
            }
        }
        return result;
    }

    public static Dimension adjustMinimumSize(JComponent c, Dimension d)
    {
        return adjustMinimum(c, d);
    }

    public static Dimension adjustPreferredSize(JComponent c, Dimension d)
    {
        return adjustPreferred(c, d);
    }

    public static Dimension adjustMaximumSize(JComponent c, Dimension d)
    {
        return adjustMaximum(c, d);
    }
}
