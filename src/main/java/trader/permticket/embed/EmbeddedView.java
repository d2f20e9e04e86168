/*
 * Its single method returns the Swing component the cell embeds.
 */
package trader.permticket.embed;

import javax.swing.JComponent;

/** A view that a column shows inside its cells, such as the persistent ticket's position panel. */
public interface EmbeddedView
{
    JComponent getComponent();
}
