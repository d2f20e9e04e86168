/*
 * Common type for objects that supply a Swing icon to display.
 */
package trader.common;

import javax.swing.Icon;

public interface AppIcon
{
    Icon getIcon();
}
