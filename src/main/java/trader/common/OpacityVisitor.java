/*
 * A ComponentVisitor that gives each JComponent it enters one fixed opacity and passes over plain
 * AWT components.
 */
package trader.common;

import java.awt.Component;

import javax.swing.JComponent;

import twslaunch.trader.common.traverse.ComponentVisitor;

/** Sets every component of a tree opaque or transparent. */
class OpacityVisitor implements ComponentVisitor
{
    private final boolean m_opaque;

    OpacityVisitor(boolean opaque)
    {
        m_opaque = opaque;
    }

    @Override
    public void visit(Component component)
    {
        if (component instanceof JComponent) {
            ((JComponent) component).setOpaque(m_opaque);
        }
    }

    /**
     * Nothing is undone on the way back up, because the opacity is set when the component is
     * entered.
     */
    @Override
    public void leave(Component component)
    {
    }
}
