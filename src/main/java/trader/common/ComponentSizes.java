/*
 * Static entry points for the inherited size adjusters, so callers can apply a minimum, preferred
 * or maximum size without subclassing. Each one returns whatever its adjuster returns.
 */
package trader.common;

import java.awt.Dimension;

import javax.swing.JComponent;

public final class ComponentSizes extends SizeAdjuster
{
    private ComponentSizes()
    {
    }

    public static Dimension applyMinimumSize(JComponent c, Dimension d)
    {
        return adjustMinimum(c, d);
    }

    public static Dimension applyPreferredSize(JComponent c, Dimension d)
    {
        return adjustPreferred(c, d);
    }

    public static Dimension applyMaximumSize(JComponent c, Dimension d)
    {
        return adjustMaximum(c, d);
    }
}
