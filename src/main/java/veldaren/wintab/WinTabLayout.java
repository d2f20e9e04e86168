/*
 * Lets BorderLayout place every component first. It then shrinks the center component to its
 * preferred size along the chosen axes and centers it again within its original cell.
 */
package veldaren.wintab;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;

/**
 * Border layout of a window tab's header cells that can keep its center component at its
 * preferred width or height, centered in the room the layout gives it.
 */
public class WinTabLayout extends BorderLayout {
    private boolean m_centerHorizontal;
    private boolean m_centerVertical;

    public void setCenterHorizontal(boolean centerHorizontal) {
        m_centerHorizontal = centerHorizontal;
    }

    public void setCenterVertical(boolean centerVertical) {
        m_centerVertical = centerVertical;
    }

    @Override
    public void layoutContainer(Container target) {
        super.layoutContainer(target);
        Component center = getLayoutComponent(BorderLayout.CENTER);
        // With neither flag set, the plain border layout result stands.
        if (center == null || !(m_centerHorizontal || m_centerVertical)) {
            return;
        }
        Rectangle room = center.getBounds();
        Dimension preferred = center.getPreferredSize();
        // The preferred size never makes the component wider than its room; e.g. a room 200 wide
        // and a preferred width of 120 give width 120 at an x offset of 40.
        int width = m_centerHorizontal ? Math.min(preferred.width, room.width) : room.width;
        int height = m_centerVertical ? Math.min(preferred.height, room.height) : room.height;
        // Integer division rounds an odd leftover down, so the extra pixel falls after the
        // component.
        center.setBounds(room.x + (room.width - width) / 2, room.y + (room.height - height) / 2, width, height);
    }
}
