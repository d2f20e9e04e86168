/*
 * An icon source whose icon is returned by icon rather than getIcon.
 */
package trader.common;

import javax.swing.Icon;

/** An icon that the look and feel's defaults hold under a key. */
public interface IconResource
{
    Icon icon();
}
