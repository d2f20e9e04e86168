/*
 * Finds the tooltip for the mouse point in a rendered cell. The public constructors pick the
 * component to probe. build sizes that component to the cell and lays it out, then walks from the
 * deepest component at the point up toward the root and returns the first tooltip it finds.
 */
package jcolumn;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import trader.common.ComponentUtils;

/**
 * The tooltip of a rendered cell: the cell's component is laid out to the cell's bounds and the
 * tooltip of the field under the mouse is taken, else the component's own.
 */
public class ToolTipBuilder {

	private final MouseEvent m_event;
	private final Component m_component;
	private final Rectangle m_bounds;

	public ToolTipBuilder(MouseEvent event, ToolTipSource source, Rectangle bounds) {
		// Probes the source's panel when it has added fields or is not itself a Component;
		// otherwise it probes the source component directly.
		this(event, source.hasCustomFields() || !(source instanceof Component) ? source.panel() : (Component) source, bounds);
	}

	public ToolTipBuilder(MouseEvent event, JPanel panel, Rectangle bounds) {
		this(event, (Component) panel, bounds);
	}

	private ToolTipBuilder(MouseEvent event, Component component, Rectangle bounds) {
		m_event = event;
		m_component = component;
		m_bounds = bounds;
	}

	public String build() {
		// The component is placed at 0,0 with the cell's size, so the mouse point has to be
		// shifted by the cell's origin below.
		m_component.setBounds(0, 0, m_bounds.width, m_bounds.height);
		if (m_component instanceof Container) {
			ComponentUtils.relayoutTree((Container) m_component);
		}
		// Mouse coordinates are relative to the table. Mouse (130,45) in a cell at (100,40) probes
		// the point (30,5).
		Component at = SwingUtilities.getDeepestComponentAt(m_component, m_event.getX() - m_bounds.x, m_event.getY() - m_bounds.y);
		// Stops before the root. A null result, such as a point outside the component, falls
		// straight through to the root's own tooltip.
		for (; at != null && at != m_component; at = at.getParent()) {
			if (at instanceof JComponent && ((JComponent) at).getToolTipText() != null) {
				return ((JComponent) at).getToolTipText();
			}
		}
		return m_component instanceof JComponent ? ((JComponent) m_component).getToolTipText() : null;
	}
}
