/*
 * Draws one tree cell for an order-default link by placing the supplied cell component in the
 * centre of this BorderLayout panel. A link icon is added on the west side only for groups whose
 * order default is active: a leaf gets it only when its name is empty, and an inner node only
 * outside the trading subtree and with a set position type.
 */
package belvalio;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import jfix.PositionType;

import jutils.AppUtils;

import trader.common.CommonFlags;

class LinkCellRenderer extends JPanel
{

    private final JLabel m_icon = new JLabel(CommonFlags.LINK.getIcon());

    public void updateCell(OrderDefaultLink value, JTree tree, Component component)
    {
        // The same panel is refilled for every cell, so the previous cell's components must be
        // removed first.
        removeAll();
        setBackground(component.getBackground());
        add(component, "Center");
        boolean isLeaf = tree.getModel().getChildCount(value) == 0;
        if
           (value.isGroup() && value.getOrderDefault().isActive())
        {
            if
               (isLeaf)
            {
                if
                   (AppUtils.isEmpty(value.getOrderDefault().getName()))
                {
                    add(m_icon, "West");
                }
            } else
            if
               (!OrderDefaultLink.isInTradingSubtree(value)
                && value.getOrderDefault().getPositionType() != PositionType.UNSET)
            {
                add(m_icon, "West");
            }
        }
        if
           (!value.isDirty())
        {
            return;
        }
        // The dirty flag is cleared before the update is queued, so repainting this cell does not
        // queue the update again.
        OrderDefaultLink.markDirty(value, false);
        SwingUtilities.invokeLater(new LinkCellUpdate(this, tree, value));
    }

    public LinkCellRenderer()
    {
        setLayout(new BorderLayout());
    }
}
