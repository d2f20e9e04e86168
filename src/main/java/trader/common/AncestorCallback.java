/*
 * Callback that is told the old and the new ancestor when a component's ancestor changes.
 */
package trader.common;

import java.awt.Component;

public interface AncestorCallback
{
    void ancestorChanged(Component oldAncestor, Component newAncestor);
}
