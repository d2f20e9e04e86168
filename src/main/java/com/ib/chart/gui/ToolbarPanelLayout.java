/*
 * Wraps another LayoutManager2 and forwards every layout call to it unchanged, except the
 * preferred size, whose height is raised to at least the toolbar's preferred height. Components
 * that are added, removed and laid out are therefore tracked only by the wrapped layout. The east
 * layout is held here but not used in any layout call; eastLayout only hands it back.
 */
package com.ib.chart.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;

/**
 * Lays out the panel of a chart toolbar as its own layout does, sized so that the toolbar of the
 * east side keeps its preferred height.
 */
class ToolbarPanelLayout implements LayoutManager2 {

    private final ChartToolBar m_toolBar;
    private final LayoutManager2 m_layout;
    private final LayoutManager2 m_eastLayout;

    ToolbarPanelLayout(ChartToolBar toolBar, LayoutManager2 layout, LayoutManager2 eastLayout) {
        m_toolBar = toolBar;
        m_layout = layout;
        m_eastLayout = eastLayout;
    }

    @Override
    public void addLayoutComponent(Component comp, Object constraints) {
        m_layout.addLayoutComponent(comp, constraints);
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
        m_layout.addLayoutComponent(name, comp);
    }

    @Override
    public void removeLayoutComponent(Component comp) {
        m_layout.removeLayoutComponent(comp);
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        // The Dimension from the wrapped layout is changed in place and returned, and only its
        // height is adjusted, so the width stays what that layout computed.
        Dimension size = m_layout.preferredLayoutSize(parent);
        // Example: if the wrapped layout wants 24 pixels and the toolbar prefers 30, the result is
        // 30; if the layout wants 36, it stays 36.
        size.height = Math.max(size.height, m_toolBar.getPreferredSize().height);
        return size;
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        // The minimum and maximum sizes are not raised, so only the preferred height takes the
        // toolbar's height into account.
        return m_layout.minimumLayoutSize(parent);
    }

    @Override
    public Dimension maximumLayoutSize(Container target) {
        return m_layout.maximumLayoutSize(target);
    }

    @Override
    public float getLayoutAlignmentX(Container target) {
        return m_layout.getLayoutAlignmentX(target);
    }

    @Override
    public float getLayoutAlignmentY(Container target) {
        return m_layout.getLayoutAlignmentY(target);
    }

    @Override
    public void invalidateLayout(Container target) {
        // invalidateLayout is passed through, so any sizes cached by the wrapped layout are
        // dropped along with the container's.
        m_layout.invalidateLayout(target);
    }

    @Override
    public void layoutContainer(Container parent) {
        m_layout.layoutContainer(parent);
    }

    /** The layout of the toolbar on the east side. */
    LayoutManager2 eastLayout() {
        return m_eastLayout;
    }
}
